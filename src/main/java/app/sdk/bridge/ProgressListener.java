/*
 * Receives session progress callbacks and ignores the reported value. Each one queues a task
 * through MainThreadRunner so that AppNavigator.checkProgress runs with the stored navigator and
 * activity.
 */
package app.sdk.bridge;

import android.app.Activity;

import app.cache.ip.city.AdManager.MainThreadRunner;
import app.sdk.platform.core.session.ProgressCallback;

public class ProgressListener implements ProgressCallback {
    public final Activity activity;
    public final AppNavigator navigator;

    public ProgressListener(AppNavigator appNavigator, Activity activity) {
        this.navigator = appNavigator;
        this.activity = activity;
    }

    @Override // app.sdk.platform.core.session.ProgressCallback
    public void onProgress(int i) {
        MainThreadRunner.runOnMainThread(new ProgressTask(this));
    }
}
