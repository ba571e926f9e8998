// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package com.zenbevio.sdk.bridge;

public final class TextDecoder {
    public static String byte_str_b(byte[] data, int key) {
        return "TextDecoder.byte_str_b#" + key;
    }

    public static String decode(byte[] data, int key) {
        return "TextDecoder.decode#" + key;
    }
}
