/*
 * Tests NativeAdImageLoader.loadImage, which reports its outcome on the AdItem it is given. When
 * AdCacheHelper holds NativeAdData with a bitmap for that item, the bitmap's width and height go
 * into the item's extras as decimal strings and the error code stays 0. A request with no cached
 * data, or with data holding neither a bitmap nor text content, ends with a nonzero error code.
 */
package app.config.sync.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.base.app.NativeAdData;
import app.config.sync.base.AdCacheHelper;
import app.config.sync.base.AdItem;

@RunWith(RobolectricTestRunner.class)
public class NativeAdImageTest {

    @Test
    public void loadedPictureSizeIsKeptOnTheRequest() {
        AdItem item = new AdItem("native", "menu", "slot");
        NativeAdData data = new NativeAdData(item);
        // The bitmap is 64 wide and 32 high, so the two size entries read back as "64" and "32".
        data.setBitmap(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        // The loader finds the data through the shared AdCacheHelper instance, so the data must be
        // put there before loadImage runs.
        AdCacheHelper.getInstance().put(data);
        NativeAdImageLoader.loadImage(item);
        // size keys are hidden strings (placeholders here)
        assertEquals("64", item.getExtras().get("StringTable.decode#238"));
        assertEquals("32", item.getExtras().get("StringPool.decode#0"));
        assertEquals(0, item.getErrorCode());
    }

    @Test
    public void requestWithoutAdOrWithoutAnythingToShowFails() {
        AdItem missing = new AdItem("native", "menu", "slot");
        // Nothing was cached for this item, so the lookup finds no data and the request fails.
        NativeAdImageLoader.loadImage(missing);
        assertTrue(missing.getErrorCode() != 0);

        AdItem empty = new AdItem("native", "menu", "slot");
        // This data is cached, but it has neither a bitmap nor content, which still gives a
        // nonzero error code.
        AdCacheHelper.getInstance().put(new NativeAdData(empty));
        NativeAdImageLoader.loadImage(empty);
        assertTrue(empty.getErrorCode() != 0);

        AdItem text = new AdItem("native", "menu", "slot");
        NativeAdData withText = new NativeAdData(text);
        // Text content alone, with no bitmap, is enough for loadImage to leave the error code at
        // 0.
        withText.content = "text ad";
        AdCacheHelper.getInstance().put(withText);
        NativeAdImageLoader.loadImage(text);
        assertEquals(0, text.getErrorCode());
    }
}
