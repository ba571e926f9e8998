package app.core.base.common.util;

import android.app.Activity;

import sdk.core.base.common.util.Logger2;

// Notes that a screen now stands over the game (the consent screen calls it once shown).
public final class AdItem {

    public static void onActivityStop(Activity activity) {
        Logger2.log("AdItem", "over the game: " + activity.getClass().getName());
    }
}
