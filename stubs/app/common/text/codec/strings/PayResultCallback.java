// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.common.text.codec.strings;

public final class PayResultCallback {
    public static String decode(byte[] data, int key) {
        return "PayResultCallback.decode#" + key;
    }
}
