/*
 * Starts the bridge activity under Robolectric and checks what it reports: the launch time
 * recorded at application start, the Android ID, the network state, the cutout flag and safe area,
 * and a posted local notification. Each answer is set up by writing state into a Robolectric
 * shadow (secure settings, connectivity manager, notification manager) and then read back through
 * the activity's own methods. The controller field carries the activity from the test into the
 * teardown, which runs the rest of its lifecycle.
 */
package app.cache.ip.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.zenbevio.sdk.bridge.UnityBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

import app.cache.ip.city.AdManager.SdkInitializer;
import app.cache.ip.city.notification.NotificationHelper;

// The start: the application, then the Unity host, which asks the device queries through the facade.
@RunWith(RobolectricTestRunner.class)
public class BridgeDeviceQueriesTest {
    private ActivityController<UnityBridgeActivity> controller;

    @After
    public void destroy() {
        // the host unregisters from EventBus, so later tests' events do not reach it
        controller.pause().stop().destroy();
    }

    @Test
    public void deviceQueriesAnswerThroughTheBridge() throws Exception {
        // setup() runs create, start, resume and visible, so the window and decor view exist
        // before the queries below use them.
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityBridgeActivity host = controller.get();
        // the application start began the launch clock in the key-value store
        assertTrue(SdkInitializer.instance().startTime > 0);

        // Robolectric's secure settings can be written, so the value read back proves the activity
        // reads Settings.Secure rather than returning a fixed string.
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", host.getAndroidId());

        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is expected to report 1, and no active network at all reports
        // 0, so both the present and the null branch are covered.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, host.getNetState());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, host.getNetState());

        assertFalse(UnityBridgeActivity.checkHasCutout());
        Rect frame = new Rect();
        host.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // With no cutout in the emulated window, the safe area is expected to be the whole visible
        // display frame, compared as the flattened "left top right bottom" string.
        assertEquals(frame.flattenToString(), UnityBridgeActivity.getScreenSafeRect());

        // the helper asks for its service under a hidden name the platform refuses: hand it the manager
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // Swapping in the real manager means the notification lands in the shadow that the
        // assertions below inspect.
        NotificationHelper.getInstance(host).client = nm;
        HashMap<String, String> data = new HashMap<>();
        data.put("text", "Your energy is full");
        // The map's "text" entry is what the posted notification is expected to show as its body
        // text.
        host.notifyNotification(7, "Energy", 0L, 1, data);
        // Idling the main looper runs anything the call posted there before the notification count
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());
        assertEquals("Your energy is full",
                shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
    }
}
