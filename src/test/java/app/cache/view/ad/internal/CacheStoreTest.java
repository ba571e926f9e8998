/*
 * Builds CacheStore from AdParams carrying a layout type and three string values for width, left
 * and top. It resolves the layout and then fixes the screen at 720x1280 before applyLayout, so the
 * size rules give known numbers.
 */
package app.cache.view.ad.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.fy.bzwzl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.view.ad.AdParams;

/**
 * The native template ad's size rules. Its show() asks for a system service by a hidden name, which the
 * placeholder does not name, so it stops there; the layout rules are checked on a known screen size.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {
    /**
     * The screen size is set after resolveLayout and before applyLayout, which reads it to place
     * and size the ad.
     */
    private static CacheStore store(int width, int left, int top) {
        AdParams params = new AdParams("native", "menu", "slot");
        params.layoutType = 2;
        params.put("StringPool.get#82", "" + width);
        params.put("StringPool.get#58", "" + left);
        params.put("StringPool.get#48", "" + top);
        CacheStore store = new CacheStore(RuntimeEnvironment.getApplication(), params);
        store.resolveLayout();
        store.screenWidth = 720;
        store.screenHeight = 1280;
        return store;
    }

    @Test
    public void squareAdIsPlacedAtItsConfiguredSizeAndPosition() {
        CacheStore store = store(300, 40, 100);
        // Layout type 2 selects the vz0 layout.
        assertEquals(R.layout.vz0, store.layoutResId);
        assertTrue(store.applyLayout());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) store.getLayoutParams();
        assertEquals(300, lp.width);
        assertEquals(300, lp.height);
        assertEquals(40, lp.leftMargin);
        assertEquals(100, lp.topMargin);
        // The width applied is also written back into the config as the text "300".
        assertEquals("300", store.config.getString("StringTable.get#97"));
    }

    @Test
    public void adReachingBelowTheScreenShrinksAndCentres() {
        CacheStore store = store(300, 0, 1100);
        assertTrue(store.applyLayout());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) store.getLayoutParams();
        // A 300 px ad at top 1100 would reach 1400, past the 1280 px screen; it shrinks to 180,
        // the room between 1100 and 1280.
        assertEquals(180, lp.width);
        // It is then centred horizontally: (720 − 180) / 2 = 270.
        assertEquals((720 - 180) / 2, lp.leftMargin);
    }

    @Test
    public void unknownLayoutTypeUsesTheFirstLayoutAndMissingSizeFails() {
        AdParams params = new AdParams("native", "menu", "slot");
        params.layoutType = 9;
        CacheStore store = new CacheStore(RuntimeEnvironment.getApplication(), params);
        store.resolveLayout();
        // An unknown type falls back to 0 and the uc layout; with no size given, applyLayout
        // returns false and sets a non-zero error code.
        assertEquals(0, store.layoutType);
        assertEquals(R.layout.uc, store.layoutResId);
        assertFalse(store.applyLayout());
        assertTrue(params.getErrorCode() != 0);
    }
}
