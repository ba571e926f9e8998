/*
 * Covers three pieces. The CacheService found through Services calls its FinishListener once after
 * attach and init. StageStats.setState reports an event only when the stage number rises.
 * HeartbeatTask runs its stop hook and cancels its pending future on its fiftieth run, or on its
 * first run once a stop has been requested. EventReporter.received keeps every reported event
 * across tests, so the stage test reads only the entries added after it starts.
 */
package app.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.mgvygk.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.cache.ip.city.sdk.callback.FinishListener;
import app.core.sdk.stats.lifecycle.StageStats;
import app.text.codec.strings.decode.SecondaryStringDecoder;
import framework.component.registry.api.provider.Services;
import framework.component.registry.api.provider.service.CacheService;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void preloadServiceFinishesEvenWhenAskedAfterInit() {
        // Services.get returns a list of implementations, and the first one is used; attach and
        // init run before preload, as the test name requires.
        CacheService service = Services.get(CacheService.class).get(0);
        service.attach(RuntimeEnvironment.getApplication());
        service.init(RuntimeEnvironment.getApplication());
        final int[] finished = {0};
        service.preload(new FinishListener() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        // The finish callback runs only after the main looper is idled, and the count of exactly 1
        // shows it is not called twice.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);
    }

    @Test
    public void stageStatsMoveForwardOnly() {
        // StageStats keeps its stage and start time in static fields, so they are reset: with
        // stage -1, any first stage counts as a rise.
        StageStats.stage = -1;
        StageStats.startTime = 0;
        int before = EventReporter.received.size();
        // Stage sequence 2, 1, 2, 3: going to 2 is reported, 1 is lower and skipped, 2 again is
        // equal and skipped, and 3 is reported, so exactly two events are sent.
        StageStats.setState(2);
        StageStats.setState(1);
        StageStats.setState(2);
        StageStats.setState(3);
        List<String> sent = new ArrayList<>(EventReporter.received.subList(before, EventReporter.received.size()));
        assertEquals(sent.toString(), 2, sent.size());
        // Each of the two reports is checked against its own expected event name, and its payload
        // starts with a brace.
        assertTrue(sent.get(0), sent.get(0).startsWith("reportEvent " + SecondaryStringDecoder.decode(new byte[]{}, 108) + " {"));
        assertTrue(sent.get(1), sent.get(1).startsWith("reportEvent " + app.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 16) + " {"));
        // the time since the first stage is floored to 100 ms
        String during = SecondaryStringDecoder.decode(new byte[]{}, 159) + "=";
        // The digits after the duration key are kept, and the first non-digit and everything after
        // it are cut off; for example "key=300,..." gives "300", which is a multiple of 100.
        String value = sent.get(1).substring(sent.get(1).indexOf(during) + during.length()).replaceAll("[^0-9].*", "");
        assertEquals(0, Long.parseLong(value) % 100);
    }

    @Test
    public void heartbeatStopsAfterItsLimit() {
        HeartbeatTask task = new HeartbeatTask();
        CompletableFuture<Void> future = new CompletableFuture<>();
        final int[] stopped = {0};
        task.setPendingFuture(future);
        task.setStopHook(new StopCallback() {
            @Override
            public void onEvent() {
                stopped[0]++;
            }
        });
        // Each run counts toward a limit, and 49 runs stay below it: the hook has not run and the
        // future is not cancelled.
        for (int i = 0; i < 49; i++) {
            task.run();
        }
        assertEquals(0, stopped[0]);
        assertFalse(future.isCancelled());
        // The fiftieth run reaches the limit, runs the stop hook once and cancels the future.
        task.run();
        assertEquals(1, stopped[0]);
        assertTrue(future.isCancelled());

        HeartbeatTask asked = new HeartbeatTask();
        // Once a stop is requested, the first run ends the task at once, even though no pending
        // future was set, and the shared counter goes from 1 to 2.
        asked.setStopRequested(true);
        asked.setStopHook(new StopCallback() {
            @Override
            public void onEvent() {
                stopped[0]++;
            }
        });
        asked.run();
        assertEquals(2, stopped[0]);
    }
}
