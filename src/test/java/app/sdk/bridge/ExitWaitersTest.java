/*
 * Tests how AppNavigator.exit waits on SdkSession before it finishes the activity and calls
 * System.exit. While the session state is 4, it checks again every 100 ms. With state 1, the wait
 * ends as soon as setState moves the session to 2. ExitCheckListener.onRetry restarts the session
 * and waits again. ExitTrap turns the final exit into a SecurityException, so a finished wait
 * appears as that exception.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.sdk.platform.core.session.SdkSession;

/** The exit waiters; System.exit is turned into an exception so the test JVM goes on. */
@RunWith(RobolectricTestRunner.class)
public class ExitWaitersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // SdkSession.current() is shared across tests, so its progress callback is cleared and its
        // state set to 0 before each test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkSession.current().setProgressCallback(null);
        SdkSession.current().setState(0);
        // The trap is installed in setUp and removed in tearDown, so only these tests run with
        // exits turned into exceptions.
        ExitTrap.install();
    }

    @After
    public void tearDown() {
        ExitTrap.remove();
    }

    /**
     * Moves the main looper's clock forward, which runs any delayed checks that the exit wait has
     * posted.
     */
    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void busySessionKeepsTheGameAndIsCheckedAgainEvery100ms() {
        SdkSession.current().setState(4);
        new AppNavigator().exit(activity);
        // 250 ms covers the checks at 100 and 200 ms, and both still see the busy state 4, so the
        // activity keeps running.
        waitMillis(250);
        assertFalse(activity.isFinishing());
        // With the progress callback cleared, changing the state alone does not end the wait; only
        // the next timed check can see state 2.
        SdkSession.current().setProgressCallback(null);
        SdkSession.current().setState(2);
        // That check comes within 100 ms, sees the session is no longer busy, finishes the
        // activity and calls exit, which the trap turns into the exception.
        assertThrows(SecurityException.class, () -> waitMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sessionProgressEndsTheWaitAtOnce() {
        SdkSession.current().setState(1);
        new AppNavigator().exit(activity);
        assertFalse(activity.isFinishing());
        // The exception is thrown from inside setState, so the exit runs through the progress
        // callback as soon as the state changes; the message shows exit status 0.
        SecurityException exit = assertThrows(SecurityException.class, () -> SdkSession.current().setState(2));
        assertEquals("exit 0", exit.getMessage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryRestartsTheSessionAndWaitsForIt() {
        SdkSession.current().setState(3);
        new ExitCheckListener(new AppNavigator(), activity).onRetry();
        // onRetry puts the session back into STARTING, and 300 ms of waiting does not finish the
        // activity while it is starting.
        assertEquals(SdkSession.STARTING, SdkSession.current().getState());
        waitMillis(300);
        assertFalse(activity.isFinishing());
    }
}
