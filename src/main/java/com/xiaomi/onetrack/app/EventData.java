/*
 * EventData holds one tracked event (name, package, id, numeric type, two time values and a JSON
 * payload), filled either through its setters or through the nested EventBuilder, whose build
 * copies every builder field into a new instance. isValid checks the payload and identity fields
 * before the event is used. The static buildEventJson overloads assemble a header object of
 * device, locale, app, channel, mode, signature and extra fields, adding identifiers, session,
 * plugin, account and network class only for non-internal events. The string overload reads
 * account data from AccountUtil and stamps the current time, while the EventInfo overload takes
 * app id, channel, timestamp and account from the EventInfo. EventKeys supplies every key name
 * they write.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventInfo;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.AccountUtil;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.FeatureSwitch;
import com.xiaomi.onetrack.util.EventProvider;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscator.runtime.strings.decode.support.StringDecoder;
import obfuscator.runtime.strings.decode.support.StringDecoder2;

public class EventData {
    /**
     * Values for the type field; an instance whose type is never set keeps the int default 0,
     * which equals TYPE_EVENT.
     */
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_PROFILE = 1;
    private static final String TAG = null;
    /**
     * time and createTime are separate values; nothing in this class derives one from the other.
     */
    private long time;
    private String eventName;
    private String packageName;
    private String eventId;
    private int type;
    private JSONObject json;

    private long createTime;

    /**
     * Copies each builder field by assignment, so the JSONObject is shared with the builder rather
     * than copied; later changes through the builder's reference show up here too.
     */
    private EventData(EventBuilder builder) {
        this.time = builder.time;
        this.eventName = builder.eventName;
        this.packageName = builder.packageName;
        this.eventId = builder.eventId;
        this.type = builder.type;
        this.json = builder.json;
        this.createTime = builder.createTime;
    }

    /**
     * Leaves every field at its default (strings and json null, type 0, times 0), so isValid
     * returns false until json, event name and package name are set; EventSender builds on this
     * constructor.
     */
    public EventData() {}

    public void setTime(long time) {
        this.time = time;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public long getTime() {
        return time;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getEventId() {
        return eventId;
    }

    public int getType() {
        return type;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    // An event is valid when its payload carries both required keys and it has a name and a package
    public boolean isValid() {
        // Any exception raised inside the checks is logged and the method falls through to return
        // false, so a failure is treated as an invalid event.
        try {
            // The null check comes first so has is never called on a null payload;
            // TextUtils.isEmpty rejects both null and "" for the name and package.
            if (json != null &&
                    json.has(StringDecoder.decode(new byte[]{}, 96)) &&
                    json.has(StringDecoder.decode(new byte[]{}, 217)) &&
                    !TextUtils.isEmpty(eventName) &&
                    !TextUtils.isEmpty(packageName)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 251), e);
        }
        return false;
    }

    /**
     * Passes "" as the plugin id, so addPluginInfo falls back to config.getPluginId() for events
     * built through this overload.
     */
    public static JSONObject buildEventJson(String eventName, Configuration config, OneTrack.IEventHook hook, EventProvider provider, boolean isInternal, boolean isAd) throws JSONException {
        return buildEventJson(eventName, config, hook, "", provider, isInternal, isAd);
    }

    /**
     * Builds a new JSONObject on each call from the config, device helpers and singletons; any
     * JSONException from put propagates to the caller. The provider is dereferenced
     * unconditionally near the end, so it must be non-null.
     */
    public static JSONObject buildEventJson(String eventName, Configuration config, OneTrack.IEventHook hook, String pluginId, EventProvider provider, boolean isInternal, boolean isAd) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context mContext = AppContext.getContext();
        jsonObject.put(EventKeys.KEY_EVENT_NAME, eventName);
        // Internal events skip device identifiers, session id, plugin id, account and network
        // class, and keep only the common header below.
        if (!isInternal) {
            // The feature switch, when set, takes precedence over the configured international flag
            boolean abroadTestFlag = FeatureSwitch.isInternationalOverridden() ? FeatureSwitch.getInternationalOverride() : config.isInternational();
            // In the international branch only a GAID can be added, and only when a hook exists,
            // reports the event as recommended and returns a non-empty value; a null hook means no
            // GAID key at all.
            if (abroadTestFlag) {
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(mContext);
                    if (!TextUtils.isEmpty(gaid)) {
                        jsonObject.put(EventKeys.KEY_GAID, gaid);
                    }
                }
            } else {
                // IMEI and OAID are put without an emptiness check; on Android's JSONObject a null
                // value given to put removes the key instead of storing it.
                String imei = DeviceUtil.getImei(mContext);
                jsonObject.put(EventKeys.KEY_IMEI, imei);
                jsonObject.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(mContext));
            }
            // The session id comes from the shared SessionManager instance, so every event built
            // in the same session carries the same value.
            jsonObject.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            addPluginInfo(jsonObject, config, pluginId);
            addAccountInfo(jsonObject, mContext);
            jsonObject.put(EventKeys.KEY_NETWORK_CLASS, FeatureSwitch.getNetworkClass());
        }
        jsonObject.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getDeviceModel());
        jsonObject.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        jsonObject.put(EventKeys.KEY_SDK_VERSION, StringDecoder2.decode(new byte[]{}, 27));
        jsonObject.put(EventKeys.KEY_REGION_CODE, FeatureSwitch.getRegionCode());
        jsonObject.put(EventKeys.KEY_LANGUAGE, FeatureSwitch.getLanguage());
        jsonObject.put(EventKeys.KEY_TIMEZONE, FeatureSwitch.getTimezone());
        jsonObject.put(EventKeys.KEY_APP_VERSION, AppContext.getAppVersion());
        // Stamps the moment the JSON is built, unlike the EventInfo overload, which copies the
        // timestamp carried by the EventInfo.
        jsonObject.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        jsonObject.put(EventKeys.KEY_NETWORK_TYPE, FeatureSwitch.getNetworkType());
        jsonObject.put(EventKeys.KEY_SYSTEM_INFO, NetworkUtils.getNetType(mContext).toString());
        jsonObject.put(EventKeys.KEY_ROM_VERSION, FeatureSwitch.getRomVersion());
        jsonObject.put(EventKeys.KEY_SDK_TYPE, StringDecoder.decode(new byte[]{}, 161));
        // isAd selects the app id source: true uses config.getAdEventAppId(), false uses
        // config.getAppId(); the same flag is also written under KEY_AD_EVENT.
        if (isAd) {
            jsonObject.put(EventKeys.KEY_APP_ID, config.getAdEventAppId());
        } else {
            jsonObject.put(EventKeys.KEY_APP_ID, config.getAppId());
        }
        jsonObject.put(EventKeys.KEY_AD_EVENT, isAd);
        jsonObject.put(EventKeys.KEY_APP_VERSION_CODE, AppContext.getAppVersionCode());
        // A null or empty configured channel is replaced by a fixed default string, so the channel
        // key is always written.
        String channel = !TextUtils.isEmpty(config.getChannel()) ? config.getChannel() : StringDecoder.decode(new byte[]{}, 224);
        jsonObject.put(EventKeys.KEY_CHANNEL, channel);
        // A null mode in the config is treated as OneTrack.Mode.APP before its type string is
        // read.
        OneTrack.Mode mode = (config.getMode() != null) ? config.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        jsonObject.put(EventKeys.KEY_MODE, modeType);
        String signatureContent = AccountUtil.getSignatureContent();
        // The signature is a hash of AccountUtil's signature content, computed with
        // HashUtils.hashStringOrEmpty.
        String signature = HashUtils.hashStringOrEmpty(signatureContent);
        jsonObject.put(EventKeys.KEY_SIGNATURE, signature);
        // The debug key is added only while debug logging is enabled; otherwise it is absent
        // rather than false.
        if (Logger2.debugEnabled) {
            jsonObject.put(EventKeys.KEY_DEBUG, true);
        }
        jsonObject.put(EventKeys.KEY_EXTRA, provider.getExtra());
        jsonObject.put(EventKeys.KEY_SERIAL, DeviceUtil.getSerial());
        // Records the internal flag itself, so a reader can tell why identifier and account fields
        // are missing.
        jsonObject.put(EventKeys.KEY_INTERNAL, isInternal);
        return jsonObject;
    }

    /**
     * Same header as the string overload, except that event name, account, timestamp, app id and
     * channel come from eventInfo, the plugin id always comes from config, the app id does not
     * depend on isAd, and a track-type key is added. The config is still read for the
     * international flag, plugin id and mode.
     */
    public static JSONObject buildEventJson(EventInfo eventInfo, Configuration config, OneTrack.IEventHook hook, EventProvider provider, boolean isInternal, boolean isAd) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context mContext = AppContext.getContext();
        jsonObject.put(EventKeys.KEY_EVENT_NAME, eventInfo.getEventName());
        if (!isInternal) {
            boolean abroadTestFlag = FeatureSwitch.isInternationalOverridden() ? FeatureSwitch.getInternationalOverride() : config.isInternational();
            if (abroadTestFlag) {
                if (hook != null && hook.isRecommendEvent(eventInfo.getEventName())) {
                    String gaid = DeviceUtil.getGaid(mContext);
                    if (!TextUtils.isEmpty(gaid)) {
                        jsonObject.put(EventKeys.KEY_GAID, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(mContext);
                jsonObject.put(EventKeys.KEY_IMEI, imei);
                jsonObject.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(mContext));
            }
            jsonObject.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            jsonObject.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
            // Account fields are written only as a pair; if either the id or the name is empty,
            // neither key appears.
            if (!TextUtils.isEmpty(eventInfo.getAccountId()) &&
                    !TextUtils.isEmpty(eventInfo.getAccountName())) {
                jsonObject.put(EventKeys.KEY_ACCOUNT_ID, eventInfo.getAccountId());
                jsonObject.put(EventKeys.KEY_ACCOUNT_NAME, eventInfo.getAccountName());
            }
            jsonObject.put(EventKeys.KEY_NETWORK_CLASS, FeatureSwitch.getNetworkClass());
        }
        // The ad flag is recorded here, but unlike the string overload it does not affect which
        // app id is written.
        jsonObject.put(EventKeys.KEY_AD_EVENT, isAd);
        jsonObject.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getDeviceModel());
        jsonObject.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        jsonObject.put(EventKeys.KEY_SDK_VERSION, StringDecoder2.decode(new byte[]{}, 40));
        jsonObject.put(EventKeys.KEY_REGION_CODE, FeatureSwitch.getRegionCode());
        jsonObject.put(EventKeys.KEY_LANGUAGE, FeatureSwitch.getLanguage());
        jsonObject.put(EventKeys.KEY_TIMEZONE, FeatureSwitch.getTimezone());
        jsonObject.put(EventKeys.KEY_APP_VERSION, AppContext.getAppVersion());
        // Uses the event's own timestamp, so replayed or delayed events keep their original time.
        jsonObject.put(EventKeys.KEY_TIMESTAMP, eventInfo.getTimestamp());
        jsonObject.put(EventKeys.KEY_NETWORK_TYPE, FeatureSwitch.getNetworkType());
        jsonObject.put(EventKeys.KEY_SYSTEM_INFO, NetworkUtils.getNetType(mContext).toString());
        jsonObject.put(EventKeys.KEY_ROM_VERSION, FeatureSwitch.getRomVersion());
        jsonObject.put(EventKeys.KEY_SDK_TYPE, StringDecoder.decode(new byte[]{}, 181));
        jsonObject.put(EventKeys.KEY_APP_ID, eventInfo.getAppId());
        jsonObject.put(EventKeys.KEY_APP_VERSION_CODE, AppContext.getAppVersionCode());
        // Same fallback as the string overload, but based on the EventInfo channel instead of the
        // config channel.
        String channel = !TextUtils.isEmpty(eventInfo.getChannel()) ? eventInfo.getChannel() : StringDecoder.decode(new byte[]{}, 178);
        jsonObject.put(EventKeys.KEY_CHANNEL, channel);
        OneTrack.Mode mode = (config.getMode() != null) ? config.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        jsonObject.put(EventKeys.KEY_MODE, modeType);
        String signatureContent = AccountUtil.getSignatureContent();
        String signature = HashUtils.hashStringOrEmpty(signatureContent);
        jsonObject.put(EventKeys.KEY_SIGNATURE, signature);
        if (Logger2.debugEnabled) {
            jsonObject.put(EventKeys.KEY_DEBUG, true);
        }
        jsonObject.put(EventKeys.KEY_EXTRA, provider.getExtra());
        jsonObject.put(EventKeys.KEY_SERIAL, DeviceUtil.getSerial());
        jsonObject.put(EventKeys.KEY_INTERNAL, isInternal);
        // Only this overload writes KEY_TRACK_TYPE, which lets events built from an EventInfo be
        // told apart from the others.
        jsonObject.put(EventKeys.KEY_TRACK_TYPE, StringDecoder2.decode(new byte[]{}, 7));
        return jsonObject;
    }

    /**
     * An explicit non-empty plugin id wins; for example "abc" is written as given, while "" or
     * null falls back to config.getPluginId().
     */
    private static void addPluginInfo(JSONObject json, Configuration config, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
        }
    }

    /**
     * Reads id and name from AccountUtil and writes them only when both are non-empty, so the
     * payload never holds one without the other.
     */
    private static void addAccountInfo(JSONObject json, Context context) throws JSONException {
        String accountId = AccountUtil.getAccountId();
        String accountName = AccountUtil.getAccountName();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountName)) {
            json.put(EventKeys.KEY_ACCOUNT_ID, accountId);
            json.put(EventKeys.KEY_ACCOUNT_NAME, accountName);
        }
    }

    /**
     * Key names are computed once, when the class is initialised, and shared by every build call.
     * The fields are public and not final, so reassigning one changes the key used by every later
     * build.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = StringDecoder2.decode(new byte[]{}, 153);
        public static String KEY_IMEI = StringDecoder.decode(new byte[]{}, 215);
        public static String KEY_OAID = StringDecoder.decode(new byte[]{}, 132);
        public static String KEY_REGION = StringDecoder.decode(new byte[]{}, 216);
        public static String KEY_GAID = StringDecoder.decode(new byte[]{}, 66);
        public static String KEY_PROFILE = StringDecoder2.decode(new byte[]{}, 211);
        public static String KEY_SESSION_ID = StringDecoder.decode(new byte[]{}, 76);
        public static String KEY_DEVICE_MODEL = StringDecoder.decode(new byte[]{}, 168);
        public static String KEY_OS_VERSION = StringDecoder2.decode(new byte[]{}, 159);
        public static String KEY_SDK_VERSION = StringDecoder2.decode(new byte[]{}, 108);
        public static String KEY_REGION_CODE = StringDecoder2.decode(new byte[]{}, 48);
        public static String KEY_LANGUAGE = StringDecoder2.decode(new byte[]{}, 224);
        public static String KEY_TIMEZONE = StringDecoder2.decode(new byte[]{}, 100);
        public static String KEY_APP_ID = StringDecoder2.decode(new byte[]{}, 2);
        public static String KEY_APP_VERSION = StringDecoder2.decode(new byte[]{}, 40);
        public static String KEY_APP_VERSION_CODE = StringDecoder2.decode(new byte[]{}, 96);
        public static String KEY_CHANNEL = StringDecoder.decode(new byte[]{}, 223);
        public static String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, 211);
        public static String KEY_NETWORK_TYPE = StringDecoder2.decode(new byte[]{}, 76);
        public static String KEY_SYSTEM_INFO = StringDecoder.decode(new byte[]{}, 218);
        public static String KEY_ROM_VERSION = StringDecoder2.decode(new byte[]{}, 26);
        public static String KEY_PLUGIN_ID = StringDecoder.decode(new byte[]{}, 240);
        public static String KEY_SDK_TYPE = StringDecoder2.decode(new byte[]{}, 56);
        public static String KEY_ACCOUNT_ID = StringDecoder2.decode(new byte[]{}, 31);
        public static String KEY_ACCOUNT_NAME = StringDecoder.decode(new byte[]{}, 42);
        public static String KEY_NETWORK_CLASS = StringDecoder.decode(new byte[]{}, 142);
        public static String KEY_MODE = StringDecoder.decode(new byte[]{}, 11);
        public static String KEY_SIGNATURE = StringDecoder.decode(new byte[]{}, 47);
        public static String KEY_DEBUG = StringDecoder.decode(new byte[]{}, 203);
        public static String KEY_EXTRA = StringDecoder2.decode(new byte[]{}, 77);
        public static String KEY_SERIAL = StringDecoder2.decode(new byte[]{}, 202);
        public static String KEY_AD_EVENT = StringDecoder.decode(new byte[]{}, 160);
        public static String KEY_INTERNAL = StringDecoder.decode(new byte[]{}, 171);
        public static String KEY_RESERVED = StringDecoder.decode(new byte[]{}, 163);
        public static String KEY_TRACK_TYPE = StringDecoder2.decode(new byte[]{}, 32);
    }

    /**
     * Collects the same fields as EventData; each setter returns this for chaining, and fields
     * left unset keep their defaults (type 0, null strings and json).
     */
    public static class EventBuilder {
        private long time;
        private String eventName;
        private String packageName;
        private String eventId;
        private int type;
        private JSONObject json;

        private long createTime;

        public EventBuilder setTime(long time) {
            this.time = time;
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public EventBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public EventBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public EventBuilder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        /**
         * Each call returns a new EventData, but instances built from the same builder share the
         * same json reference.
         */
        public EventData build() {
            return new EventData(this);
        }
    }
}
