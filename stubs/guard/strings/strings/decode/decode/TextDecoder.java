// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package guard.strings.strings.decode.decode;

public final class TextDecoder {
    public static String adData(byte[] data, int key) {
        return "TextDecoder.adData#" + key;
    }
}
