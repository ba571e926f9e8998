// Stand-in for a hidden-string table: returns a placeholder made from this class's name, the method and the key; never reads the bytes.
package deobfuscation.runtime.strings.decoder.internal;

public final class ObfuscatedStrings {
    public static String decode(byte[] data, int key) {
        return "ObfuscatedStrings.decode#" + key;
    }
}
