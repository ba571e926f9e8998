package com.xiaomi.gamecenter.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of byte arrays, as bytes or as lower-case hex. */
public class MD5 {

    public static byte[] digestBytes(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digestHex(byte[] data) {
        return IOUtils.bytesToHex(digestBytes(data));
    }
}
