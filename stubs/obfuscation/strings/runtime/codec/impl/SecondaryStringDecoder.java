// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package obfuscation.strings.runtime.codec.impl;

public final class SecondaryStringDecoder {
    public static String decode(byte[] data, int key) {
        return "SecondaryStringDecoder.decode#" + key;
    }
}
