package ads.banner.internal.runtime.core;

import android.app.Activity;
import android.content.Context;

import ad.core.base.app.holder.AppHolder;

/** The running application and its front activity, for the banner code. */
public class SdkContext {
    public static final SdkContext instance = new SdkContext();

    public static SdkContext getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public Context getContext() {
        return AppHolder.getInstance().getApplication();
    }
}
