package ad.core.base.app.holder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.netstate.DeviceInfo;

/**
 * The running application and its activity in front, for the ad code. Registers itself for the activity
 * lifecycle the first time it is asked for, so it must be first asked at application start.
 */
public class AppHolder implements Application.ActivityLifecycleCallbacks {
    public static AppHolder instance;
    public Application application;
    public Activity activity;

    public static synchronized AppHolder getInstance() {
        if (instance == null || instance.application != DeviceInfo.getContext()) {
            instance = new AppHolder((Application) DeviceInfo.getContext());
        }
        return instance;
    }

    public AppHolder(Application application) {
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    /** The activity last created or resumed that is not finishing yet. */
    public Activity getActivity() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
        activity = a;
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
        activity = a;
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
        }
    }
}
