/*
 * Checks two helpers. QuerySigner.buildQueryString writes map pairs sorted by key, with each value
 * placed after its key, and gives an empty string for a null map. HmacCodec.toHex applies one
 * format string to each byte in array order, and gives null for null input.
 */
package app.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class QuerySignerTest {

    @Test
    public void queryStringJoinsThePairsInKeyOrder() {
        Map<String, String> q = new HashMap<>();
        q.put("zeta", "3");
        q.put("alpha", "1");
        q.put("mid", "2");
        // A HashMap does not iterate in key order, so the alpha, mid, zeta order in the result
        // must come from buildQueryString itself.
        String s = QuerySigner.buildQueryString(q);
        assertTrue(s.indexOf("alpha") < s.indexOf("mid"));
        assertTrue(s.indexOf("mid") < s.indexOf("zeta"));
        assertTrue(s.indexOf("1") > s.indexOf("alpha") && s.indexOf("1") < s.indexOf("mid"));
        // A null map gives an empty string rather than an exception.
        assertEquals("", QuerySigner.buildQueryString(null));
    }

    @Test
    public void hexFormatsEachByteInTurn() {
        String format = app.crypto.crypto.StringDecoder.StringDecoder.StringDecoder.decode(new byte[] {}, 253);
        // The expected value formats 1 and then -2 with the same pattern and joins the two, so
        // toHex must handle the bytes one at a time and keep the array's order.
        assertEquals(String.format(format, (byte) 1) + String.format(format, (byte) -2), HmacCodec.toHex(new byte[] {1, -2}).toString());
        assertEquals(null, HmacCodec.toHex(null));
    }
}
