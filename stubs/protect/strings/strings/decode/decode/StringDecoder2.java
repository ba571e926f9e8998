// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package protect.strings.strings.decode.decode;

public final class StringDecoder2 {
    public static String decode(byte[] data, int key) {
        return "StringDecoder2.decode#" + key;
    }
}
