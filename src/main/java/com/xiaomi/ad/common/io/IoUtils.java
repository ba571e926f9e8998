/*
 * Stream and byte helpers: readBytes drains a stream into an array, toHex renders bytes as
 * lowercase hex, and closeQuietly is the close step shared with FileUtils.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import textguard.runtime.decode.cipher.impl.StringDecoder;

public final class IoUtils {
    /**
     * Reads 8192-byte chunks until read returns zero or -1. The caller's stream is always closed,
     * and any exception gives null rather than partial data.
     */
    public static byte[] readBytes(InputStream stream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = stream.read(buffer, 0, 8192);
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(stream);
            closeQuietly(output);
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps a negative byte into 0..255, so -1 becomes 255 and prints as
            // "ff"; a value below 16, such as 10 giving "a", gets the StringDecoder prefix until
            // it is two characters long.
            String hex = Integer.toHexString(bytes[i] & 255);
            while (hex.length() < 2) {
                hex = StringDecoder.decode(new byte[]{}, 134) + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Null is ignored and any exception from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
