package app.sdk.game.settings.config;

import android.content.pm.ActivityInfo;

import app.sdk.core.common.config.ConfigStore;

/** The game's start settings: screen orientation and how the update screen behaves. */
public class GameConfig {
    private static final GameConfig config = new GameConfig();

    public static GameConfig getConfig() {
        return config;
    }

    public int getOrientation() {
        return Integer.parseInt(ConfigStore.getInstance().getString("orientation",
                String.valueOf(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)));
    }

    public boolean shouldHideUpdate() {
        return Boolean.parseBoolean(ConfigStore.getInstance().getValue("hideUpdate"));
    }

    public boolean isForceUpdate() {
        return Boolean.parseBoolean(ConfigStore.getInstance().getValue("forceUpdate"));
    }
}
