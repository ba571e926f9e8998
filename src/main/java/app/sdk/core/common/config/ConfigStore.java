package app.sdk.core.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.core.common.ContextHolder;

/** The SDK's local settings, kept in the host's shared preferences. */
public class ConfigStore {
    public static final String NAME = "sdk_config";
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    public SharedPreferences prefs() {
        return ContextHolder.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }
}
