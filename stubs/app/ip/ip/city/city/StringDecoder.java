// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package app.ip.ip.city.city;

public final class StringDecoder {
    public static String client(byte[] data, int key) {
        return "StringDecoder.client#" + key;
    }

    public static String compute(byte[] data, int key) {
        return "StringDecoder.compute#" + key;
    }

    public static String decode(byte[] data, int key) {
        return "StringDecoder.decode#" + key;
    }
}
