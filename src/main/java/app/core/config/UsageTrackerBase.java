/*
 * Declares what every usage tracker implements: start-up through init and configure, the host
 * activity's lifecycle and results, and reports of events, user properties and payments. All
 * eleven methods are abstract, so a new tracker must supply each one.
 */
package app.core.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** A usage-tracking plugin of app.core.config.GameSdkFacade, which hands each call on to every tracker it loaded. */
public abstract class UsageTrackerBase {
    public abstract boolean init(Context context);

    public abstract void configure(Context context, String appName);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void trackEvent(Context context, String eventId, HashMap<String, String> params);

    public abstract void setProperty(Context context, String key, String value);

    public abstract void pay(double money, double coin, int source);

    /**
     * The item form of pay: count of item bought at price each, with the money paid and its
     * source.
     */
    public abstract void payForItem(double money, String item, int count, double price, int source);
}
