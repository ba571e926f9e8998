// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package com.zenbevio.sdk.bridge;

public final class StringDecoderB {
    public static String decode(byte[] data, int key) {
        return "StringDecoderB.decode#" + key;
    }
}
