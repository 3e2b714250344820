/*
 * Round-trips a string holding JSON characters and non-ASCII text through CryptoUtils. The
 * encrypted form must differ from the input, and decrypt must restore it exactly.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void decryptGivesBackWhatEncryptHid() {
        String text = "{\"sdkConfig\":1} 广告";
        String hidden = CryptoUtils.encrypt(text);

        assertNotEquals(text, hidden);
        assertEquals(text, CryptoUtils.decrypt(hidden));
    }
}
