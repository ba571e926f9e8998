package ad.core.base.app.display;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import ad.core.base.app.holder.AppHolder;

/** Screen orientation of the front activity: 0 = landscape, 1 = portrait (as the screen-orientation values). */
public class DisplayConfig {
    public static final DisplayConfig instance = new DisplayConfig();

    public static DisplayConfig getInstance() {
        return instance;
    }

    /**
     * The activity comes from AppHolder, which returns null once it is finishing or destroyed.
     */
    public int getOrientation() {
        Activity activity = AppHolder.getInstance().getActivity();
        // With no live front activity the answer is landscape, and any configuration other than
        // portrait, undefined included, is also landscape.
        if (activity == null) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
