/*
 * Carries one loaded native ad, stored in AdCacheHelper under its AdItem request;
 * NativeAdImageLoader reads its image URLs, content, media and type and fills in the bitmap once
 * the first URL has loaded.
 */
package app.config.base.app;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.config.sync.base.AdItem;

/** A loaded native ad: its request, image URLs and picture, text content, media and kind. */
public class NativeAdData {
    public final AdItem adItem;
    /**
     * Created empty and never replaced; callers fill it through getImageUrls, which returns this
     * same list.
     */
    public final List<String> imageUrls = new ArrayList<>();
    public Bitmap bitmap;
    public String content;
    public Object media;
    public String type;

    public NativeAdData(AdItem adItem) {
        this.adItem = adItem;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public String getContent() {
        return content;
    }

    public Object getMedia() {
        return media;
    }

    public String getType() {
        return type;
    }
}
