package app.sdk.core.core.bridge;

import android.app.Activity;

/** Remembers the launch activity; intents aimed at it carry the deep-link parameters. */
public class LaunchConfig {
    private static final LaunchConfig instance = new LaunchConfig();

    private String marker;

    public static LaunchConfig getInstance() {
        return instance;
    }

    public void applyTo(Activity activity) {
        marker = activity.getClass().getName();
    }

    public String getMarker() {
        return marker;
    }
}
