/*
 * Collects app events, stamps each with common parameters and passes it to the upload queue, and
 * measures play time per session. init must run first: it sets up report state, rules, clock,
 * queue and session record in order, and reporting opens only near its end, so until then
 * intercept drops every event. Every event goes out through send: intercept may drop or hold it,
 * then per-event and common parameters are merged in, the send is counted, and the event joins the
 * queue at its head if special or at its tail otherwise.
 */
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

public class EventTracker {
    public static EventTracker instance;
    public long foregroundTime = 0L;
    /**
     * Network-clock time in ms when the current session opened; 0 means none is open, and
     * onActivityPause reads and resets it.
     */
    public long sessionStart = 0L;
    public Context context;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Stamps the event name, a time, a fresh random UUID, two stored settings defaulting to 1, the
     * clock's sync state as 1 or 0, a stored string and the device id.
     */
    public void putCommonParams(String s, Map<String, Object> map) {
        map.put(StringDecoder.decode(new byte[]{}, 117), s);
        map.put(StringTable.decode(new byte[]{}, 15), NetworkClock.getInstance().getCurrentDate().getTime());
        map.put(StringTable.decode(new byte[]{}, 13), UUID.randomUUID().toString());
        map.put(StringTable.decode(new byte[]{}, 106), ReportCenter.getInstance().getNetworkType(StringTable.decode(new byte[]{}, 144), 1));
        map.put(StringDecoder.decode(new byte[]{}, 15), ReportCenter.getInstance().getNetworkType(StringTable.decode(new byte[]{}, 112), 1));
        map.put(StringDecoder.decode(new byte[]{}, 49), NetworkClock.getInstance().synced ? 1 : 0);
        map.put(StringDecoder.decode(new byte[]{}, 218), PrefsStore.getString(StringDecoder.decode(new byte[]{}, 133), ""));
        map.put(StringDecoder.decode(new byte[]{}, 223), DeviceInfo.getInstance().deviceId);
        // ReportCenter's common parameters go in last, so they replace any value set above under
        // the same key.
        HashMap map1 = ReportCenter.getInstance().commonParams;
        if (map1 != null && map1.size() > 0) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 57), StringTable.decode(new byte[]{}, 221) + map1);
            map.putAll(map1);
        }
    }

    public void initDeviceInfo() {
        DeviceInfo.getInstance().init();
    }

    public void onActivityResume(Activity activity) {
        Logger2.log(StringTable.decode(new byte[]{}, 126), StringTable.decode(new byte[]{}, 202) + activity.getLocalClassName());
        // Only IBase activities open a session, and only when none is open, so a second resume
        // keeps the earlier start.
        if (activity instanceof IBase && sessionStart == 0L) {
            sessionStart = NetworkClock.getInstance().getCurrentDate().getTime();
        }
    }

    public void onForeground() {
        foregroundTime = NetworkClock.getInstance().getCurrentDate().getTime();
        // Any foregrounding opens a session if none is open.
        if (sessionStart == 0L) {
            sessionStart = NetworkClock.getInstance().getCurrentDate().getTime();
        }
    }

    public void recordCustom(String s, HashMap<String, String> hashMap) {
        ReportCenter.getInstance().sendCustom(s, hashMap);
    }

    public void init(Context context) {
        Logger2.log(StringTable.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 189));
        this.context = context;
        try {
            ReportCenter.getInstance().initSdk(StringDecoder.decode(new byte[]{}, 217), 0);
            InterceptRules.getInstance().initCore();
            NetworkClock.getInstance().initialize();
            EventStore.getInstance().startService(context);
            AdLoader.getInstance().initAds();
            SessionRecord.getInstance().setup();
            DeviceInfo.getInstance().markStarted();
            // All steps share one try, so if an earlier step throws, reporting is never opened and
            // intercept keeps dropping every event.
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
            Logger2.log(StringTable.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 117) + sessionStart);
            // The check and reset of sessionStart sit under one lock, so two pauses cannot both
            // add the same session's time.
            synchronized (this) {
                if (sessionStart > 0L) {
                    // Example: a session opened at 1,000,000 ms and paused at 1,045,000 ms adds
                    // 45,000 ms; a zero or negative span, as when the clock moves back, adds
                    // nothing.
                    int elapsed = (int) (NetworkClock.getInstance().getCurrentDate().getTime() - sessionStart);
                    sessionStart = 0L;
                    if (elapsed > 0) {
                        SessionRecord.getInstance().addTime(elapsed);
                    }
                }
            }
            // Each pause of an IBase activity empties the upload queue and resets its retry count,
            // whether or not the events were sent.
            EventStore.getInstance().clearQueue();
        }
    }

    public void report(int result, String level, String detail) {
        HashMap<String, Object> buildEvent = SessionRecord.getInstance().buildEvent(result, level, detail);
        send(StringDecoder.decode(new byte[]{}, 179), buildEvent);
    }

    public synchronized void send(String s, Map<String, Object> map) {
        try {

            // Intercept runs before the null check, so it may see a null map, and a held event
            // keeps the map as passed.
            if (intercept(s, map)) {
                return;
            }
            if (map == null) {
                map = new HashMap();
            }
            // Two particular event names also take the parameters stored by
            // ReportCenter.sendCustom; the common parameters added next override them on equal
            // keys.
            if (StringDecoder.decode(new byte[]{}, 192).equals(s) || StringTable.decode(new byte[]{}, 29).equals(s)) {
                map.putAll(ReportCenter.getInstance().getParams(s, 0));
            }
            putCommonParams(s, map);
            SessionRecord.getInstance().recordSend(s, map);
            if (!handleSpecial(s, map)) {
                EventStore.getInstance().postJson(s, new JSONObject(map).toString());
            }
            // Uploads finish on a worker thread, so this count covers only earlier uploads; at 30
            // or more failures the queue is emptied and the count reset.
            if (EventStore.getInstance().getRetryCount() >= 30) {
                EventStore.getInstance().clearQueue();
            }
        } catch (Throwable e) {

            // Any failure while building or queuing the event is printed and the event is lost.
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the event went to the head of the queue, so send skips postJson.
     */
    public final boolean handleSpecial(String str, Map<String, Object> map) {
        if (InterceptRules.getInstance().isSpecial(str)) {
            EventStore.getInstance().handleSpecial(str, map);
            return true;
        }
        return false;
    }

    public void markStart() {
        // Writes the current network time only while the long read here is still 0, that is,
        // unset.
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
        // When a stored flag string equals a fixed value, only events listed as passing go
        // through; the rest are dropped.
        if (StringTable.decode(new byte[]{}, 11).equals(string) && !InterceptRules.getInstance().isPassing(str)) {
            Logger2.log(StringTable.decode(new byte[]{}, 199), str + StringDecoder.decode(new byte[]{}, 44) + string + StringDecoder.decode(new byte[]{}, 33));
            return true;
        }
        // An event naming an intercept rule is held by InterceptRules with the rule's index and
        // not sent.
        int findIndex = InterceptRules.getInstance().findIndex(str);
        if (findIndex != -1) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 22), StringTable.decode(new byte[]{}, 87) + str + StringDecoder.decode(new byte[]{}, 58) + map);
            InterceptRules.getInstance().handleIntercept(findIndex, str, map);
            return true;
        }
        return false;
    }

    // Picks one of two values depending on whether a day has passed since the stored timestamp.
    public String getDayStatus() {
        // 86,400,000 ms is 24 hours; with nothing stored the read gives 0, so the difference is
        // the whole current time and the first value is returned.
        if (NetworkClock.getInstance().getCurrentDate().getTime() - PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 51), 0L) >= 86400000L) {
            return StringTable.decode(new byte[]{}, 192);
        }
        return StringTable.decode(new byte[]{}, 126);
    }
}
