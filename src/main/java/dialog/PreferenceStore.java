/*
 * Keeps a single lazily created instance over the private "account" preferences of the application
 * context, so only the Context from the first getInstance call is used. Each setter writes one key
 * with apply, which updates memory at once and saves to disk in the background, so nothing tells
 * the caller if the disk write fails.
 */
package dialog;

import android.content.Context;
import android.content.SharedPreferences;

// The signed-in phone account kept on the device: its name, token and the SMS wait count.
public class PreferenceStore {

    private static PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public void setCacheSize(int count) {
        prefs.edit().putInt("count", count).apply();
    }

    public void setAccountName(String name) {
        prefs.edit().putString("name", name).apply();
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }
}
