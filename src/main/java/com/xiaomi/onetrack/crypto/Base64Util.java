package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.app.AppContext;

import java.security.SecureRandom;

public class Base64Util {
    private static final String PREFS = "track_local_key";
    private static final String KEY = "key";
    private static byte[] localKey;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * The device-local key material of the event stores: 8 random bytes made once, kept in preferences and returned
     * unchanged on every call, so what was encrypted with it can be decrypted later.
     */
    public static synchronized byte[] getRandomBytes() {
        if (localKey == null) {
            SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY, "");
            if (stored.isEmpty()) {
                byte[] bytes = new byte[8];
                new SecureRandom().nextBytes(bytes);
                stored = encode(bytes);
                prefs.edit().putString(KEY, stored).commit();
            }
            localKey = decode(stored);
        }
        return localKey.clone();
    }
}
