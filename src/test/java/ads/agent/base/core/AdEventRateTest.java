/*
 * Checks that ActivityLifecycleHelper's click counter reports TOO_MANY_CLICKS once when six of its
 * last sixteen events are clicks, and then starts over.
 */
package ads.agent.base.core;

import static org.junit.Assert.assertEquals;

import com.mgvygk.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventRateTest {
    // What the counter reports when clicks crowd its window (a hidden-string placeholder).
    private static final String TOO_MANY_CLICKS = "log TextDecoder.decode#138";

    /**
     * Counts how often the report string reached EventReporter; received is static, so the test
     * clears it first.
     */
    private static long flushes() {
        return EventReporter.received.stream().filter(TOO_MANY_CLICKS::equals).count();
    }

    private static void repeat(int times, Runnable r) {
        for (int i = 0; i < times; i++) {
            r.run();
        }
    }

    /**
     * Traced: 5 clicks and then 16 exposures slide every click out of the 16-event window. 5 more
     * clicks give 5 of 16 and no report. The sixth gives 6 and one report, which resets
     * recentClicks to 0. An empty name is not counted.
     */
    @Test
    public void sixClicksAmongTheLastSixteenEventsAreReportedOnce() {
        final ActivityLifecycleHelper counter = new ActivityLifecycleHelper();
        EventReporter.received.clear();
        repeat(5, () -> counter.track("ad"));
        repeat(11, () -> counter.trackFirst("ad"));
        // exposures push the five clicks out of the 16-event window
        repeat(5, () -> counter.trackFirst("ad"));
        repeat(5, () -> counter.track("ad"));
        assertEquals(0, flushes());
        counter.track("ad");
        assertEquals(1, flushes());
        assertEquals(0, counter.recentClicks);
        counter.track("");
        assertEquals(0, counter.recentClicks);
    }
}
