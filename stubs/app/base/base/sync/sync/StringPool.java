// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.base.base.sync.sync;

public final class StringPool {
    public static String decode(byte[] data, int key) {
        return "StringPool.decode#" + key;
    }
}
