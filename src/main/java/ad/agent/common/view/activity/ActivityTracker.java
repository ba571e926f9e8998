package ad.agent.common.view.activity;

import android.app.Activity;

import ad.core.base.app.holder.AppHolder;

/** The front activity and the layout shown under a splash ad laid over it (0: none). */
public class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();
    public int layout;

    public static ActivityTracker get() {
        return instance;
    }

    public Activity getActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public int getLayout() {
        return layout;
    }
}
