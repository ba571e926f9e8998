// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.util.text.codec.decoder;

public final class StringCipher {
    public static String decode(byte[] data, int key) {
        return "StringCipher.decode#" + key;
    }
}
