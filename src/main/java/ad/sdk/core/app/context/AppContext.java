/*
 * Gives the rewarded-video code the front activity through one shared instance. Both getters read
 * the same activity from AppHolder on each call and keep no copy.
 */
package ad.sdk.core.app.context;

import android.app.Activity;

import ad.core.base.app.holder.AppHolder;

/** The front activity, for the rewarded-video code. */
public class AppContext {
    public static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public Activity getCurrentActivity() {
        return AppHolder.getInstance().getActivity();
    }
}
