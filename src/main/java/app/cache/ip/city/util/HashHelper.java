/*
 * Turns strings into lowercase-or-table hexadecimal digest text. digestHex and hashString each run
 * the string's default-charset bytes through a MessageDigest whose algorithm name comes from a
 * decoder call, then render the digest bytes as hex: digestHex through toHex, byteToHex and the
 * HEX_DIGITS table, hashString by formatting each byte with Integer.toHexString. hash only
 * forwards to hashString. Exceptions are swallowed, so callers get a fallback string instead of an
 * error.
 */
package app.cache.ip.city.util;

import java.security.MessageDigest;

import app.ip.ip.city.city.StringDecoder;
import app.ip.ip.city.city.TextDecoder;

public final class HashHelper {

    public static String digestHex(String str) {
        // If the digest lookup or hashing throws, val still holds the copy of str, so the input
        // comes back unchanged; only a null str leaves val null.
        String val = null;
        try {
            val = new String(str);
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[0], 175));
            byte[] bytes = messageDigest.digest(val.getBytes());
            val = toHex(bytes);
        } catch (Exception ignore) {
        }

        return val;
    }

    public static String hash(String input) {
        return hashString(input);
    }

    public static String hashString(String input) {
        String hashtext = "";
        byte[] bs = {-105, -45, -26};
        try {
            byte[] array = MessageDigest.getInstance(StringDecoder.decode(bs, 218)).digest(input.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : array) {
                // & binds tighter than |, so the low byte is OR-ed with 0xFFFFFF00 and toHexString
                // always yields eight characters; substring(6) keeps the last two, zero-padded,
                // e.g. byte 0x0A gives "ffffff0a" and then "0a", while -1 gives "ff".
                hexString.append(Integer.toHexString(0xFF & b | 0xFFFFFF00).substring(6));
            }
            hashtext = hexString.toString();
        } catch (Exception f) {
            f.printStackTrace();
        }
        return hashtext;
    }

    public static String toHex(byte[] buffer) {
        StringBuffer strBuf = new StringBuffer();

        // An empty buffer yields an empty string.
        for (int i = 0; i < buffer.length; ++i) {
            strBuf.append(byteToHex(buffer[i]));
        }

        return strBuf.toString();
    }

    public static String byteToHex(byte b) {
        int n = b;
        // Maps a signed byte onto 0..255, e.g. -1 becomes 255, so d1 and d2 are both 15 and stay
        // inside the sixteen-entry table.
        if (n < 0) {
            n = 256 + n;
        }

        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * Entry i is emitted for nibble value i, so the array must keep exactly sixteen entries in
     * this order.
     */
    public static final String[] HEX_DIGITS = {
            StringDecoder.decode(new byte[0], 8),
            StringDecoder.decode(new byte[0], 93),
            TextDecoder.decode(new byte[0], 33),
            TextDecoder.decode(new byte[0], 125),
            StringDecoder.decode(new byte[0], 87),
            StringDecoder.decode(new byte[0], 17),
            TextDecoder.decode(new byte[0], 125),
            TextDecoder.decode(new byte[0], 142),
            StringDecoder.decode(new byte[0], 231),
            TextDecoder.decode(new byte[0], 238),
            StringDecoder.decode(new byte[0], 171),
            TextDecoder.decode(new byte[0], 8),
            TextDecoder.decode(new byte[0], 223),
            TextDecoder.decode(new byte[0], 142),
            TextDecoder.decode(new byte[0], 209),
            StringDecoder.decode(new byte[0], 136)
    };
}
