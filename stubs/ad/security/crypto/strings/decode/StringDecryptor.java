// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package ad.security.crypto.strings.decode;

public final class StringDecryptor {
    public static String client(byte[] data, int key) {
        return "StringDecryptor.client#" + key;
    }
}
