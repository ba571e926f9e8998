// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.common.text.codec.strings;

public final class orderly {
    public static String at(byte[] data, int key) {
        return "orderly.at#" + key;
    }
}
