/*
 * Declares the hooks a service gets from the application and its activities: context setup,
 * warm-up, activity creation, pause, resume, results, new intents and application creation.
 */
package app.core.api.common.settings.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** A service that hears the application's and the activities' lifecycle. */
public interface AppLifecycle {
    void init(Context context);

    void attachBaseContext(Application application, Context context);

    void warmUp();

    void activityCreated(Activity activity);

    void activityPaused(Activity activity);

    void activityResumed(Activity activity);

    /**
     * Takes the same arguments as an activity result: request code, result code and returned
     * intent.
     */
    void config(Activity activity, int requestCode, int resultCode, Intent data);

    void newIntent(Intent intent);

    void applicationCreated(Application application);
}
