/*
 * Forwards usage events and payments from the UsageTrackerBase hooks to the Umeng SDKs. init
 * starts AnalyticsHelper. trackEvent maps the event name to a label, copies the caller's pairs
 * into an attribute map with device identifiers added, and sends one or two Umeng events. pay and
 * payForItem pass straight to UMGameAgent, and the lifecycle, configure and setProperty hooks do
 * nothing.
 */
package com.evtelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.netstate.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;

import app.common.common.util.util.StringDecoder;
import app.common.common.util.util.StringDecoder2;
import app.core.sdk.base.util.Logger2;
import app.core.config.UsageTrackerBase;
import app.analytics.AnalyticsHelper;

public class UmengTracker extends UsageTrackerBase {
    private static final String client = null;

    @Override // app.core.config.UsageTrackerBase
    public boolean init(Context context) {
        Logger2.log(StringDecoder.decode(new byte[0], 38), StringDecoder2.decode(new byte[0], 46));
        // The result is true whatever AnalyticsHelper.init does, as long as it does not throw.
        AnalyticsHelper.init(context);
        return true;
    }

    @Override // app.core.config.UsageTrackerBase
    public void configure(Context context, String appName) {
    }

    @Override // app.core.config.UsageTrackerBase
    public void onCreate(Activity activity) {
    }

    @Override // app.core.config.UsageTrackerBase
    public void onPause(Activity activity) {
    }

    @Override // app.core.config.UsageTrackerBase
    public void onResume(Activity activity) {
    }

    @Override // app.core.config.UsageTrackerBase
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent Data) {
    }

    @Override // app.core.config.UsageTrackerBase
    public void trackEvent(Context context, String func, HashMap<String, String> kvps) {
        String type;
        Logger2.log(StringDecoder.decode(new byte[0], 123), StringDecoder2.decode(new byte[0], 225) + func);
        // Values are typed Object so numeric strings can be stored as Integer while everything
        // else stays a String.
        HashMap<String, Object> att = new HashMap<>();
        // Stays empty when func matches none of the six names checked below, and that empty label
        // sends the event down the plain branch at the end.
        String tmpLogFileName = "";
        // The first matching name wins. A null func throws NullPointerException here, because
        // equals is called on func.
        if (func.equals(StringDecoder2.decode(new byte[0], 220))) {
            tmpLogFileName = StringDecoder.decode(new byte[0], 71);
        } else if (func.equals(StringDecoder2.decode(new byte[0], 66))) {
            tmpLogFileName = StringDecoder.decode(new byte[0], 42);
        } else if (func.equals(StringDecoder.decode(new byte[0], 216))) {
            tmpLogFileName = StringDecoder.decode(new byte[0], 97);
        } else if (func.equals(StringDecoder2.decode(new byte[0], 216))) {
            tmpLogFileName = StringDecoder2.decode(new byte[0], 139);
        } else if (func.equals(StringDecoder2.decode(new byte[0], 99))) {
            tmpLogFileName = StringDecoder2.decode(new byte[0], 192);
        } else if (func.equals(StringDecoder.decode(new byte[0], 231))) {
            tmpLogFileName = StringDecoder2.decode(new byte[0], 237);
        }
        // Every key except the one excluded below is copied, so a null kvps throws before any
        // event is sent.
        Iterator<String> it = kvps.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String key = it.next();
            // The constant is compared against the key rather than the other way round, so a null
            // key is skipped safely.
            if (!StringDecoder2.decode(new byte[0], 185).equals(key)) {
                String value = kvps.get(key);
                // Values of matching keys are sent as numbers when they parse as integers.
                if (key.contains(StringDecoder.decode(new byte[0], 110)) && !TextUtils.isEmpty(value)) {
                    try {
                        // For example, "42" is stored as Integer 42, while "4.2" or "12abc" throws
                        // NumberFormatException and falls back to the raw string.
                        int number = Integer.valueOf(value).intValue();
                        att.put(key, Integer.valueOf(number));
                    } catch (Exception e) {
                        att.put(key, value);
                    }
                } else {
                    att.put(key, value);
                }
            }
        }
        // The device fields are written after the caller's pairs, so they replace any caller entry
        // with the same key.
        att.put(StringDecoder2.decode(new byte[0], 239), DeviceInfo.getPhoneIdentity());
        att.put(StringDecoder2.decode(new byte[0], 10), DeviceInfo.getDeviceSerial());
        att.put(StringDecoder.decode(new byte[0], 23), DeviceInfo.getDeviceHash());
        // These two identifiers are added only when non-empty; an empty or null value leaves the
        // key out entirely.
        if (!TextUtils.isEmpty(DeviceInfo.getStoredOrDerivedId())) {
            att.put(StringDecoder.decode(new byte[0], 184), DeviceInfo.getStoredOrDerivedId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getOptionalId())) {
            att.put(StringDecoder2.decode(new byte[0], 100), DeviceInfo.getOptionalId());
        }
        Logger2.log(StringDecoder2.decode(new byte[0], 88), StringDecoder2.decode(new byte[0], 46) + func + StringDecoder.decode(new byte[0], 85) + tmpLogFileName + StringDecoder.decode(new byte[0], 165) + att.toString());
        // The typed map is converted by AnalyticsHelper, and the result is the map passed to every
        // onEventObject call below.
        HashMap eventAttributes = AnalyticsHelper.buildEventParams(att);
        if (tmpLogFileName.length() > 0) {
            // These three names send an extra event whose id joins a prefix, a value from kvps, a
            // separator and the label. If that kvps key is absent, get returns null and the id
            // contains the text "null".
            if (func.equals(StringDecoder.decode(new byte[0], 192)) || func.equals(StringDecoder.decode(new byte[0], 44)) || func.equals(StringDecoder2.decode(new byte[0], 174))) {
                type = kvps.get(StringDecoder.decode(new byte[0], 31));
                String idkey = StringDecoder.decode(new byte[0], 254);
                MobclickAgent.onEventObject(context, idkey + type + StringDecoder.decode(new byte[0], 123) + tmpLogFileName, eventAttributes);
            }
            String tid = kvps.get(StringDecoder.decode(new byte[0], 36));
            // Labels containing this substring use a fixed value in place of the value taken from
            // kvps.
            if (tmpLogFileName.contains(StringDecoder.decode(new byte[0], 114))) {
                tid = StringDecoder.decode(new byte[0], 236);
            }
            String idkey2 = StringDecoder2.decode(new byte[0], 240);
            // Every labeled event sends this second event, so the three names above produce two
            // Umeng events per call.
            MobclickAgent.onEventObject(context, idkey2 + kvps.get(StringDecoder.decode(new byte[0], 224)) + StringDecoder2.decode(new byte[0], 113) + tid + StringDecoder2.decode(new byte[0], 210) + tmpLogFileName, eventAttributes);
        } else {
            // Unlabeled events use func itself as the Umeng event id.
            MobclickAgent.onEventObject(context, func, eventAttributes);
        }
    }

    @Override // app.core.config.UsageTrackerBase
    public void setProperty(Context context, String key, String value) {
    }

    @Override // app.core.config.UsageTrackerBase
    public void pay(double currencyAmount, double virtualCurrencyAmount, int whichChannel) {
        // The amounts and the channel number are passed to UMGameAgent unchanged.
        UMGameAgent.pay(currencyAmount, virtualCurrencyAmount, whichChannel);
    }

    @Override // app.core.config.UsageTrackerBase
    public void payForItem(double currencyAmount, String item, int itemNumber, double priceInVirtualCurrency, int whichChannel) {
        // Uses the UMGameAgent.pay overload that also records the item name and quantity.
        UMGameAgent.pay(currencyAmount, item, itemNumber, priceInVirtualCurrency, whichChannel);
    }

    @Override // app.core.config.UsageTrackerBase
    public void onDestroy(Activity activity) {
    }
}
