/*
 * Initializes the Umeng analytics SDK once per process and sends custom events enriched with
 * device identifiers and timing values. init records the start time and configures the SDK from
 * manifest metadata. Each tracking method builds its map through buildParams, which starts from
 * buildBaseParams and adds elapsed milliseconds and a capped exposure value. reportEvent then
 * merges that map over a second identifier set from buildEventParams before sending. Events go out
 * only while DeviceInfo returns a non-null context.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.netstate.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.cache.ip.city.AdManager.DeviceUtils;
import app.cache.ip.city.AdManager.SdkInitializer;
import app.core.sdk.base.util.Logger2;
import app.core.core.common.common.StringCipher;
import app.core.core.common.common.StringDecoder;

public class AnalyticsHelper {

    public static final String config = StringDecoder.decode(new byte[]{}, 214);

    /**
     * Starts empty and takes the value of DeviceInfo.getWifiSsid whenever trackEvent receives the
     * one event name it compares against.
     */
    private static String userId = "";

    /**
     * Wall-clock milliseconds captured in init; buildParams subtracts it from the current time for
     * every event.
     */
    private static long startTime;

    /**
     * Set before any SDK call runs, so every later call to init returns at once.
     */
    private static boolean initialized;

    public static void init(Context context) {
        if (initialized) return;
        initialized = true;
        startTime = System.currentTimeMillis();

        UMGameAgent.init(context);

        // App key and channel are read from manifest meta-data through DeviceUtils and passed
        // straight into UMConfigure.init, with the device tag as the version name.
        String umengAppKey = DeviceUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 227));
        String channel = DeviceUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 100));

        String versionName = DeviceInfo.getDeviceTag();
        Logger2.log(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 139) + versionName);

        UMConfigure.init(context, umengAppKey, versionName, UMConfigure.DEVICE_TYPE_PHONE, channel);

        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);

        // In legacy manual mode, pages are recorded only through explicit page calls, not
        // collected automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void trackEvent(String eventName) {
        // Only this event name refreshes userId; every trackEvent call then passes keyValue 0, so
        // buildParams falls back to the seconds from SdkInitializer.
        if (StringCipher.decode(new byte[]{}, 214).equals(eventName)) {
            userId = DeviceInfo.getWifiSsid();
        }
        HashMap<String, Object> params = buildParams(eventName, 0);
        reportEvent(eventName, params);
    }

    /**
     * A nonzero keyValue replaces the SdkInitializer seconds in buildParams; passing 0 gives the
     * same map as trackEvent without the userId step.
     */
    public static void trackTimedEvent(String eventName, int keyValue) {
        Log.i(StringCipher.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 115) + eventName);
        HashMap<String, Object> params = buildParams(eventName, keyValue);
        reportEvent(eventName, params);
    }

    public static void trackEventWithParams(String eventName, Map<String, Object> extraParams) {
        HashMap<String, Object> params = buildParams(eventName, 0);
        // Extra entries are applied after the built ones, so a shared key takes the caller's
        // value; a null map adds nothing.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        reportEvent(eventName, params);
    }

    private static HashMap<String, Object> buildParams(String eventName, int keyValue) {
        HashMap<String, Object> globalParams = buildBaseParams(null);

        // Milliseconds since init; a negative difference, for example after the device clock moves
        // back, is clamped to 0.
        int elapsed = (int) (System.currentTimeMillis() - startTime);
        if (elapsed < 0) elapsed = 0;
        globalParams.put(StringDecoder.decode(new byte[]{}, 136), elapsed);

        // Without a given value, use the seconds since the recorded start time
        int exposureDelta = keyValue != 0 ? keyValue : SdkInitializer.instance().elapsedSeconds();
        // Values above 40 are reported as 40
        if (exposureDelta > 40) {
            // For example, 55 is stored as the number 40, as the text "40", and with an entry
            // marking the cap; a value of 40 or less, such as 12, is stored as 12 and "12".
            globalParams.put(StringCipher.decode(new byte[]{}, 153), 40);
            globalParams.put(StringDecoder.decode(new byte[]{}, 147), "" + 40);
            globalParams.put(StringCipher.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 172));
        } else {
            globalParams.put(StringDecoder.decode(new byte[]{}, 76), exposureDelta);
            globalParams.put(StringDecoder.decode(new byte[]{}, 131), "" + exposureDelta);
        }

        return globalParams;
    }

    public static HashMap<String, Object> buildBaseParams(Map<String, String> queryParams) {
        HashMap<String, Object> params = new HashMap<>();
        // Serial and phone identity are always added, the stored or derived id and the extra id
        // only when non-empty; caller entries are copied last and win on shared keys.
        params.put(StringDecoder.decode(new byte[]{}, 229), DeviceInfo.getDeviceSerial());

        if (!TextUtils.isEmpty(DeviceInfo.getStoredOrDerivedId())) {
            params.put(StringDecoder.decode(new byte[]{}, 213), DeviceInfo.getStoredOrDerivedId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getExtraId())) {
            params.put(StringCipher.decode(new byte[]{}, 238), DeviceInfo.getExtraId());
        }

        params.put(StringDecoder.decode(new byte[]{}, 242), DeviceInfo.getPhoneIdentity());

        if (queryParams != null) {
            for (String key : queryParams.keySet()) {
                params.put(key, queryParams.get(key));
            }
        }
        return params;
    }

    public static void reportEvent(String eventName, Map<String, Object> params) {
        Log.i(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 214) + eventName
                + StringDecoder.decode(new byte[]{}, 127) + params);
        // Nothing is sent while DeviceInfo has no context; a null map sends a bare event,
        // otherwise the map passes through buildEventParams first.
        Context context = DeviceInfo.getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, eventName, buildEventParams(params));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    /**
     * Builds the same kind of identifier set as buildBaseParams from its own key calls; the
     * caller's entries are merged last, so values from buildParams replace these on matching keys.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> queryParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 100), DeviceInfo.getDeviceSerial());

        if (!TextUtils.isEmpty(DeviceInfo.getStoredOrDerivedId())) {
            params.put(StringDecoder.decode(new byte[]{}, 116), DeviceInfo.getStoredOrDerivedId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getExtraId())) {
            params.put(StringCipher.decode(new byte[]{}, 235), DeviceInfo.getExtraId());
        }

        params.put(StringDecoder.decode(new byte[]{}, 24), DeviceInfo.getPhoneIdentity());

        if (queryParams != null) {
            for (String key : queryParams.keySet()) {
                params.put(key, queryParams.get(key));
            }
        }
        return params;
    }
}
