/*
 * Converts between bytes and standard Base64 text using the alphabet A–Z, a–z, 0–9, '+' and '/',
 * with '=' padding. A static initialiser fills ENCODE_TABLE with the 64 symbols and DECODE_TABLE
 * with each symbol's 6-bit value, leaving -1 for every other ASCII code, which isBase64Char relies
 * on. encode packs each 3 bytes into 4 symbols. decode strips whitespace, reverses that packing,
 * and returns null on malformed input.
 */
package app.cache.ip.city.util;

public final class Base64Codec {

    public static final char[] ENCODE_TABLE = new char[64];
    public static final byte[] DECODE_TABLE = new byte[128];

    static {
        // Every slot starts at -1, so '=' and other non-alphabet characters test as invalid.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        //初始化解码表
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        //初始化编码表
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 解码base64编码的字符串，返回解码之后的byte类型的字符串，如果字符串长度不够4的倍数，都返回为null
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        char characters[] = encoded.toCharArray();
        // Whitespace is compacted out of the char copy in place; only the first len chars are
        // meaningful afterwards.
        int len = removeWhitespace(characters);
        if (len % 4 != 0) {
            return null;
        }
        int quartet = (len / 4);
        if (quartet == 0) {
            return new byte[0];
        }
        byte decodedValue[] = new byte[3 * quartet];
        int quartetIndex = 0;
        int i = 0;
        int j = 0;
        // All quartets but the last must be four alphabet characters, so '=' anywhere before the
        // final quartet yields null.
        for (; quartetIndex < (quartet - 1); quartetIndex++) {
            char a = characters[j++];
            if (!isBase64Char(a))
                return null;
            char b = characters[j++];
            if (!isBase64Char(b))
                return null;
            char c = characters[j++];
            if (!isBase64Char(c))
                return null;
            char d = characters[j++];
            if (!isBase64Char(d))
                return null;
            byte da = DECODE_TABLE[a];
            byte db = DECODE_TABLE[b];
            byte dc = DECODE_TABLE[c];
            byte dd = DECODE_TABLE[d];
            // Example "TWFu": the values 19, 22, 5, 46 give 19<<2|22>>4 = 77, (22&15)<<4|5>>2 = 97
            // and the low byte of 5<<6|46 = 110, i.e. "Man".
            decodedValue[i++] = (byte) (da << 2 | db >> 4);
            decodedValue[i++] = (byte) ((db & 0xf) << 4 | dc >> 2 & 0xf);
            decodedValue[i++] = (byte) (dc << 6 | dd);
        }

        char temp = characters[j++];
        if (!isBase64Char(temp))
            return null;
        char temp1 = characters[j++];
        if (!isBase64Char(temp1))
            return null;
        byte da = DECODE_TABLE[temp];
        byte db = DECODE_TABLE[temp1];
        char temp2 = characters[j++];
        char temp3 = characters[j++];
        // The last quartet takes one of three shapes: four symbols give 3 bytes, "xx==" gives 1
        // and "xxx=" gives 2. Anything else, such as "xx=x", returns null.
        if (isBase64Char(temp2) && isBase64Char(temp3)) {
            byte dc = DECODE_TABLE[temp2];
            byte dd = DECODE_TABLE[temp3];
            decodedValue[i++] = (byte) (da << 2 | db >> 4);
            decodedValue[i++] = (byte) ((db & 0xf) << 4 | dc >> 2 & 0xf);
            decodedValue[i++] = (byte) (dc << 6 | dd);
            return decodedValue;
        } else if (isPadding(temp2) && isPadding(temp3)) {
            // Rejects non-canonical input whose unused low 4 bits are set; "TQ==" passes, with
            // 19<<2|16>>4 = 77.
            if ((db & 0xf) != 0)
                return null;
            // quartetIndex now equals quartet-1, so the copy keeps the full triples already
            // decoded.
            byte decodedValueWithoutPad[] = new byte[(3 * quartetIndex) + 1];
            System.arraycopy(decodedValue, 0, decodedValueWithoutPad, 0, 3 * quartetIndex);
            decodedValueWithoutPad[i++] = (byte) (da << 2 | db >> 4);
            return decodedValueWithoutPad;
        } else if (!isPadding(temp2) && isPadding(temp3)) {
            byte dc = DECODE_TABLE[temp2];
            // Here the 2 unused bits of the third symbol must be zero; "TWE=" gives 77 and 97.
            if ((dc & 3) != 0)
                return null;
            byte decodedValueWithoutPad[] = new byte[(3 * quartetIndex) + 2];
            System.arraycopy(decodedValue, 0, decodedValueWithoutPad, 0, 3 * quartetIndex);
            decodedValueWithoutPad[i++] = (byte) (da << 2 | db >> 4);
            decodedValueWithoutPad[i++] = (byte) (dc >> 2 & 0xf | (db & 0xf) << 4);
            return decodedValueWithoutPad;
        }
        return null;
    }

    /**
     * 对byte类型字符串进行编码，编码得到以char表达的Base64字符串
     */
    public static String encode(byte binaryData[]) {
        if (binaryData == null) {
            return null;
        }
        // Working in bits, the remainder 0, 8 or 16 says whether the tail has 0, 1 or 2 bytes, and
        // the output holds 4 chars per started triple. For example, 5 bytes are 40 bits: one
        // triple plus 16 bits, so 8 chars ending in one '='.
        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char encodedData[] = null;
        if (fewerThan24bits != 0) {
            encodedData = new char[(numberTriplets + 1) * 4];
        } else {
            encodedData = new char[numberTriplets * 4];
        }
        byte k = 0;
        byte l = 0;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];
            byte val1 = (byte) (b1 & 3);
            byte val2 = (byte) (b2 & 0xf);
            byte val4 = (byte) b3;
            // Shifting a negative byte copies the sign bit in, so the XOR clears the two high
            // bits, keeping k in 0–63. For example, (byte)0xFF >> 2 is -1, and -1 ^ 0xc0 truncated
            // to a byte is 63.
            k = (byte) (b1 >> 2);
            if ((b1 & -128) != 0)
                k ^= 0xc0;
            // The same correction here and for b4 uses 0xf0 and 0xfc, leaving l in 0–15 and b4 in
            // 0–3.
            l = (byte) (b2 >> 4);
            if ((b2 & -128) != 0)
                l ^= 0xf0;
            byte b4 = (byte) (b3 >> 6);
            if ((b3 & -128) != 0)
                b4 ^= 0xfc;
            // Example "Man" (77, 97, 110): k=19, 16|6=22, 4|1=5 and 110&63=46 give "TWFu".
            encodedData[encodedIndex++] = ENCODE_TABLE[k];
            encodedData[encodedIndex++] = ENCODE_TABLE[l | val1 << 4];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 << 2 | b4];
            encodedData[encodedIndex++] = ENCODE_TABLE[val4 & 0x3f];
        }
        // One leftover byte fills 2 symbols, its low 2 bits shifted up with zeros below, then two
        // pads; "M" encodes as "TQ==".
        if (fewerThan24bits == 8) {
            b1 = binaryData[dataIndex];
            byte val1 = (byte) (b1 & 3);
            k = (byte) (b1 >> 2);
            if ((b1 & -128) != 0)
                k ^= 0xc0;
            encodedData[encodedIndex++] = ENCODE_TABLE[k];
            encodedData[encodedIndex++] = ENCODE_TABLE[val1 << 4];
            encodedData[encodedIndex++] = '=';
            encodedData[encodedIndex++] = '=';
        } else if (fewerThan24bits == 16) {
            b1 =  binaryData[dataIndex++];
            b2 =  binaryData[dataIndex];
            byte val3 = (byte) (b1 & 3);
            byte val4 = (byte) (b2 & 0xf);
            k = (byte) (b1 >> 2);
            if ((b1 & -128) != 0)
                k ^= 0xc0;
            l = (byte) (b2 >> 4);
            if ((b2 & -128) != 0)
                l ^= 0xf0;
            encodedData[encodedIndex++] = ENCODE_TABLE[k];
            encodedData[encodedIndex++] = ENCODE_TABLE[l | val3 << 4];
            encodedData[encodedIndex++] = ENCODE_TABLE[val4 << 2];
            encodedData[encodedIndex++] = '=';
        }
        return new String(encodedData);
    }

    /**
     * 判断当前字符是否是base64中的字符
     */
    public static boolean isBase64Char(char c) {
        // Chars from 128 up are rejected before indexing the 128-entry table.
        if (c >= 128)
            return false;
        return DECODE_TABLE[c] != -1;
    }

    /**
     * 去除字符数组中的空白字符，返回剩余的有效长度
     */
    public static int removeWhitespace(char characters[]) {
        if (characters == null) {
            return 0;
        }
        int newSize = 0;
        int len = characters.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(characters[i])) {
                characters[newSize++] = characters[i];
            }
        }
        return newSize;
    }

    /**
     * 判断是否是填充字符 =
     */
    public static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * 判断是否是空白字符
     */
    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

}
