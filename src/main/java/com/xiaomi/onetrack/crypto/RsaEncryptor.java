/*
 * Encrypts bytes with an RSA public key. encryptWithPublicKey uses a built-in Base64 key string
 * and a cipher from a named provider. encryptWithKey takes raw X.509 key bytes and the default
 * provider. Both log any failure and return null instead of throwing.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import deobfuscation.runtime.strings.decoder.internal.ObfuscatedStrings;
import deobfuscation.runtime.strings.decoder.internal.StringDecoder;

public class RsaEncryptor {
    public static final String keyAlgorithm = null;
    private static final String keyPrefix = null;
    private static final String cipherTransform = null;

    // From API 28 on the key factory is requested without naming a provider.
    private static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        // Below API 28 a specific provider is named. In both cases the Base64 string is decoded
        // into X.509 SubjectPublicKeyInfo bytes.
        return (RSAPublicKey) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 192)) : KeyFactory.getInstance(ObfuscatedStrings.decode(new byte[]{}, 60), ObfuscatedStrings.decode(new byte[]{}, 47))).generatePublic(new X509EncodedKeySpec(Base64Util.decode(publicKeyStr)));
    }

    private static final String tagDecrypt = null;
    private static final String tagEncrypt = null;

    /**
     * ConfigManager calls this to wrap its per-request AES key. Errors are caught here, so callers
     * get null rather than an exception.
     */
    public static byte[] encryptWithPublicKey(byte[] plainBytes) throws Exception {
        try {
            RSAPublicKey publicKey = loadPublicKey(ObfuscatedStrings.decode(new byte[]{}, 14));
            Cipher cipher = Cipher.getInstance(ObfuscatedStrings.decode(new byte[]{}, 90), ObfuscatedStrings.decode(new byte[]{}, 166));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(plainBytes);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(ObfuscatedStrings.decode(new byte[]{}, 65)), StringDecoder.decode(new byte[]{}, 116), e);
            return null;
        }
    }

    /**
     * Expects DER-encoded X.509 bytes directly, with no Base64 step.
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 0)).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * Any failure, such as bad key bytes or input too long for the key, is logged and yields null.
     */
    public static byte[] encryptWithKey(byte[] key, byte[] data) {
        try {
            RSAPublicKey rsaPublicKey = parsePublicKey(key);
            // No provider is named, so the platform picks the implementation for this
            // transformation.
            Cipher cipher = Cipher.getInstance(ObfuscatedStrings.decode(new byte[]{}, 64));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 252), ObfuscatedStrings.decode(new byte[]{}, 70), e);
            return null;
        }
    }
}
