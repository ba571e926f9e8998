// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package stringtable.text.strings.decode.cipher;

public final class StringDecoder2 {
    public static String decodeString(byte[] data, int key) {
        return "StringDecoder2.decodeString#" + key;
    }
}
