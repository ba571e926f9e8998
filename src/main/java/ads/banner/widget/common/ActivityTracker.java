/*
 * Gives the banner widgets the front activity, read from AppHolder on each call.
 */
package ads.banner.widget.common;

import android.app.Activity;

import ad.core.base.app.holder.AppHolder;

public class ActivityTracker {
    public static Activity getCurrentActivity() {
        return AppHolder.getInstance().getActivity();
    }
}
