/*
 * Encrypts and decrypts strings with an asymmetric key pair held in a platform KeyStore,
 * exchanging ciphertext as Base64 text. Each call loads the key store and runs ensureKeyPair
 * first, which picks a creation route by API level: a KeyPairGeneratorSpec on API 18–22, or
 * reflectively built key parameters on API 23 and up. Encryption uses the public key of the stored
 * certificate and decryption uses the stored private key. Both public methods are synchronized on
 * the class, so key creation by one cannot interleave with the other.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import strguard.core.runtime.text.decode.StringDecoder;
import strguard.core.runtime.text.decode.StringDecoder2;

public class KeyStoreCipher {
    public static final String DEFAULT_TEXT = decodeDefaultText();

    private static final String KEY_ALIAS_PART_B = StringDecoder2.decode(new byte[]{}, 245);
    private static final String KEY_ALIAS_PART_C = StringDecoder2.decode(new byte[]{}, 48);
    private static final String KEY_ALIAS_PART_D = StringDecoder2.decode(new byte[]{}, 83);
    private static final String KEY_ALGORITHM = StringDecoder.decode(new byte[]{}, 1);

    /**
     * Returns null when the key store has no certificate under the looked-up alias, for example
     * below API 18 or when ensureKeyPair logged a failure instead of creating keys.
     */
    public static synchronized String encrypt(Context context, String text) throws Exception {
        Cipher encryptCipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 27));

        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 122));
        // A KeyStore must be loaded before it is queried; passing null loads it without an input
        // stream or password.
        keyStore.load(null);

        // Must follow load, since containsAlias on an unloaded store throws.
        ensureKeyPair(context, keyStore);

        Certificate cert = keyStore.getCertificate(StringDecoder.decode(new byte[]{}, 93));
        if (cert != null) {
            encryptCipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            byte[] encryptedBytes = encryptCipher.doFinal(text.getBytes(StringDecoder2.decode(new byte[]{}, 129)));
            // Base64.DEFAULT adds line breaks, which decrypt accepts because it decodes with the
            // same flag.
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        }

        return null;
    }

    /**
     * Errors from key lookup, cipher setup or decoding propagate to the caller through the throws
     * clause.
     */
    public static synchronized String decrypt(Context context, String base64Text) throws Exception {
        Cipher decryptCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 104));

        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 143));
        keyStore.load(null);

        ensureKeyPair(context, keyStore);

        // Reads the key with no password.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(StringDecoder2.decode(new byte[]{}, 154), null);
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);

        byte[] decryptedBytes = decryptCipher.doFinal(Base64.decode(base64Text, Base64.DEFAULT));
        // The plaintext bytes are turned back into a string with a named charset.
        return new String(decryptedBytes, StringDecoder.decode(new byte[]{}, 17));
    }

    /**
     * If building the string throws, the error is logged and "" is returned, so class
     * initialization itself does not fail.
     */
    private static String decodeDefaultText() {
        String result = "";
        try {
            result = new String(new byte[]{}, StringDecoder2.decode(new byte[]{}, 57));
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 126), e.getMessage());
        }
        return result;
    }

    // Creates the key pair when the alias is missing; nothing is generated below API 18.
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        // Catching Throwable also swallows LinkageError and reflection failures; encrypt and
        // decrypt then go on and fail or return null later.
        try {
            if (!keyStore.containsAlias(StringDecoder2.decode(new byte[]{}, 203))) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // Example: SDK 21 takes createRsaKeyPair, SDK 28 the reflective route, and SDK 16
                // creates nothing.
                if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (sdkVersion < Build.VERSION_CODES.M) {
                        createRsaKeyPair(context);
                    } else {
                        createKeyPairReflective();
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.logException(StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 54), t);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createRsaKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The certificate is valid from the moment of creation until one year later.
        end.add(Calendar.YEAR, 1);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(StringDecoder2.decode(new byte[]{}, 111))
                .setSubject(new X500Principal(StringDecoder2.decode(new byte[]{}, 237)))
                .setSerialNumber(BigInteger.valueOf(1337L))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        // The returned pair is not kept; encrypt and decrypt read the keys back from the key store
        // afterwards.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 144));
        generator.initialize(spec);
        generator.generateKeyPair();
    }

    // Builds the parameter spec and the generator through reflection, then generates the key pair.
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException,
            InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException,
            NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> builderClass = Class.forName(StringDecoder2.decode(new byte[]{}, 8));
        if (builderClass != null) {
            // The builder takes an alias string and an int bitmask of purposes.
            Constructor<?> builderConstructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> keyProperties = Class.forName(StringDecoder2.decode(new byte[]{}, 54));
            // Two int constants read from static fields and combined with OR into the purpose
            // bitmask passed below.
            int purposeSign = keyProperties.getDeclaredField(StringDecoder2.decode(new byte[]{}, 161)).getInt(null);
            int purposeEncryptDecrypt = keyProperties.getDeclaredField(StringDecoder2.decode(new byte[]{}, 251)).getInt(null);

            Object builder = builderConstructor.newInstance(StringDecoder2.decode(new byte[]{}, 214), purposeSign | purposeEncryptDecrypt);
            // Each String[] setter gets its values from static string fields of the same class,
            // two here and one in the next call.
            builderClass.getMethod(StringDecoder2.decode(new byte[]{}, 105), String[].class)
                    .invoke(builder, new Object[]{new String[]{
                            (String) keyProperties.getDeclaredField(StringDecoder.decode(new byte[]{}, 121)).get(null),
                            (String) keyProperties.getDeclaredField(StringDecoder2.decode(new byte[]{}, 88)).get(null)}});
            builderClass.getMethod(StringDecoder.decode(new byte[]{}, 125), String[].class)
                    .invoke(builder, new Object[]{new String[]{(String) keyProperties.getDeclaredField(StringDecoder2.decode(new byte[]{}, 0)).get(null)}});

            // A no-argument builder method yields the parameter object passed to initialize below.
            Object spec = builderClass.getMethod(StringDecoder2.decode(new byte[]{}, 63)).invoke(builder);
            Class<?> keyPairGeneratorClass = Class.forName(StringDecoder.decode(new byte[]{}, 50));
            if (keyPairGeneratorClass != null) {
                // A static factory taking two strings is invoked with a null receiver to obtain
                // the generator.
                KeyPairGenerator generator = (KeyPairGenerator) keyPairGeneratorClass.getMethod(StringDecoder.decode(new byte[]{}, 175), String.class, String.class)
                        .invoke(null, StringDecoder.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 225));
                keyPairGeneratorClass.getMethod(StringDecoder2.decode(new byte[]{}, 175), AlgorithmParameterSpec.class)
                        .invoke(generator, spec);
                // As in createRsaKeyPair, only the stored result matters, not the returned pair.
                generator.generateKeyPair();
            }
        }
    }
}
