/*
 * Builds a template JSON with an image box plus an array of a background box and a text box,
 * stores it in AdInfo.templates, and constructs ImageTextAdView from it. It checks that the view
 * binder's ids resolve to the view's own fields, and that show() attaches the view and sizes each
 * child from the template numbers.
 */
package app.cache.view.layout.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.core.sdk.client.AdClient;
import app.cache.view.layout.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class ImageTextAdViewTest {
    // Template keys are the hidden-string placeholders the view reads.
    private static String k1(int key) {
        // Both helpers join a prefix with a number to build the template keys the view reads.
        return "StringDecoder.decode#" + key;
    }

    private static String k2(int key) {
        return "StringDecoder2.decode#" + key;
    }

    private static void assertBox(FrameLayout.LayoutParams lp, int left, int top, int width, int height) {
        assertEquals(left, lp.leftMargin);
        assertEquals(top, lp.topMargin);
        assertEquals(width, lp.width);
        assertEquals(height, lp.height);
    }

    @Test
    public void templateAdViewIsBoundToItsViewsAndLaidOutFromItsTemplate() throws Exception {
        JSONObject background = new JSONObject().put(k1(49), 10).put(k1(155), 20).put(k2(61), 200).put(k1(20), 100);
        JSONObject text = new JSONObject().put(k2(23), 30).put(k2(227), 90).put(k2(79), 150).put(k1(124), 40);
        // The image box's 5 and 8 become the outer view's origin, and every child box is placed
        // relative to it.
        JSONObject image = new JSONObject().put(k1(59), 5).put(k2(203), 8).put(k1(113), 120).put(k1(168), 80);
        AdInfo info = new AdInfo(new AdClient("native", "menu", "slot"));
        info.templates.put(k2(32), new JSONObject().put(k2(123), image)
                .put(k1(45), new JSONArray().put(background).put(text)).toString());

        ImageTextAdView view = new ImageTextAdView(RuntimeEnvironment.getApplication(), info);
        assertSame(view.textView, view.viewBinder.root.findViewById(view.viewBinder.textViewId));
        assertSame(view.imageFrame, view.viewBinder.root.findViewById(view.viewBinder.imageFrameId));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertTrue(view.show(parent));
        assertSame(parent, view.getParent());
        // The outer box sits at the image origin (5, 8) and reaches the furthest child edge:
        // background 5 + 200 = 205 wide, text 82 + 40 = 122 high.
        assertBox((FrameLayout.LayoutParams) view.getLayoutParams(), 5, 8, 205, 122);
        // The background's 10, 20 minus the origin 5, 8 gives 5, 12.
        assertBox((FrameLayout.LayoutParams) view.backgroundView.getLayoutParams(), 5, 12, 200, 100);
        // The text's 30, 90 minus 5, 8 gives 25, 82.
        assertBox((FrameLayout.LayoutParams) view.textView.getLayoutParams(), 25, 82, 150, 40);
        assertBox((FrameLayout.LayoutParams) view.imageFrame.getLayoutParams(), 0, 0, 120, 80);
        assertSame(view.logoLayout, view.viewBinder.root.findViewById(view.viewBinder.logoLayoutId));
        // After show(), the logo layout holds one child and three views are tracked.
        assertEquals(1, view.logoLayout.getChildCount());
        assertEquals(3, view.trackedViews.size());
    }
}
