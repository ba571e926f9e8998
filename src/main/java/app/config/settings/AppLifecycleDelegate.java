package app.config.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.api.common.settings.service.AppLifecycle;

@ServiceImpl
public class AppLifecycleDelegate implements AppLifecycle {

    @Override
    public void init(Context context) {
        ActivityLifecycleHelper.getInstance().init(context);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        ActivityLifecycleHelper.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void warmUp() {
        ActivityLifecycleHelper.getInstance();
    }

    @Override
    public void activityCreated(Activity activity) {
        ActivityLifecycleHelper.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityPaused(Activity activity) {
        ActivityLifecycleHelper.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityResumed(Activity activity) {
        ActivityLifecycleHelper.getInstance().activityOnResume(activity);
    }

    @Override
    public void config(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityLifecycleHelper.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void newIntent(Intent intent) {
        ActivityLifecycleHelper.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void applicationCreated(final Application application) {
        ActivityLifecycleHelper.getInstance().applicationOnCreate(application);
    }
}
