/*
 * Holds one native ad's cover bitmap, image URL and three texts in public fields that the getters
 * return unchanged; nothing here loads or checks them, so any may be null until a caller sets it.
 */
package app.cache.view.model;

import android.graphics.Bitmap;

/** A loaded native ad's material: cover picture, image URL and texts. */
public class AdInfo {
    public Bitmap coverBitmap;
    public String imageUrl;
    public String title;
    public String subtitle;
    public String desc;

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }
}
