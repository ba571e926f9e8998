package sdk.core.common.data.util;

import android.content.Context;

import app.sdk.core.common.config.ConfigStore;

/** Reads one value of the SDK's settings for the native library. */
public class DataReader {

    public static String read(Context context, String key) {
        return context.getSharedPreferences(ConfigStore.NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
