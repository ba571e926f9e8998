// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.res.text.strings.table;

public final class EncodedStrings2 {
    public static String decode(byte[] data, int key) {
        return "EncodedStrings2.decode#" + key;
    }
}
