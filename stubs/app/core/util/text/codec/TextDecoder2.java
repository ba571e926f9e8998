// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.core.util.text.codec;

public final class TextDecoder2 {
    public static String decode(byte[] data, int key) {
        return "TextDecoder2.decode#" + key;
    }
}
