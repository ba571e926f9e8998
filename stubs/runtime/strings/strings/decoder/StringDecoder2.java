// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package runtime.strings.strings.decoder;

public final class StringDecoder2 {
    public static String adData(byte[] data, int key) {
        return "StringDecoder2.adData#" + key;
    }
}
