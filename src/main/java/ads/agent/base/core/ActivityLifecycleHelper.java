/*
 * Keeps counters for tracked events and sends messages through an event reporter and an analytics
 * bridge. track counts every key, watches how fast recent calls arrive, and runs processCodes,
 * which reports when a count reaches a set value. For valid keys, track also writes a 2 into a
 * 16-slot ring buffer, and six 2s trigger flushAll and a reset. trackFirst writes a 1 instead, and
 * recordOne limits how many calls fall in one time window. The ring buffer, eventIndex and
 * recentClicks are changed only while holding the recentEvents lock, but the other counters are
 * not locked.
 */
package ads.agent.base.core;

import android.text.TextUtils;

import com.app.netstate.DeviceInfo;
import com.talmetec.AnalyticsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ads.agent.core.base.util.LogUtil;

public class ActivityLifecycleHelper extends ads.agent.core.base.agent.BaseHelper {

    /**
     * The single shared instance that getInstance returns, and all state lives in its public
     * fields.
     */
    public static final ActivityLifecycleHelper HELPER = new ActivityLifecycleHelper();
    /**
     * Each slot holds 0 when empty, 1 when written by trackFirst or 2 when written by track, and
     * eventIndex % 16 picks the next slot to overwrite.
     */
    public final int[] recentEvents = new int[16];
    /**
     * Holds at most nine elapsed-realtime readings from track, with the oldest first.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();
    public long windowStart;
    public int trackCount;
    public int matchedKeyCount;
    public int eventsInWindow;
    /**
     * Counts every write into the ring buffer and is never wrapped, so each use takes it modulo
     * 16.
     */
    public int eventIndex;
    /**
     * The number of slots holding 2, kept equal to that count by trackFirst and track.
     */
    public int recentClicks;

    public static ActivityLifecycleHelper getInstance() {
        return HELPER;
    }

    /**
     * Reports only on exact values (trackCount 20, 30, 40 or 50 and matchedKeyCount 10, 20 or 30),
     * so each threshold fires on the call that reaches it.
     */
    public void processCodes() {
        String msg = "";
        switch (trackCount) {
            case 20:
                msg = ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 111);
                log(msg);
                break;
            case 30:
                msg = ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 158);
                log(msg);
                break;
            case 40:
                msg = ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 161);
                log(msg);
                break;
            case 50:
                msg = ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 176);
                log(msg);
                break;
        }
        switch (matchedKeyCount) {
            case 10:
                msg = ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 114);
                break;
            case 20:
                msg = ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 28);
                break;
            case 30:
                msg = ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 10);
                break;
            // Any other matchedKeyCount returns here, so a message from the first switch is not
            // logged a second time.
            default:
                return;
        }
        log(msg);
    }

    /**
     * Null or empty input is rejected, and any other string is lowercased and must contain none of
     * three decoded substrings.
     */
    public final boolean isValid(final String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String lower = str.toLowerCase();
        return !lower.contains(ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 69)) && !lower.contains(ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 94)) && !lower.contains(ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 83));
    }

    public final void flushAll() {
        log(ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 138));
        LogUtil.log(ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 82), ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 207));
    }

    /**
     * With null extensions only the category is logged, and the analytics bridge gets an empty
     * map. Exceptions from the bridge are swallowed, but those from the event reporter are not.
     */
    public void report(String category, Map<String, String> extensions) {
        if (null != extensions) {
            com.mgvygk.EventReporter.report(category, extensions);
        } else {
            com.mgvygk.EventReporter.log(category);
        }
        try {
            Map<String, Object> mapA = new HashMap<>();
            if (null != extensions) {
                mapA.putAll(extensions);
            }
            AnalyticsBridge.trackEvents(category, mapA);
        } catch (Exception ignore) {
        }
    }

    public void trackFirst(String key) {
        if (!isValid(key)) {
            return;
        }
        synchronized (recentEvents) {
            final String tag = ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 20);
            String msg = ads.core.core.base.base.StringDecoder.decode(new byte[]
                    {104, 43, 105, 71, 55, 53, 118, 48, 104, 116, 87, 57, 48, 113, 87, 70, 112, 89, 88, 109, 105, 117, 79, 65, 54, 54, 114, 69, 111, 80, 79, 98, 57, 73, 80, 65, 114, 57, 113, 48, 119, 76, 79, 84, 114, 111, 52, 61, 10}, 234);
            LogUtil.send(tag, msg + eventIndex
                    + ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 194)
                    + recentClicks);
            // recentEvents is a 16-slot ring buffer: 1 marks this kind of event, 2 the other
            int current = eventIndex;
            int index = current % 16;
            // Overwriting a 2 with a 1 takes one away from recentClicks; for example, eventIndex
            // 17 maps to slot 1, and if slot 1 held 2 the count drops by one.
            if (recentEvents[index] == 2) {
                recentClicks--;
            }
            recentEvents[current % 16] = 1;
            eventIndex = current + 1;
        }
    }

    public void recordOne(String extra) {
        if (!isValid(extra)) {
            return;
        }
        String msg = ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 219) + eventsInWindow + ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 20) + windowStart;
        LogUtil.send(ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 198), msg);
        // Because windowStart starts at 0, the first call usually sees a large interval and starts
        // a new window, and a negative interval also starts a new window.
        long interval = DeviceInfo.getElapsedRealtime() - windowStart;
        if (interval > 60000 || interval < 0) {
            windowStart = DeviceInfo.getElapsedRealtime();
            eventsInWindow = 0;
        }
        eventsInWindow++;
        // On the 101st call in one window, the window restarts with a count of 0 and flushSession
        // runs.
        if (eventsInWindow > 100) {
            windowStart = DeviceInfo.getElapsedRealtime();
            eventsInWindow = 0;
            flushSession();
        }
    }

    public void reportMap(Map<String, String> extra) {
        report(ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 121), extra);
        LogUtil.log(ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 73), ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 185));
    }

    /**
     * Sends msg as a category without extensions through report.
     */
    public void log(String msg) {
        report(msg, null);
    }

    public final void flushSession() {
        log(ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 43));
        LogUtil.log(ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 132), ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 171));
    }

    /**
     * A null key throws on equals after trackCount has already gone up.
     */
    public void track(String key) {
        trackCount++;
        if (key.equals(ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 27))) {
            matchedKeyCount++;
        }
        // The tenth call sees nine stored readings. If the oldest is more than 180 older than now,
        // the list slides forward; otherwise the list is cleared and a message is logged. The list
        // never grows past nine.
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                if (DeviceInfo.getElapsedRealtime() - timestamps.get(0) > 180) {
                    timestamps.remove(0);
                    timestamps.add(DeviceInfo.getElapsedRealtime());
                } else {
                    timestamps.clear();
                    log(ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 202));
                }
            }
        } else {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        }
        // Runs on every call, including ones whose key then fails isValid.
        processCodes();
        if (!isValid(key)) {
            return;
        }
        synchronized (recentEvents) {
            final String tag = ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 53);
            String msg = ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 17);
            LogUtil.send(tag, msg + eventIndex
                    + ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 247)
                    + recentClicks);
            // Marks this event as 2 in the 16-slot ring buffer
            int current = eventIndex;
            int index = current % 16;
            // Only a slot that does not already hold 2 raises the count.
            if (recentEvents[index] != 2) {
                recentClicks++;
            }
            recentEvents[current % 16] = 2;
            eventIndex = current + 1;
            final String nextTag = ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 150);
            msg = ads.core.core.base.base.StringDecoder.decode(new byte[]{}, 108);
            LogUtil.send(nextTag, msg + eventIndex
                    + ads.core.core.base.base.TextDecoder.decode(new byte[]{}, 29)
                    + recentClicks);
            // For example, six track calls with no trackFirst between them bring recentClicks to
            // 6, so flushAll runs and the buffer resets.
            if (recentClicks >= 6) {
                flushAll();
                eventIndex = 0;
                recentClicks = 0;
                // Zeroes the array in place, so the same object still serves as the lock.
                System.arraycopy(new int[16], 0, recentEvents, 0, 16);
            }
        }
    }
}
