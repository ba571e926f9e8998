package com.xiaomi.onetrack.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.onetrack.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crypto helpers as far as their algorithm names are not hidden. */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelpersTest {
    @Test
    public void hexDigitsFollowTheRequestedCase() {
        assertEquals("00ff7f0a", HashUtils.toHexString(new byte[]{0, -1, 127, 10}, true));
        assertEquals("00FF7F0A", HashUtils.toHexString(new byte[]{0, -1, 127, 10}, false));
    }

    @Test
    public void theLocalStoreKeyIsTheSameOnEveryCall() {
        AppContext.init(RuntimeEnvironment.getApplication());
        byte[] key = Base64Util.getRandomBytes();
        assertEquals(8, key.length);
        assertArrayEquals(key, Base64Util.getRandomBytes());
        // its hex form, as the event stores use it, is a 16-byte AES key
        assertEquals(16, HashUtils.toHexString(key, true).getBytes().length);
    }

    @Test
    public void aFailedCipherGivesNullText() {
        // a wrong key (here too short for AES) fails the cipher: the text forms report it as null
        assertNull(AesCrypto.decryptBase64("AAAAAAAAAAAAAAAAAAAAAA", "short"));
        assertNull(AesCrypto.decryptHex("00112233445566778899aabbccddeeff", "short"));
        assertNull(AesCrypto.encryptBase64("text", "short"));
        assertNull(AesCrypto.encryptHex("text", "short"));
    }
}
