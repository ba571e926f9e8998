// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.text.strings.codec;

public final class PackedStrings {
    public static String decode(byte[] data, int key) {
        return "PackedStrings.decode#" + key;
    }
}
