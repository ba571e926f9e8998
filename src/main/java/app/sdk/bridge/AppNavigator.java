package app.sdk.bridge;

import android.app.Activity;

import app.sdk.platform.core.session.SdkSession;

/**
 * Takes the game out when the player leaves: while the SDK session is busy it waits, checking again
 * every 100 ms and whenever the session moves on; then the activity finishes and the process ends.
 */
public class AppNavigator {
    private boolean leaving;

    public void exit(Activity activity) {
        leaving = true;
        SdkSession.current().setProgressCallback(new ProgressListener(this, activity));
        checkExit(this, activity);
    }

    public static void checkExit(AppNavigator navigator, Activity activity) {
        new ExitCheckListener(navigator, activity).checkAndExit();
    }

    public static void checkProgress(AppNavigator navigator, Activity activity) {
        if (navigator.leaving) {
            checkExit(navigator, activity);
        }
    }

    /** A retry: the session starts its work again, and the player waits for it. */
    public void resetState() {
        SdkSession.current().setState(SdkSession.STARTING);
    }
}
