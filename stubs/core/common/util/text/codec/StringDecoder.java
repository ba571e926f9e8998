// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package core.common.util.text.codec;

public final class StringDecoder {
    public static String client(byte[] data, int key) {
        return "StringDecoder.client#" + key;
    }
}
