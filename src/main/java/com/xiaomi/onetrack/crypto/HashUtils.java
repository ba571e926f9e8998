/*
 * Hashes strings and byte arrays with MessageDigest algorithms looked up by name, and renders
 * digests as hex text. String input is first encoded with a named charset, then digested by one of
 * three digest getters, and the bytes are turned into two hex characters each through the digit
 * tables. hexDigestBytes is the one path that formats through BigInteger and logs failures instead
 * of throwing.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import strguard.core.runtime.text.decode.StringDecoder;
import strguard.core.runtime.text.decode.StringDecoder2;

public class HashUtils {
    /**
     * Indexed by a 4-bit value 0–15, so each entry is the hex digit for that nibble.
     */
    private static final char[] HEX_LOWER_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String CHARSET_NAME = StringDecoder.decode(new byte[]{}, 30);

    /**
     * Each getter returns a new MessageDigest from getInstance, so concurrent callers never share
     * digest state.
     */
    private static MessageDigest getPrimaryDigest() {
        return getMessageDigest(StringDecoder2.decode(new byte[]{}, 21));
    }

    private static MessageDigest getSecondaryDigest() {
        return getMessageDigest(StringDecoder2.decode(new byte[]{}, 142));
    }

    private static MessageDigest getSecondaryDigestInstance() {
        return getMessageDigest(StringDecoder2.decode(new byte[]{}, 102));
    }

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked one carrying only the message,
     * so callers need no throws clause.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * A null input gives null bytes, which are passed to the digest unchecked.
     */
    public static byte[] hashStringBytes(String input) {
        return hashBytesPrimary(getBytesWithCharset(input, StringDecoder.decode(new byte[]{}, 32)));
    }

    public static String hashStringHex(String input) {
        return toHexString(hashStringBytes(input), true);
    }

    public static byte[] hashBytesPrimary(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static byte[] hashBytesSecondary(byte[] data) {
        return getSecondaryDigestInstance().digest(data);
    }

    /**
     * Uses a different digest getter than digestStringRaw, and a different charset name, so the
     * two need not produce equal output.
     */
    public static byte[] digestStringBytes(String input) {
        return hashBytesSecondary(getBytesWithCharset(input, StringDecoder.decode(new byte[]{}, 198)));
    }

    public static byte[] digestStringRaw(String input) {
        return getSecondaryDigest().digest(getBytesWithCharset(input, StringDecoder.decode(new byte[]{}, 148)));
    }

    public static String digestStringHex(String input) {
        return toHexString(digestStringRaw(input), true);
    }

    /**
     * Null or empty input returns "" without hashing; other input is encoded with the platform
     * default charset.
     */
    public static String hashStringOrEmpty(String input) {
        return TextUtils.isEmpty(input) ? "" : hexDigestBytes(input.getBytes());
    }

    /**
     * Null data or any exception during digesting leaves the result as "", and the exception is
     * only logged.
     */
    public static String hexDigestBytes(byte[] data) {
        String result = "";
        if (data != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 114));
                digest.update(data);
                // BigInteger(1, ...) reads the digest as a non-negative magnitude, so a leading
                // byte of 0x80 or higher does not yield a minus sign.
                result = String.format(StringDecoder.decode(new byte[]{}, 54), new BigInteger(1, digest.digest()));
            } catch (Exception e) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 61),
                        StringDecoder.decode(new byte[]{}, 47) + e);
            }
        }
        return result.toLowerCase();
    }

    public static String hexDigestOfString(String input) {
        return toHexString(digestStringBytes(input), true);
    }

    public static String digestBytesHex(byte[] data) {
        return toHexString(hashBytesSecondary(data), true);
    }

    public static String hashBytesHex(byte[] data) {
        return toHexString(hashBytesPrimary(data), true);
    }

    /**
     * Example: bytes {0x0A, 0xFF} give "0aff" when lowerCase is true and "0AFF" when false.
     */
    public static String toHexString(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? HEX_LOWER_DIGITS : HEX_UPPER_DIGITS));
    }

    private static char[] encodeHex(byte[] data, char[] digits) {
        int length = data.length;
        // Two output characters per input byte, so a 16-byte digest gives 32 characters.
        char[] result = new char[length << 1];
        int index = 0;

        for (int i = 0; i < length; i++) {
            // Masking turns the signed byte range -128..127 into 0..255; byte -1 becomes 255,
            // giving indices 15 and 15, or "ff".
            int value = data[i] & 0xff;
            result[index++] = digits[value >>> 4];
            result[index++] = digits[value & 0xf];
        }

        return result;
    }

    /**
     * A null input and an unsupported charset both yield null, so callers cannot tell them apart.
     */
    private static byte[] getBytesWithCharset(String input, String charsetName) {
        if (input == null) {
            return null;
        }
        try {
            return input.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
