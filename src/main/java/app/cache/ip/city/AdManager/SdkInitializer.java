/*
 * Tracks launch timing and a launch counter in PrefsStore. init must be called before the getters,
 * since it sets firstLaunch, startTime and totalOpenCount from stored values and the current time.
 * elapsedMillis measures from the first recorded launch, and elapsedSeconds from the current
 * start.
 */
package app.cache.ip.city.AdManager;

import app.cache.ip.city.util.PrefsStore;
import app.core.config.common.core.SingletonBase;
import app.ip.ip.city.city.ByteStringDecoder;
import app.ip.ip.city.city.StringDecoder2;

public class SdkInitializer extends SingletonBase {

    public static SdkInitializer instance() {
        return (SdkInitializer) SingletonBase.getInstance(SdkInitializer.class);
    }

    public long firstLaunch;
    public long startTime;

    public void init() {
        long now = System.currentTimeMillis();
        firstLaunch = PrefsStore.getLong(StringDecoder2.decode(new byte[]{}
                ,109), 0);
        // A stored value of 0 means no first launch was recorded, so this start's time is saved
        // and used.
        if (0 == firstLaunch) {
            PrefsStore.putLong(ByteStringDecoder.decode(new byte[]{}
                    ,82), now);
            firstLaunch = now;
        }
        long previous = PrefsStore.getLong(StringDecoder2.decode(new byte[]{}
                ,175), 0);
        int click = 0 < previous ? -1 : (0 == previous ? 0 : 1);
        PrefsStore.putLong(StringDecoder2.decode(new byte[]{}
                ,204), now);
        startTime = now;
        // The counter persists across starts, so the first start reads 0 and stores 1.
        totalOpenCount = PrefsStore.getInt("total_open_count", 0) + 1;
        PrefsStore.putInt("total_open_count", totalOpenCount);
    }

    public int totalOpenCount;

    // How many times the app has started, this start included.
    public int getTotalOpenCount() {
        return totalOpenCount;
    }

    public long elapsedMillis() {
        long now = System.currentTimeMillis();
        // If the clock reads earlier than firstLaunch, this returns 0 instead of a negative span.
        if(now > firstLaunch) {
            return now - firstLaunch;
        }
        return 0;
    }

    public int elapsedSeconds() {
        long now = System.currentTimeMillis();
        if(now > startTime) {
            // Truncates to whole seconds, so 2999 ms gives 2.
            long elapsed = (now - startTime) / 1000l;
            return (int) elapsed;
        }
        return 0;
    }

}
