package sdk.core.base.base.config;

import android.content.pm.ActivityInfo;

// The SDK's screen settings; the orientation is an ActivityInfo.SCREEN_ORIENTATION_* value.
public final class Config {

    private static final Config settings = new Config();

    private final int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static Config getSettings() {
        return settings;
    }

    public int getOrientation() {
        return orientation;
    }
}
