/*
 * Turns strings into ByteCodec text and back by XOR-ing their UTF-8 bytes with a key. A static
 * default key is used, and setKey replaces it for every later call that passes no key. Since XOR
 * undoes itself, decryptWith with the same key reverses encryptWith whenever ByteCodec.decode
 * reverses ByteCodec.encode.
 */
package app.util;

import app.codec.ByteCodec;

public final class CryptoUtils {

    private static String key = "YOUR_XOR_KEY";

    public final static String decrypt(String data) {
        return decryptWith(data, key);
    }

    public final static String decryptWith(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] d = ByteCodec.decode(data);
            byte[] k = key.getBytes("utf-8");
            byte[] v = xorKey(d, k);
            return new String(v, "utf-8");
        } catch (Exception e) {
            Logger.error("test_decrypt", "解密错误", e.getMessage());
        }
        return null;
    }

    public static final byte[] xorByte(byte[] source, byte key) {
        byte[] result = new byte[source.length];
        // Writes into a new array, so the caller's source bytes are left unchanged.
        for (int i = 0; i < source.length; i++) {
            result[i] = (byte) (source[i] ^ key);
        }
        return result;
    }

    // XOR the data with each key byte in turn
    public final static byte[] xorKey(byte[] source, byte[] keys) {
        // Each pass XORs every byte, so the result equals one XOR with all key bytes combined; for
        // example, key bytes 0x01 and 0x03 act like the single byte 0x02.
        for (int i = 0; i < keys.length; i++) {
            source = xorByte(source, keys[i]);
        }
        return source;
    }

    public final static String encrypt(String data) {
        return encryptWith(data, key);
    }

    public final static String encryptWith(String data, String key) {
        // A null data or key throws inside the try and comes back as null.
        try {
            byte[] d = data.getBytes("utf-8");
            byte[] k = key.getBytes("utf-8");
            byte[] v = xorKey(d, k);
            String result = ByteCodec.encode(v);
            Logger.debug("test_encrypt", "加密结果", result);
            return result;
        } catch (Exception e) {
            Logger.error("test_encrypt", "加密错误", e.getMessage());
        }
        return null;
    }

    public static final void setKey(String key) {
        CryptoUtils.key = key;
    }
}
