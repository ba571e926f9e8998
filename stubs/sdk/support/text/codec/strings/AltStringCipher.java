// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package sdk.support.text.codec.strings;

public final class AltStringCipher {
    public static String decode(byte[] data, int key) {
        return "AltStringCipher.decode#" + key;
    }
}
