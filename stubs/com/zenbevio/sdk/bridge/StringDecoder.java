// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package com.zenbevio.sdk.bridge;

public final class StringDecoder {
    public static String byte_str_a(byte[] data, int key) {
        return "StringDecoder.byte_str_a#" + key;
    }

    public static String client(byte[] data, int key) {
        return "StringDecoder.client#" + key;
    }

    public static String decode(byte[] data, int key) {
        return "StringDecoder.decode#" + key;
    }
}
