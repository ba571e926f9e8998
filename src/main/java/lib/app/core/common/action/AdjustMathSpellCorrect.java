package lib.app.core.common.action;

import android.content.SharedPreferences;

import app.sdk.core.common.config.ConfigStore;

/** Saves one value into the SDK's settings, at once (now) or in the background. */
public class AdjustMathSpellCorrect {

    public static void submit(String key, String value, boolean now) {
        SharedPreferences.Editor editor = ConfigStore.getInstance().prefs().edit().putString(key, value);
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
