/*
 * Static helpers that mirror each other: encode's output decodes back to the same bytes, and
 * NO_WRAP keeps the text on a single line.
 */
package app.codec;

import android.util.Base64;

/**
 * Turns bytes into text and back, on the platform's Base64 without line breaks.
 */
public final class ByteCodec {

    public static byte[] decode(String text) {
        // Android's Base64 throws IllegalArgumentException for malformed text.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
