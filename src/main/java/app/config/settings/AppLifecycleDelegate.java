/*
 * Routes application and activity lifecycle events to the AnalyticsHub singleton, with one hub
 * call per callback. For init and applicationCreated it also calls the GameSdkFacade singleton,
 * always calling the hub first. The class keeps no state of its own and fetches each singleton
 * afresh on every call, so any ordering between callbacks is up to whoever invokes this
 * AppLifecycle implementation.
 */
package app.config.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.api.common.settings.service.AppLifecycle;
import app.core.config.GameSdkFacade;
import com.sv.hub.AnalyticsHub;

@ServiceImpl
public class AppLifecycleDelegate implements AppLifecycle {

    @Override
    public void init(Context context) {
        AnalyticsHub.getInstance().init(context);
        GameSdkFacade.getInstance().init();
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void warmUp() {
        // Only obtains the hub instance, so it exists before the first lifecycle event without any
        // other call on it.
        AnalyticsHub.getInstance();
    }

    @Override
    public void activityCreated(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityPaused(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityResumed(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    @Override
    public void config(Activity activity, int requestCode, int resultCode, Intent data) {
        AnalyticsHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void newIntent(Intent intent) {
        AnalyticsHub.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void applicationCreated(final Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
        GameSdkFacade.getInstance().applicationOnCreate(application);
    }
}
