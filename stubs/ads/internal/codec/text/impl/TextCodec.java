// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package ads.internal.codec.text.impl;

public final class TextCodec {
    public static String decode(byte[] data, int key) {
        return "TextCodec.decode#" + key;
    }
}
