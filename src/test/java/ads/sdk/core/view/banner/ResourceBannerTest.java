/*
 * Tests the banner base through Banner, a subclass that records whatever the base hands it. One
 * test gives material with a media view and checks readiness, the badge link, the retry count and
 * the logo. The other gives a picture, then a resource with nothing in it.
 */
package ads.sdk.core.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.fy.bzwzl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.sdk.core.base.AdViewHandler;
import ads.sdk.core.view.AdContext;

@RunWith(RobolectricTestRunner.class)
public class ResourceBannerTest {
    /** The banner base has no subclass in the program; this one keeps what it is given. */
    static class Banner extends BannerAdView {
        /**
         * The last bitmap or media view the base passed on, showing which branch the constructor
         * took.
         */
        Object shown;

        Banner(Context context, AdContext request) {
            super(context, request);
        }

        @Override
        public void setImageViewParams(Bitmap bitmap) {
            shown = bitmap;
        }

        @Override
        public void setMediaViewParams(View mediaView) {
            shown = mediaView;
        }

        /**
         * Auto-load on, so the constructor takes the material straight away.
         */
        @Override
        public boolean isAutoLoad() {
            return true;
        }

        @Override
        public String getTitle() {
            return "title";
        }
    }

    @Test
    public void bannerTakesItsMediaAtOnceAndIsAttachedWhenReady() {
        Context context = RuntimeEnvironment.getApplication();
        AdResource material = new AdResource();
        material.mediaView = new View(context);
        AdContext request = new AdContext("banner", "top", "slot", material);
        request.loadTimeout = 3000;
        Banner banner = new Banner(context, request);
        assertTrue(banner.contentReady);
        assertSame(material.mediaView, banner.shown);

        final String[] attached = new String[1];
        // applyBadge hands the handler the banner's title as the link and counts one retry on the
        // request.
        banner.applyBadge(new AdViewHandler() {
            @Override
            public void attachLayout(View view, String link) {
                attached[0] = link;
            }
        });
        assertEquals("title", attached[0]);
        assertEquals(1, request.getRetryCount());

        // setGGLogo puts a view with id yts first in the given layout.
        LinearLayout logo = new LinearLayout(context);
        banner.setGGLogo(logo);
        assertEquals(R.id.yts, logo.getChildAt(0).getId());
    }

    @Test
    public void bannerWithoutMaterialReportsItsFailure() {
        Context context = RuntimeEnvironment.getApplication();
        AdResource picture = new AdResource();
        picture.image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A resource holding only an image is passed on as that same bitmap.
        assertSame(picture.image, new Banner(context, new AdContext("banner", "top", "slot", picture)).shown);

        // A resource with neither image nor media leaves contentReady false and sets a non-zero
        // error code.
        AdContext empty = new AdContext("banner", "top", "slot", new AdResource());
        empty.loadTimeout = 3000;
        Banner banner = new Banner(context, empty);
        assertFalse(banner.contentReady);
        assertTrue(empty.getErrorCode() != 0);
    }
}
