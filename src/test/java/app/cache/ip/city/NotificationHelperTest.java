/*
 * Resets the helper's singleton before each test, so every test builds a fresh helper on the test
 * application. It then hands the helper the real notification manager and inspects that manager
 * through its Robolectric shadow. Each notification is posted under the id hashKey returns for its
 * key string, so show, updateProgress and removeNotification all reach the same entry through that
 * key.
 */
package app.cache.ip.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import app.cache.ip.city.notification.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private NotificationHelper helper;
    private ShadowNotificationManager shown;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the shared instance makes getInstance build a new helper, so keys tracked in an
        // earlier test do not carry over.
        NotificationHelper.shared = null;
        helper = NotificationHelper.getInstance(app);
        // the service name the helper asks for is hidden (a placeholder the platform refuses): hand it the manager
        helper.client = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shown = shadowOf(helper.client);
    }

    @Test
    public void shownUpdatedAndRemoved() {
        helper.showNotification("title", "text", "apk-1", 3, 1);
        // Computing the id the same way as the helper lets the test find the posted notification.
        int id = helper.hashKey("apk-1");
        Notification n = shown.getNotification(id);
        assertEquals("title", n.extras.getString(NotificationCompat.EXTRA_TITLE));

        helper.updateProgress(40, "apk-1");
        // The update replaces the notification under the same id rather than adding a second one,
        // so the new progress is read from that id.
        assertEquals(40, shown.getNotification(id).extras.getInt(NotificationCompat.EXTRA_PROGRESS));

        helper.removeNotification("apk-1");
        assertNull(shown.getNotification(id));
        // the key is gone too: a late progress update shows nothing again
        helper.updateProgress(60, "apk-1");
        // The size is checked rather than one id, so nothing at all may have been posted.
        assertEquals(0, shown.size());
    }

    @Test
    public void customLayoutShowsProgress() {
        // With a last argument of 2, the progress notification is expected to carry a custom
        // content view.
        helper.showNotification("title", "text", "apk-2", 3, 2);
        helper.updateProgress(70, "apk-2");
        assertNotNull(shown.getNotification(helper.hashKey("apk-2")).contentView);
    }

    @Test
    public void tapRemovesTheNotification() throws Exception {
        helper.showNotification("title", "text", "apk-3", 3, 1);
        int id = helper.hashKey("apk-3");
        // Firing the tap intent and idling the main looper delivers it, after which the
        // notification is gone.
        shown.getNotification(id).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown.getNotification(id));
    }
}
