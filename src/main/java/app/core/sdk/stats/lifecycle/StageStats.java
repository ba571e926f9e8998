/*
 * Reports the game's start-up progress as analytics events and offers a background HTTP fetch.
 * setState accepts only rising stage numbers and stamps the time of the first one. For stages 1 to
 * 3 it sends a named event carrying the CPU ABI and the time since that first stage. All reports
 * pass through reportInternal, which copies the properties into a HashMap for
 * EventReporter.reportEvent. startTime and stage are plain static fields shared by every caller.
 */
package app.core.sdk.stats.lifecycle;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mgvygk.EventReporter;

import java.util.HashMap;
import java.util.Map;

import app.cache.ip.city.AdManager.SdkInitializer;
import app.cache.ip.city.model.HttpHelper;
import app.cache.ip.city.model.HttpResponse2;
import app.cache.ip.city.util.PrefsStore;
import app.concurrent.gate.SerialScheduler;
import app.core.sdk.base.util.Logger2;
import app.text.codec.strings.decode.SecondaryStringDecoder;
import app.text.codec.strings.decode.StringDecoder;

public final class StageStats{
    public static long startTime = 0;
    /**
     * -1 before any state, so the first call with 0 or more is accepted.
     */
    public static int stage = -1;


    public interface ResultCallback {
        void onResult(String result);
    }


    public static void fetch(final String host, final ResultCallback callback) {
        // The prefixed host is only logged; the request itself goes to host as given.
        String effectiveKey = StringDecoder.decode(new byte[]{}, 209) + host;

        Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 167), effectiveKey);

        // the request runs off the calling thread; the callback gets "" on any non-200 status
        SerialScheduler.getInstance()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponse2 response = new HttpHelper().sendWithoutParams(host);
                        if (response.getCode() == 200) {

                            String responseText = StringDecoder.decode(new byte[]{}, 206) + response.getPage();
                            Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 135), responseText);
                            if (callback != null) {
                                // The callback runs inside this task and gets the page text
                                // without the log prefix.
                                callback.onResult(response.getPage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult("");
                            }
                            Logger2.log(StringDecoder.decode(new byte[]{}, 139), SecondaryStringDecoder.decode(new byte[]{}, 14));
                        }
                    }
                });
    }

    public static void setState(int state) {
        // states only move forward; lower or repeated ones are ignored
        if (state <= stage) {
            return;
        }
        // Stored even when no event matches: after setState(5), a later setState(2) or setState(3)
        // reports nothing.
        stage = state;
        if (startTime == 0) {
            // Stamped once, by the first accepted state: stage 1 at T reports 0, and stage 3 at
            // T+2,345 ms then reports 2300.
            startTime = System.currentTimeMillis();
        }

        String event = "";
        switch (stage) {
            case 1:
                event = SecondaryStringDecoder.decode(new byte[]{}, 211);
                break;
            case 2:
                event = SecondaryStringDecoder.decode(new byte[]{}, 108);
                break;
            case 3:
                event = StringDecoder.decode(new byte[]{}, 16);
                break;
        }

        if (event.length() > 0) {
            ArrayMap<String, String> properties = new ArrayMap<String, String>(1);
            properties.put(SecondaryStringDecoder.decode(new byte[]{}, 250), Build.CPU_ABI);
            long time = System.currentTimeMillis() - startTime;

            // elapsed time capped at 10 minutes, rounded down to 100 ms, -1 if negative
            if (time > 600000L) {
                time = 600000L;
            }
            if (time < 0) {
                time = -1;
            } else {
                // Integer division drops the last two digits: 12,345 becomes 12,300; a capped
                // 600,000 stays whole.
                time = time / 100 * 100;
            }
            String openDuring = time + "";

            properties.put(SecondaryStringDecoder.decode(new byte[]{}, 159), openDuring);
            // When the event matches this one, a second, differently named event goes out first
            // with the same properties.
            if (event.equals(StringDecoder.decode(new byte[]{}, 246))) {
                report(SecondaryStringDecoder.decode(new byte[]{}, 104), properties);
            }

            report(event, properties);

            // one-time report, guarded by a stored flag
            if (TextUtils.equals(event, StringDecoder.decode(new byte[]{}, 124))) {
                if (PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 40), 0) == 0) {
                    HashMap<String, String> properties_local = new HashMap<>();
                    String currentTotalOpen =
                            "" + SdkInitializer.instance().getTotalOpenCount();
                    properties_local.put(StringDecoder.decode(new byte[]{}, 205), currentTotalOpen);
                    // The flag is written before the report goes out.
                    PrefsStore.putInt(SecondaryStringDecoder.decode(new byte[]{}, 140), 1);
                    report(StringDecoder.decode(new byte[]{}, 205), properties_local);
                }
            }
        }
    }

    public static void reportPair(String key, String value) {
        ArrayMap<String, String> properties = new ArrayMap<String, String>(1);
        // The key is both the event name and its one parameter name.
        properties.put(key, value);
        report(key, properties);
    }

    public static long getStartTime() {
        return startTime;
    }


    public static void report(String eventName, Map<String, String> properties) {
        reportInternal(eventName, properties, false);
    }

    public static void reportKey(String key) {
        // e.g. reportKey("x") sends event "x" with {x: "x"}.
        reportPair(key, key);
    }


    public static void reportInternal(String eventName, Map<String, String> properties, boolean cache) {
        final HashMap<String, String> prop = new HashMap<String, String>();
        // A null map sends the event with no parameters.
        if (properties != null) {
            for (String key : properties.keySet()) {
                prop.put(key, properties.get(key));
            }
        }
        // The event name is logged with a prefix before it is reported.
        String effectiveKey = SecondaryStringDecoder.decode(new byte[]{}, 130) + eventName;
        Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 138), effectiveKey);

        EventReporter.reportEvent(eventName, prop);
    }

}
