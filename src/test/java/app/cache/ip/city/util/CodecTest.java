package app.cache.ip.city.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class CodecTest {

    @Test
    public void base64RoundTripMatchesTheStandardAlphabet() {
        byte[] data = "any carnal pleas".getBytes(StandardCharsets.US_ASCII);
        String encoded = HttpResponse2.encode(data);
        assertEquals(java.util.Base64.getEncoder().encodeToString(data), encoded);
        assertArrayEquals(data, HttpResponse2.decode(encoded));
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff}, HttpResponse2.decode(" +/8=\n"));
    }

    @Test
    public void base64RefusesALengthThatIsNoMultipleOfFour() {
        assertNull(HttpResponse2.decode("abc"));
        assertArrayEquals(new byte[0], HttpResponse2.decode(""));
    }

    @Test
    public void hexGivesEachByteValueItsOwnTwoDigits() {
        Set<String> seen = new HashSet<>();
        for (int b = 0; b < 256; b++) {
            seen.add(HashHelper.byteToHex((byte) b));
        }
        assertEquals(256, seen.size());
        assertEquals(HashHelper.byteToHex((byte) 0x3f) + HashHelper.byteToHex((byte) 0x80),
                HashHelper.toHex(new byte[] {0x3f, (byte) 0x80}));
    }
}
