// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package protection.strings.strings.decoder.decoder;

public final class StringDecoder {
    public static String timer(byte[] data, int key) {
        return "StringDecoder.timer#" + key;
    }
}
