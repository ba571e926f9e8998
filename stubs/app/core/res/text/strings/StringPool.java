// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.core.res.text.strings;

public final class StringPool {
    public static String get(byte[] data, int key) {
        return "StringPool.get#" + key;
    }
}
