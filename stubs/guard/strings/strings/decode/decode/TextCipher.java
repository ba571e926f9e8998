// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package guard.strings.strings.decode.decode;

public final class TextCipher {
    public static String timer(byte[] data, int key) {
        return "TextCipher.timer#" + key;
    }
}
