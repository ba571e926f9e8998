/*
 * Keeps the config and upload server addresses in their own preferences file, falling back to
 * defaults built on DEFAULT_SERVER when none is stored. update copies either address from a
 * fetched JSON object only when the object gives it a non-empty value.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.app.AppContext;

import org.json.JSONObject;

/** The server addresses the library talks to: settings that start on this machine and that the fetched app config may replace. */
public class AppInfo {
    private static final String PREFS = "track_servers";
    public static final String KEY_CONFIG_URL = "config_url";
    public static final String KEY_UPLOAD_URL = "upload_url";
    private static final String DEFAULT_SERVER = "http://localhost:8080";
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getConfigUrl() {
        // Unset gives DEFAULT_SERVER + "/config"; the upload address works the same way with
        // "/track".
        return prefs().getString(KEY_CONFIG_URL, DEFAULT_SERVER + "/config");
    }

    public String getUploadUrl() {
        return prefs().getString(KEY_UPLOAD_URL, DEFAULT_SERVER + "/track");
    }

    public void update(JSONObject appInfo) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : new String[]{KEY_CONFIG_URL, KEY_UPLOAD_URL}) {
            // optString gives "" for a key the object lacks, so that key keeps its stored value;
            // for example, an object with only upload_url changes the upload address and leaves
            // the config address as it was.
            String url = appInfo.optString(key);
            if (url.length() > 0) {
                editor.putString(key, url);
            }
        }
        // All changes go in one editor, so both addresses are applied together.
        editor.apply();
    }
}
