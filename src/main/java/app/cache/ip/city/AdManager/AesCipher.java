/*
 * Encrypts and decrypts strings with a javax.crypto Cipher whose algorithm and transformation
 * names are decoded strings. Each key is turned into exactly 16 bytes, used both as key and as IV,
 * and the Base64 variants wrap raw results without line breaks. Failures are caught: the byte
 * methods return null and the string methods an empty string.
 */
package app.cache.ip.city.AdManager;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.ip.ip.city.city.ByteStringDecoder;
import app.ip.ip.city.city.StringDecoder2;

public class AesCipher {

    /**
     * Used for key bytes and for encrypt's plaintext; decryptBase64 uses the platform default
     * charset for its input and output instead.
     */
    public static Charset charset = Charset.forName(StringDecoder2.decode(new byte[]{}
            ,176));

    static {
        StringDecoder2.decode(new byte[]{}
                ,133);
        StringDecoder2.decode(new byte[]{}
                ,241);
    }

    /**
     * key要求为16字节，不足的补'0'
     */
    public static byte[] toKeyBytes(String key) {
        // Example: key "abc" gives a, b, c and thirteen '0' bytes; a key of 20 bytes keeps only
        // its first 16.
        byte[] bs = key.getBytes(charset);
        byte[] array = new byte[16];
        for (int i = 0; i < 16; i++) {
            if(bs.length>i) {
                array[i] = bs[i];
            }else{
                array[i] = (byte) '0';
            }
        }
        return array;
    }

    /**
     * 加密，返回byte[]
     */
    public static byte[] encrypt(String content, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            //SecretKeySpec 用来读取二进制密钥
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ByteStringDecoder.decode(new byte[]{}
                    ,157));
            //获取密码器
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}
                    ,142));
            // The key bytes double as the IV, so a given key also fixes the IV.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
            return cipher.doFinal(content.getBytes(charset));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 加密后，转为base64，返回String
     */
    public static String encryptBase64(String content, String key) {
        byte[] encryptBytes = encrypt(content, key);
        String encryptStr = "";
        // A failed encrypt returns null and becomes an empty string here, not an exception.
        if(encryptBytes != null){
            encryptStr = new String(Base64.encode(encryptBytes, Base64.NO_WRAP));
        }
        return encryptStr;
    }

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] content, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[]{}
                    ,208));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}
                    ,54));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
            byte[] result=cipher.doFinal(content);
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * base64解码，并解密
     */
    public static String decryptBase64(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String decryptStr = "";
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below and yields
            // an empty string.
            byte[] encryptBytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
            if (encryptBytes != null) {
                // A failed decrypt returns null, leaving the empty result in place.
                byte[] bytes = decrypt(encryptBytes, key);
                if (bytes != null) {
                    decryptStr = new String(bytes);
                }
            }
        } catch (Exception e) {
        }
        return decryptStr;
    }
}
