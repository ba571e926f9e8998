// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.ip.ip.city.city;

public final class TextDecoder {
    public static String decode(byte[] data, int key) {
        return "TextDecoder.decode#" + key;
    }
}
