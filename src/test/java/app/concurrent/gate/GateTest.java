/*
 * Checks that SerialScheduler returns one shared instance, runs tasks in submission order and
 * drops tasks submitted after shutdown. Also checks that SignalLatch lets every waiting thread
 * through once signalled and that its flag reads false again after reset.
 */
package app.concurrent.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GateTest {

    @Test
    public void schedulerRunsTasksOneAfterAnotherAndDropsThemAfterShutdown() throws Exception {
        assertSame(SerialScheduler.getInstance(), SerialScheduler.getInstance());
        // A separate instance is used so the shared one is never shut down.
        SerialScheduler scheduler = new SerialScheduler();
        List<Integer> order = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 5; i++) {
            int n = i;
            scheduler.execute(() -> order.add(n));
        }
        // Tasks queued before shutdown still run; the task queued after it never appears in the
        // list.
        scheduler.shutdown();
        scheduler.execute(() -> order.add(99));
        scheduler.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(List.of(0, 1, 2, 3, 4), order);
    }

    @Test
    public void signalReleasesEveryWaiterAndResetClosesTheLatch() throws Exception {
        SignalLatch latch = new SignalLatch();
        CountDownLatch released = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            Thread t = new Thread(() -> {
                try {
                    latch.await();
                    released.countDown();
                } catch (InterruptedException ignored) {
                }
            });
            // Daemon threads cannot keep the JVM alive if a waiter were never released.
            t.setDaemon(true);
            t.start();
        }
        // The pause gives both threads time to block in await, so the signal releases threads that
        // are already waiting.
        Thread.sleep(200);
        latch.setSignaled(true);
        assertEquals(true, released.await(5, TimeUnit.SECONDS));
        // Setting the latch back to false closes it again for later waiters.
        latch.setSignaled(false);
        assertFalse(latch.signaled);
    }
}
