// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package StringTable.ScreenState.ScreenState.StringDecoder.StringDecoder;

public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return "StringDecoder.decode#" + key;
    }
}
