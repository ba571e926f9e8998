/*
 * Relays a host activity's lifecycle callbacks into a LifecycleRegistry and fans each one out to
 * the activity tracker, to every registered AppLifecycle service and to the social manager
 * singleton. Deeplink parameters are taken from the intent on each resume and on each new intent,
 * and are stored on SurveyBridge. Gaining window focus shows an interstitial unless SurveyBridge's
 * hide flag is 1. The registry only advances on the events given here, so the host must call these
 * methods from its own matching callbacks, in order.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.belbelio.social.SocialManager;
import com.sv.hub.AnalyticsHub;

import java.util.HashMap;

import app.core.api.common.settings.service.AppLifecycle;
import framework.component.registry.api.provider.Services;

import app.core.core.internal.internal.Decoder;
import app.core.core.internal.internal.TextDecoder;
import app.sdk.core.core.bridge.LaunchConfig;
import app.sdk.core.core.internal.ActivityTracker;
import app.sdk.core.core.internal.SdkStage;
import app.sdk.common.text.log.Logger2;
import app.sdk.internal.core.AdManager;

public class ActivityLifecycleHelper {

    /**
     * The same object is returned by getLifecycle, so observers added through either one see the
     * same state.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleHelper(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.log(
                Decoder.decode(new byte[]{}, 169),
                TextDecoder.decode(new byte[]{}, 255));
    }

    /**
     * The registry moves first, then the tracker, services and social manager run, and the
     * deeplink is parsed last.
     */
    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityTracker
                .trackResumed(activity);
        // Services are looked up again on every call, so one registered after creation still
        // receives later resume and pause events.
        for (AppLifecycle lifecycle : Services.get(AppLifecycle.class)) {
            lifecycle.activityResumed(activity);
        }
        SocialManager.getInstance().activityOnResume(activity);
        Logger2.log(
                Decoder.decode(new byte[]{}, 143), Decoder.decode(new byte[]{}, 152));
        // This reads the activity's current intent, so a launch intent that is never replaced has
        // its parameters sent again on every resume.
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityTracker
                .trackPaused(activity);
        for (AppLifecycle lifecycle : Services.get(AppLifecycle.class)) {
            lifecycle.activityPaused(activity);
        }
        SocialManager.getInstance().activityOnPause(activity);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * No activity is passed in, so the destroy notifications use whatever the tracker holds as the
     * current activity.
     */
    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        AnalyticsHub.getInstance().activityOnDestroy(ActivityTracker.getCurrentActivity());
        SocialManager.getInstance().activityOnDestroy(ActivityTracker.getCurrentActivity());
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        ActivityTracker
                .trackCreated(activity);
        for (AppLifecycle lifecycle : Services.get(AppLifecycle.class)) {
            lifecycle.activityCreated(activity);
        }
        // Set after the services have seen the creation and before the launch config is applied to
        // the activity.
        SdkStage.
                setStage(4);
        LaunchConfig
                .getInstance()
                .applyTo(activity);
    }

    /**
     * The registry is not touched here, since Lifecycle has no restart event; the following
     * onStart covers it.
     */
    public void onRestart() {
    }

    /**
     * Starts the exit flow only; finishing the activity is left to the host.
     */
    public void onBackPressed() {
        SurveyBridge.getInstance().openExitGame();
    }

    /**
     * Collects intent extras and URI query parameters as deeplink parameters
     * when the intent targets a matching component.
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        // Intents without an explicit component, and components whose class name lacks the marker,
        // are ignored.
        if (component != null && component.getClassName().contains(LaunchConfig.getInstance().getMarker())) {
            Bundle extras = intent.getExtras();
            // With no extras the method returns early, so URI query parameters are skipped too.
            if (extras == null) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            for (String key : extras.keySet()) {
                Logger2.log(
                        Decoder.decode(new byte[]{}, 228), Decoder.decode(new byte[]{}, 177) + key + Decoder.decode(new byte[]{}, 50) + extras.get(key));
                Object value = extras.get(key);
                // Null extras are dropped, and the rest become strings: a Long 42 becomes "42" and
                // a Boolean true becomes "true".
                if (value != null) {
                    if (value instanceof String) {
                        params.put(key, extras.getString(key));
                    } else if (value instanceof Long) {
                        params.put(key, String.valueOf(extras.getLong(key)));
                    } else if (value instanceof Integer) {
                        params.put(key, String.valueOf(extras.getInt(key)));
                    } else if (value instanceof Boolean) {
                        params.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        params.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            Uri data = intent.getData();
            if (data != null) {
                // Query parameters are added after the extras and overwrite them, so an extra id=1
                // with "?id=2" leaves id mapped to "2"; a repeated name yields its first value.
                for (String key : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(key);
                    params.put(key, value);
                    Logger2.log(
                            Decoder.decode(new byte[]{}, 26), TextDecoder.decode(new byte[]{}, 10) + key + Decoder.decode(new byte[]{}, 38) + value);
                }
            }
            // An empty result leaves any earlier stored parameters in place.
            if (params.size() > 0) {
                SurveyBridge.getInstance().setDeeplinkParams(params);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        int hideAdFlag = SurveyBridge.getInstance().getHideAdFlag();
        // Any flag value other than 1, including 0, shows an interstitial each time focus returns.
        if (hasFocus && hideAdFlag != 1) {
            AdManager.getAdManager()
                    .showInterstitial();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityTracker
                .trackActivityResult(activity, requestCode, resultCode, data);
        for (AppLifecycle lifecycle : Services.get(AppLifecycle.class)) {
            // Every AppLifecycle receives the activity result through config.
            lifecycle.config(activity, requestCode, resultCode, data);
        }
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityTracker
                .trackNewIntent(activity, intent);
        for (AppLifecycle lifecycle : Services.get(AppLifecycle.class)) {
            lifecycle.newIntent(intent);
        }
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
        Logger2.log(
                Decoder.decode(new byte[]{}, 11), Decoder.decode(new byte[]{}, 69) + intent);
        // The new intent is parsed here, but onResume parses activity.getIntent(), which stays the
        // old intent unless the host replaces it.
        handleDeeplink(intent);
    }
}
