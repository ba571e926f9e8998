/*
 * Checks what the application start has already done before the test body runs. AppContext must
 * hold the very Robolectric application, and one of that application's registered receivers must
 * be a StateListener.
 */
package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.xiaomi.onetrack.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The application start hands the tracking library its context and starts its event store's listener. */
@RunWith(RobolectricTestRunner.class)
public class LibraryStartTest {
    @Test
    public void applicationStartSetsTheContextAndListensForStateBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.getContext());
        boolean listening = false;
        // The loop goes over every receiver Robolectric recorded for the application and ORs in
        // the instanceof result, so one match anywhere is enough.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            listening |= wrapper.broadcastReceiver instanceof StateListener;
        }
        assertTrue(listening);
    }
}
