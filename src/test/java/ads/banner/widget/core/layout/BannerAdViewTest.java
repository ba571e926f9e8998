/*
 * Shows BannerAdView in a Robolectric activity's content frame and checks three things. First, the
 * layout it takes from the request's width, height, left and top params. Second, how it narrows a
 * banner that runs past the screen's bottom edge. Third, its close button and the actions it
 * reports. Params are strings, so request writes each number as text.
 */
package ads.banner.widget.core.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fy.bzwzl.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.core.base.app.holder.AppHolder;
import ad.core.sdk.client.AdClient;
import ad.core.sdk.client.AdManager;
import ads.banner.widget.core.AdContext;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {
    // Param keys are the hidden-string placeholders the banner reads and writes.
    private static final String WIDTH = "StringDecoder.decode#127";
    private static final String HEIGHT = "StringDecoder.decode#99";
    private static final String LEFT = "StringDecoder.decode#196";
    private static final String TOP = "StringDecoder.decode#5";
    private final List<Integer> actions = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        AppHolder.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        AdManager.getManager().setListener(new AdManager.Listener() {
            @Override
            public void onAdAction(AdClient client, int action) {
                actions.add(action);
            }
        });
    }

    /**
     * Builds a banner request whose four position params are the given pixel numbers as strings.
     */
    private static AdContext request(int width, int height, int left, int top) {
        AdContext request = new AdContext("banner", "bottom", "slot");
        request.putParam(WIDTH, "" + width);
        request.putParam(HEIGHT, "" + height);
        request.putParam(LEFT, "" + left);
        request.putParam(TOP, "" + top);
        return request;
    }

    /**
     * A 300x100 banner at 10,20 fits on the screen, so the layout params take those four numbers
     * unchanged, and the banner also writes its width back under another key as "300".
     */
    @Test
    public void bannerIsLaidOutAtItsConfiguredSizeAndClosed() {
        AdContext request = request(300, 100, 10, 20);
        BannerAdView banner = new BannerAdView(activity, request);
        assertTrue(banner.show(content));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(300, lp.width);
        assertEquals(100, lp.height);
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals("300", request.getParam("TextDecoder.decode#41"));

        // Clicking the view with id crq detaches the banner and reports RESULT after SHOW, with
        // error code 0.
        banner.findViewById(R.id.crq).performClick();
        assertNull(banner.getParent());
        assertEquals(List.of(AdClient.ACTION_SHOW, AdClient.ACTION_RESULT), actions);
        assertEquals(0, request.getErrorCode());
    }

    /**
     * The top is set 60 px above the screen's bottom edge, so the 300-px banner is cut to 60 px
     * wide and centred. For a screen 320 px wide, say, the left margin is (320 - 60) / 2 = 130.
     */
    @Test
    public void bannerBelowTheScreenEdgeIsNarrowedAndCentred() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        BannerAdView banner = new BannerAdView(activity, request(300, 100, 0, screenHeight - 60));
        assertTrue(banner.show(content));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(60, lp.width);
        assertEquals((screenWidth - 60) / 2, lp.leftMargin);
    }
}
