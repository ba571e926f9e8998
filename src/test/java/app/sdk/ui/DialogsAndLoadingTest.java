/*
 * Tests three UI pieces, with ContextHolder set to the test activity. InputDialog's OK click
 * passes the typed text to its listener only when the field is not empty, and shows a toast
 * otherwise. NoticeDialog's button closes the dialog, reports an event and saves a flag that
 * NativeBridge.getData reads back. LoadingDrawable places three dots to the right of its text and
 * moves each dot with its own animator.
 */
package app.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fy.bzwzl.mi.R;
import com.mgvygk.EventReporter;
import com.quavonix.NativeBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.sdk.bridge.InputDialog;
import app.sdk.core.core.common.ContextHolder;
import app.sdk.ui.dialog.NoticeDialog;
import app.sdk.ui.loading.LoadingDrawable;
import lib.base.common.text.codec.StringDecoder;
import lib.base.common.text.codec.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndLoadingTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialogs are built after ContextHolder is given the activity.
        ContextHolder.getInstance().config(activity);
    }

    @Test
    public void inputDialogRefusesAnEmptyFieldAndHandsOnText() {
        // Its own initViews stops on a hidden system-service name, so the views are put in here.
        InputDialog dialog = new InputDialog(activity, 0);
        // The dialog's layout is inflated by hand, and its input field and OK button are put into
        // the fields that onClick reads.
        View root = LayoutInflater.from(activity).inflate(R.layout.j23, null);
        dialog.etInput = (EditText) root.findViewById(R.id.olr);
        dialog.okBtn = (ImageView) root.findViewById(R.id.oss);
        List<String> received = new ArrayList<>();
        dialog.setListener(received::add);

        // With the field empty, the listener gets nothing and a toast is shown instead.
        dialog.onClick(dialog.okBtn);
        assertTrue(received.isEmpty());
        assertNotNull(ShadowToast.getLatestToast());

        // Once the field holds text, the same click passes the text on exactly once.
        dialog.etInput.setText("name");
        dialog.onClick(dialog.okBtn);
        assertEquals(List.of("name"), received);
    }

    @Test
    public void noticeButtonSavesTheFlagReportsAndCloses() {
        NoticeDialog dialog = new NoticeDialog(activity, 0);
        dialog.show();
        // The dialog is shown first, so the button can be found in its view tree and clicked.
        dialog.findViewById(R.id.qsy).performClick();
        assertFalse(dialog.isShowing());
        // The click's report is the newest entry in EventReporter.received, so it is read from the
        // end of the list.
        assertEquals("reportDetailed " + StringDecoder.decode(new byte[]{}, 96),
                EventReporter.received.get(EventReporter.received.size() - 1));
        // The native library reads the saved flag back.
        assertEquals(StringDecoder2.decode(new byte[]{}, 150), NativeBridge.getData(StringDecoder.decode(new byte[]{}, 107)));
    }

    /**
     * Runs with Robolectric's native graphics mode, in which the paint measures and draws the
     * text.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadingDotsSitRightOfTheTextAndBounce() {
        LoadingDrawable drawable = new LoadingDrawable(activity, "Loading");
        assertEquals(3, drawable.circles.size());
        // Dot i sits at textX + textWidth + spacing × (i + 1); with a spacing s, the three dots
        // are s, 2s and 3s past the text's right edge.
        for (int i = 0; i < 3; i++) {
            assertEquals(drawable.textX + drawable.textWidth + drawable.spacing * (i + 1), drawable.circles.get(i).getX());
        }
        // One bounce takes 800 ms: up at a quarter, down at three quarters.
        int step = drawable.textHeight / 10;
        // step is textHeight / 10 in integer division; for example, a text height of 45 gives step
        // 4. The check that it is above zero keeps the offset checks from passing trivially.
        assertTrue(step > 0);
        // Setting animator 1's play time moves dot 1 only: at 200 ms it is 3 steps above centerY,
        // and at 600 ms it is 7 steps above.
        drawable.animators.get(1).setCurrentPlayTime(200);
        assertEquals(drawable.centerY - step * 3, LoadingDrawable.getCircleY(drawable, 1));
        drawable.animators.get(1).setCurrentPlayTime(600);
        assertEquals(drawable.centerY - step * 7, LoadingDrawable.getCircleY(drawable, 1));
        // getCircleY gives the same y as the one stored on the dot itself.
        assertEquals(drawable.circles.get(1).getY(), LoadingDrawable.getCircleY(drawable, 1));

        // The drawable's alpha is passed on to the text paint.
        drawable.setAlpha(100);
        assertEquals(100, drawable.textPaint.getAlpha());
    }
}
