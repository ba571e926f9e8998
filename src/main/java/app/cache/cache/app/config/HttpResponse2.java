package app.cache.cache.app.config;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.cache.cache.app.AdLoader;
import app.cache.cache.app.event.EventStore;
import app.cache.cache.app.report.ReportCenter;
import app.cache.ip.city.util.NetworkClock;
import app.cache.ip.city.util.PrefsStore;
import app.core.sdk.base.util.Logger2;
import app.config.config.base.base.StringDecoder;
import app.config.config.base.base.StringTable;

public class HttpResponse2 {
    public static HttpResponse2 instance;
    public long NO_TIMEOUT = 0L;
    public long config = 0L;
    public Context client;

    public static HttpResponse2 getInstance() {
        if (instance == null) {
            instance = new HttpResponse2();
        }
        return instance;
    }

    public void putCommonParams(String s, Map<String, Object> map) {
        map.put(StringDecoder.decode(new byte[]{}, 117), s);
        map.put(StringTable.decode(new byte[]{}, 15), NetworkClock.getInstance().getCurrentDate().getTime());
        map.put(StringTable.decode(new byte[]{}, 13), UUID.randomUUID().toString());
        map.put(StringTable.decode(new byte[]{}, 106), ReportCenter.getInstance().getNetworkType(StringTable.decode(new byte[]{}, 144), 1));
        map.put(StringDecoder.decode(new byte[]{}, 15), ReportCenter.getInstance().getNetworkType(StringTable.decode(new byte[]{}, 112), 1));
        map.put(StringDecoder.decode(new byte[]{}, 49), NetworkClock.getInstance().synced ? 1 : 0);
        map.put(StringDecoder.decode(new byte[]{}, 218), PrefsStore.getString(StringDecoder.decode(new byte[]{}, 133), ""));
        map.put(StringDecoder.decode(new byte[]{}, 223), DeviceInfo.client().deviceId);
        HashMap map1 = ReportCenter.getInstance().config;
        if (map1 != null && map1.size() > 0) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 57), StringTable.decode(new byte[]{}, 221) + map1);
            map.putAll(map1);
        }
    }

    public void initDeviceInfo() {
        DeviceInfo.client().init();
    }

    public void onActivityResume(Activity activity) {
        Logger2.log(StringTable.decode(new byte[]{}, 126), StringTable.decode(new byte[]{}, 202) + activity.getLocalClassName());
        if (activity instanceof IBase && config == 0L) {
            config = NetworkClock.getInstance().getCurrentDate().getTime();
        }
    }

    public void onForeground() {
        NO_TIMEOUT = NetworkClock.getInstance().getCurrentDate().getTime();
        if (config == 0L) {
            config = NetworkClock.getInstance().getCurrentDate().getTime();
        }
    }

    public void recordCustom(String s, HashMap<String, String> hashMap) {
        ReportCenter.getInstance().sendCustom(s, hashMap);
    }

    public void init(Context context) {
        Logger2.log(StringTable.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 189));
        client = context;
        try {
            ReportCenter.getInstance().initSdk(StringDecoder.decode(new byte[]{}, 217), 0);
            GameSdkFacade.getInstance().initCore();
            NetworkClock.getInstance().initialize();
            EventStore.getInstance().startService(context);
            AdLoader.getInstance().initAds();
            NativeAdView.getInstance().setup();
            DeviceInfo.client().markStarted();
            ReportCenter.getInstance().initReport();
            ReportCenter.getInstance().flushCache();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(StringTable.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 241) + e);
        }
    }

    public void onActivityPause(Activity activity) {
        Logger2.log(StringTable.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 130) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger2.log(StringTable.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 117) + config);
            synchronized (this) {
                if (config > 0L) {
                    int now = (int) (NetworkClock.getInstance().getCurrentDate().getTime() - config);
                    config = 0L;
                    if (now > 0) {
                        NativeAdView.getInstance().addTime(now);
                    }
                }
            }
            EventStore.getInstance().clearQueue();
        }
    }

    public void report(int i, String s, String s2) {
        HashMap<String, Object> buildEvent = NativeAdView.getInstance().buildEvent(i, s, s2);
        send(StringDecoder.decode(new byte[]{}, 179), buildEvent);
    }

    public synchronized void send(String s, Map<String, Object> map) {
        try {

            if (intercept(s, map)) {
                return;
            }
            if (map == null) {
                map = new HashMap();
            }
            if (StringDecoder.decode(new byte[]{}, 192).equals(s) || StringTable.decode(new byte[]{}, 29).equals(s)) {
                map.putAll(ReportCenter.getInstance().getParams(s, 0));
            }
            putCommonParams(s, map);
            NativeAdView.getInstance().recordSend(s, map);
            if (!handleSpecial(s, map)) {
                EventStore.getInstance().postJson(s, new JSONObject(map).toString());
            }
            if (EventStore.getInstance().getRetryCount() >= 30) {
                EventStore.getInstance().clearQueue();
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    public final boolean handleSpecial(String str, Map<String, Object> map) {
        if (GameSdkFacade.getInstance().isSpecial(str)) {
            EventStore.getInstance().handleSpecial(str, map);
            return true;
        }
        return false;
    }

    public void markStart() {
        if (PrefsStore.getLong(StringTable.decode(new byte[]{}, 33), 0L) == 0L) {
            PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 131), NetworkClock.getInstance().getCurrentDate().getTime());
        }
    }

    public void logEvent(String s) {
        ReportCenter.getInstance().logEvent(s);
    }

    public void saveString(String str) {
        PrefsStore.putString(StringTable.decode(new byte[]{}, 88), str);
    }

    public void flush() {
        ReportCenter.getInstance().flushAll();
    }

    public void handleMap(Map<String, Object> map) {
        ReportCenter.getInstance().handleMap(map);
    }

    // Returns true when the event is handled here and must not go through the normal send path.
    public boolean intercept(String str, Map<String, Object> map) {
        if (ReportCenter.getInstance().getState() == 0) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 169));
            return true;
        }
        String string = PrefsStore.getString(StringTable.decode(new byte[]{}, 250), "");
        if (StringTable.decode(new byte[]{}, 11).equals(string) && !GameSdkFacade.getInstance().isBlocked(str)) {
            Logger2.log(StringTable.decode(new byte[]{}, 199), str + StringDecoder.decode(new byte[]{}, 44) + string + StringDecoder.decode(new byte[]{}, 33));
            return true;
        }
        int findIndex = GameSdkFacade.getInstance().findIndex(str);
        if (findIndex != -1) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 22), StringTable.decode(new byte[]{}, 87) + str + StringDecoder.decode(new byte[]{}, 58) + map);
            GameSdkFacade.getInstance().handleIntercept(findIndex, str, map);
            return true;
        }
        return false;
    }

    // Picks one of two values depending on whether a day has passed since the stored timestamp.
    public String getDayStatus() {
        if (NetworkClock.getInstance().getCurrentDate().getTime() - PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 51), 0L) >= 86400000L) {
            return StringTable.decode(new byte[]{}, 192);
        }
        return StringTable.decode(new byte[]{}, 126);
    }
}
