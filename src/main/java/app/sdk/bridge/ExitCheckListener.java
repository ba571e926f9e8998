/*
 * Handles the two answers of an exit prompt. On exit, if the current session state is 1 or 4 it
 * schedules AppNavigator.checkExit after 100 ms instead of quitting; otherwise it finishes the
 * activity and ends the process. On retry it resets the navigator, then schedules the same check
 * after the same delay.
 */
package app.sdk.bridge;

import android.app.Activity;

import app.cache.ExitPromptListener;
import app.cache.ip.city.AdManager.MainThread;
import app.sdk.platform.core.session.SdkSession;

public class ExitCheckListener implements ExitPromptListener {
    public final Activity activity;
    public final AppNavigator navigator;

    public ExitCheckListener(AppNavigator appNavigator, Activity activity) {
        this.navigator = appNavigator;
        this.activity = activity;
    }

    @Override // app.cache.ExitPromptListener
    public void checkAndExit() {
        // States 1 and 4 keep the app alive and re-check later; any other state quits.
        if (SdkSession.current().getState() == 1 || SdkSession.current().getState() == 4) {
            MainThread.postDelayed(new ExitCheckTaskAlt(this), 100);
            return;
        }
        this.activity.finish();
        // Finishing the activity alone would leave the process running; this ends it outright.
        System.exit(0);
    }

    @Override // app.cache.ExitPromptListener
    public void onRetry() {
        // The reset happens at once; the exit check only runs 100 ms later.
        this.navigator.resetState();
        MainThread.postDelayed(new ExitCheckTask(this), 100);
    }
}
