package com.crypto;

import android.util.Log;

import app.cache.ip.city.util.HashHelper;

/** Digests a text (hex) and logs it; "" when the digest cannot be made. */
public class CryptoHelper {
    public static String encryptAndLog(String text) {
        String digest = HashHelper.digestHex(text);
        Log.d("CryptoHelper", text + " -> " + digest);
        return digest == null ? "" : digest;
    }
}
