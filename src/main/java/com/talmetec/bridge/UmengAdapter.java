/*
 * Forwards plugin lifecycle and analytics callbacks to the Umeng SDKs: MobclickAgent for sessions,
 * pages, profiles and events, and UMGameAgent for levels, payments and in-game items.
 * applicationOnCreate pre-initialises UMConfigure with a meta-data value and a device tag. init
 * runs AnalyticsHelper setup once and sets a flag that gates the activity resume, pause and
 * destroy callbacks. Custom events are merged with base parameters, logged and adjusted before
 * they are sent.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.netstate.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.AnalyticsHelper;
import app.cache.ip.city.AdManager.DeviceUtils;
import app.core.core.PluginListener;
import app.core.sdk.base.util.Logger2;
import sdk.codec.text.strings.table.StringDecoder;
import sdk.codec.text.strings.table.StringDecoder2;

public class UmengAdapter extends PluginListener {

    private boolean inited = false;
    private static final String TAG = null;

    /**
     * Returns a two-slot array holding the device id, then the MAC address; a slot stays null when
     * the context is null or a lookup throws, because the exception is swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] info = new String[2];

        try {
            if (context != null) {
                info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                info[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
        }

        return info;
    }

    @Override
    public boolean init(Context context) {
        // Repeated calls do not re-run AnalyticsHelper setup; the flag is set on the first call,
        // and true is returned either way.
        if (!inited) {
            AnalyticsHelper.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onResume(Activity act) {
        // Until init has run, session tracking is skipped, so resume and pause calls made before
        // then are dropped, not queued.
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(act);
    }

    @Override
    public void onDestroy(Activity act) {
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(act);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Runs at application creation, before init, passing a value read from application
        // meta-data and the device tag as the SDK's app key and channel arguments.
        UMConfigure.preInit(application, DeviceUtils.getMetaData(application, StringDecoder2.decode(new byte[]{}, 26)),
                DeviceInfo.getDeviceTag());
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> kv) {
        // The caller's map is merged with base parameters first, so the map actually sent can hold
        // more entries than kv.
        HashMap args = AnalyticsHelper.buildBaseParams(kv);
        Logger2.d(StringDecoder2.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 224) + eventId
                + StringDecoder2.decode(new byte[]{}, 66) + args);

        // For one specific event, the string value under a given key is replaced by its integer form
        if (TextUtils.equals(eventId, StringDecoder2.decode(new byte[]{}, 161))
                && args.containsKey(StringDecoder.decode(new byte[]{}, 184))) {
            // Example: a value of "12" is sent as Integer 12. A value of "abc" makes parseInt
            // throw after the remove step, so the event still goes out without that entry put
            // back.
            try {
                String value = (String) args.get(StringDecoder.decode(new byte[]{}, 131));
                args.remove(StringDecoder2.decode(new byte[]{}, 110));
                args.put(StringDecoder2.decode(new byte[]{}, 199), Integer.parseInt(value));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // An empty parameter map is sent as null rather than as an empty map.
        if (args.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, args);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
        // Skips base-parameter merging and logging, passing the caller's map straight through.
        MobclickAgent.onEventValue(context, eventId, map, value);
    }

    @Override
    public void event(Context context, String eventId) {
        // Routes through the map overload so the same merging and logging path runs.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, String v) {
        HashMap<String, String> args = new HashMap<String, String>();
        // The event id doubles as the key of its single parameter; for example, event(ctx,
        // "level_up", "5") passes {level_up=5} on to be merged.
        args.put(eventId, v);
        event(context, eventId, args);
    }


    @Override
    public void startLevel(String levelId) {
        UMGameAgent.startLevel(levelId);
    }

    @Override
    public void failLevel(String levelId, String successStatus) {
        UMGameAgent.failLevel(levelId);
    }

    @Override
    public void finishLevel(String levelId, String successStatus) {
        UMGameAgent.finishLevel(levelId);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        // Payment source codes are remapped by convertPayType before they reach UMGameAgent, while
        // bonus trigger values are passed unchanged.
        UMGameAgent.pay(money, item, number, price, convertPayType(source));
    }

    @Override
    public void pay(double money, double coin, int source) {
        UMGameAgent.pay(money, coin, convertPayType(source));
    }

    @Override
    public void bonus(double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void bonus(String item, int number, double price, int trigger) {
        UMGameAgent.bonus(item, number, price, trigger);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        MobclickAgent.setFirstLaunchEvent(context, eventIds);
    }

    // Maps a pay type into the range 1..99; anything out of range becomes 1.
    private static int convertPayType(int type) {
        int maxPayType = 99;
        int defaultType = 1;
        // Examples: 5 becomes 25 and 29 becomes 49; 120 becomes 70 and 149 becomes 99; 0, 30 or
        // 150 become 1. The first branch yields 21..49 and the second 50..99, so the two ranges
        // never overlap.
        if (type >= 1 && type <= 29) {
            type += 20;
        } else if (type >= 100 && type < 150) {
            type = type + 50 - 100;
        } else {
            type = 1;
        }
        if (type > 0 && type <= maxPayType) {
            return type;
        } else {
            return defaultType;
        }
    }
}
