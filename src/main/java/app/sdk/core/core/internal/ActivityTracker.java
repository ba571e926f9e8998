package app.sdk.core.core.internal;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

import app.sdk.common.text.log.Logger2;

/** Follows the host activities: which one is in front, and what they are handed. */
public class ActivityTracker {
    private static final String TAG = "ActivityTracker";
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static Activity getCurrentActivity() {
        return current.get();
    }

    public static void trackCreated(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void trackResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void trackPaused(Activity activity) {
        Logger2.log(TAG, "paused " + activity.getLocalClassName());
    }

    public static void trackActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.log(TAG, "result " + requestCode + "/" + resultCode + " for " + activity.getLocalClassName());
    }

    public static void trackNewIntent(Activity activity, Intent intent) {
        Logger2.log(TAG, "new intent " + intent + " for " + activity.getLocalClassName());
    }
}
