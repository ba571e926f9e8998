/*
 * Checks the Base64 codec against java.util.Base64, including whitespace, padding and a bad
 * length, and checks that the hex helper splits each byte into two digits from its own table; no
 * Android runtime is needed.
 */
package app.cache.ip.city.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CodecTest {

    @Test
    public void base64RoundTripMatchesTheStandardAlphabet() {
        byte[] data = "any carnal pleas".getBytes(StandardCharsets.US_ASCII);
        String encoded = Base64Codec.encode(data);
        assertEquals(java.util.Base64.getEncoder().encodeToString(data), encoded);
        assertArrayEquals(data, Base64Codec.decode(encoded));
        // Whitespace is skipped; "+/8=" is 62, 63, 60 in six-bit groups, giving the bits 11111011
        // 11111111 plus padding, which is 0xfb 0xff.
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff}, Base64Codec.decode(" +/8=\n"));
    }

    @Test
    public void base64RefusesALengthThatIsNoMultipleOfFour() {
        // Three characters cannot form whole four-character groups, so null is returned, while
        // empty input decodes to an empty array.
        assertNull(Base64Codec.decode("abc"));
        assertArrayEquals(new byte[0], Base64Codec.decode(""));
    }

    @Test
    public void hexSplitsEachByteIntoItsHighAndLowDigit() {
        String[] d = HashHelper.HEX_DIGITS;
        // 0x3f splits into digits 3 and 15, and 0x80 into 8 and 0, high digit first.
        assertEquals(d[3] + d[15] + d[8] + d[0], HashHelper.toHex(new byte[] {0x3f, (byte) 0x80}));
        // The byte -1 is treated as 0xff, so the sign bits do not reach the digit lookup.
        assertEquals(d[15] + d[15], HashHelper.byteToHex((byte) -1));
    }
}
