/*
 * Drives AdDialogRunnable under Robolectric on a plain activity after the shared
 * DialogStateManager is disabled, then checks which dialog shows, when it shows, what it says and
 * what its buttons do. The tests move the main looper forward to reach delayed and posted work.
 * They then check that the manager is enabled again once the runnable or its dialog is done.
 */
package stringtable.core.ui.screenstate.dialog.adcontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fy.bzwzl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stringtable.core.ui.screenstate.manager.DialogStateManager;

@RunWith(RobolectricTestRunner.class)
public class AdDialogRunnableTest {

    @Test
    public void downloadDialogAskedBeforeItsDataShowsTwoSecondsLaterAndItsButtonsWorkAfterAFailedDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContext app = new AdContext("", "", true);
        AdManager manager = new AdManager(new AdManager.AdData("2", "a new game"));
        // The manager is a singleton, so its flag carries over between tests; setting it false
        // first lets the final assertTrue show that the runnable turned it back on.
        DialogStateManager.getInstance().setEnabled(false);

        new AdDialogRunnable(manager, false, activity, app).run();
        // Right after run there is no dialog yet; it appears only after the main looper moves on
        // two seconds.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("a new game", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        TextView download = dialog.findViewById(R.id.tv_left_btn);
        // The left button starts the download, so loading turns true and the button is disabled at
        // once.
        download.performClick();
        assertTrue(app.loading);
        assertFalse(download.isEnabled());
        // the address is no URL: the download fails and the button can be tapped again
        for (long end = System.currentTimeMillis() + 5000; app.loading && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Real time passes between idles so that work finishing off the main looper can post
            // its result; the loop stops when loading clears or after five seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(app.loading);
        assertTrue(download.isEnabled());
        assertTrue(dialog.isShowing());

        // The right button closes the dialog and re-enables the manager.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(DialogStateManager.getInstance().enabled);
    }

    @Test
    public void noDialogForTypeZeroAndRequiredUpdateClosesTheGameOnRefusal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogStateManager.getInstance().setEnabled(false);
        // Type "0" shows no dialog, yet the manager is still re-enabled.
        new AdDialogRunnable(new AdManager(new AdManager.AdData("0", "")), true, activity, new AdContext("", "", true)).run();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(DialogStateManager.getInstance().enabled);

        new AdDialogRunnable(new AdManager(new AdManager.AdData("1", "update")), true, activity, new AdContext("", "", true)).run();
        // With type "1" and the second argument true, refusing through the right button finishes
        // the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
