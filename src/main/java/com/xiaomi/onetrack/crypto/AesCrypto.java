/*
 * Encrypts and decrypts bytes with javax.crypto using a key the caller supplies. String helpers
 * turn text into bytes, call encrypt or decryptWithKey, and write the result as URL-safe,
 * unwrapped Base64 or as hex. A shared KeyGenerator is set up once in the static block with size
 * 128, and generateKey draws random keys from it. Failures inside the cipher calls are logged and
 * come back as null instead of an exception. sortAndHash is separate: it reorders a key's
 * characters together with KeyStoreCipher.DEFAULT_TEXT and passes the result to HashUtils.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.StreamUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import runtime.strings.strings.decoder.StringDecoder;
import runtime.strings.strings.decoder.StringDecoder2;

public class AesCrypto {
    /**
     * Stays null if the lookup or init in the static block throws; generateKey then fails with a
     * NullPointerException.
     */
    private static KeyGenerator keyGenerator = null;
    private static final String algorithm;
    private static final String charset;
    private static final String keyAlgorithm;

    static {
        // Errors here are only logged so the class still loads; the string constants below are
        // assigned either way.
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder2.adData(new byte[]{}, 162));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder.timer(new byte[]{}, 137)), StringDecoder2.adData(new byte[]{}, 37), e);
        }
        algorithm = StringDecoder.timer(new byte[]{}, 172);
        charset = StringDecoder2.adData(new byte[]{}, 53);
        keyAlgorithm = StringDecoder2.adData(new byte[]{}, 26);
    }

    /**
     * Each call returns fresh random key bytes from the shared generator, sized by the 128 passed
     * to init.
     */
    public static byte[] generateKey() {
        SecretKey key = keyGenerator.generateKey();
        byte[] bytes = key.getEncoded();
        return bytes;
    }

    /**
     * Any failure in the key spec, cipher lookup or doFinal, such as a wrong key length or bad
     * padding, is logged with both input lengths and gives null.
     */
    public static byte[] decrypt(byte[] contentBytes, byte[] key) {
        try {
            SecretKeySpec skey = new SecretKeySpec(key, StringDecoder2.adData(new byte[]{}, 94));
            Cipher cipher = Cipher.getInstance(StringDecoder2.adData(new byte[]{}, 232));
            cipher.init(Cipher.DECRYPT_MODE, skey);
            return cipher.doFinal(contentBytes);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.adData(new byte[]{}, 171), StringDecoder2.adData(new byte[]{}, 212), e);
            Logger2.error(StringDecoder.timer(new byte[]{}, 225), StringDecoder2.adData(new byte[]{}, 206) + contentBytes.length + StringDecoder.timer(new byte[]{}, 67) + key.length);
            return null;
        }
    }

    /**
     * Reads two hex digits per byte, high nibble first, so "0aff" gives {0x0a, (byte) 0xff}. A
     * trailing odd digit is dropped, and a non-hex digit throws NumberFormatException, which
     * decryptHex does not catch.
     */
    private static byte[] hexToBytes(String content) {
        if ((content == null) || (content.length() < 1)) {
            return null;
        }
        byte[] result = new byte[content.length() / 2];
        for (int i = 0; i < (content.length() / 2); i++) {
            int high = Integer.parseInt(content.substring(i * 2, (i * 2) + 1), 16);
            int low = Integer.parseInt(content.substring((i * 2) + 1, (i * 2) + 2), 16);
            result[i] = (byte) ((high * 16) + low);
        }
        return result;
    }

    /**
     * Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, the same flags encryptBase64 writes with. The
     * decrypted bytes become text in the platform default charset.
     */
    public static String decryptBase64(String contentBase64, String key) {
        byte[] content = decryptWithKey(Base64.decode(contentBase64, 10), key);
        return content == null ? null : new String(content);
    }

    /**
     * Both strings are converted with the platform default charset, and a null argument throws
     * before encrypt's try block is reached.
     */
    private static byte[] encryptText(String content, String key) {
        return encrypt(content.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec skey = new SecretKeySpec(key, StringDecoder2.adData(new byte[]{}, 239));
            Cipher cipher = Cipher.getInstance(StringDecoder.timer(new byte[]{}, 173));
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder.timer(new byte[]{}, 108)), StringDecoder2.adData(new byte[]{}, 169), e);
        }
        return null;
    }

    /**
     * The bytes of the key string are the key material itself, so their length must suit the
     * cipher. A null key makes SecretKeySpec throw, which is caught here and gives null.
     */
    private static byte[] decryptWithKey(byte[] content, String key) {
        try {
            byte[] keyData = toBytes(key);
            SecretKeySpec skey = new SecretKeySpec(keyData, StringDecoder.timer(new byte[]{}, 145));
            Cipher cipher = Cipher.getInstance(StringDecoder.timer(new byte[]{}, 141));
            cipher.init(Cipher.DECRYPT_MODE, skey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder2.adData(new byte[]{}, 14)), StringDecoder.timer(new byte[]{}, 74), e);
        }
        return null;
    }

    private static byte[] toBytes(String key) {
        if (key != null) {
            return key.getBytes();
        } else {
            return null;
        }
    }

    public static String decryptHex(String contentHex, String key) {
        byte[] content = decryptWithKey(hexToBytes(contentHex), key);
        return content == null ? null : new String(content);
    }

    public static String encryptBase64(String content, String key) {
        byte[] bytes = encryptText(content, key);
        return bytes == null ? null : Base64.encodeToString(bytes, 10);
    }

    /**
     * Returns null when encrypt fails; otherwise returns the cipher bytes as text from
     * StreamUtils.toHexString.
     */
    public static String encryptHex(String content, String key) {
        byte[] bytes = encryptText(content, key);
        return bytes == null ? null : StreamUtils.toHexString(bytes);
    }

    /**
     * Returns the empty string if anything in the try block throws.
     */
    public static String sortAndHash(String key) {
        String newKey = ""; //$NON-NLS-1$
        try {

            // Reorder the characters of key plus the fixed text before hashing
            char[] chars = (key + KeyStoreCipher.DEFAULT_TEXT).toCharArray();
            // Exchange pass that swaps whenever chars[i] is smaller than chars[j]. For example,
            // "ba" becomes "ab" when i is 1 and j is 0.
            for (int i = 0; i < chars.length; i++) {
                for (int j = 0; j < (chars.length - 1); j++) {

                    char swap;
                    if (chars[i] < chars[j]) {
                        swap = chars[i];
                        chars[i] = chars[j];
                        chars[j] = swap;
                    }
                }
            }
            String sorted = new String(chars);

            newKey = HashUtils.hashStringOrEmpty(sorted);
        } catch (Exception er) {
            Logger2.error(StringDecoder2.adData(new byte[]{}, 105), "" + StringDecoder2.adData(new byte[]{}, 159)); //$NON-NLS-1$
        }
        return newKey;
    }
}
