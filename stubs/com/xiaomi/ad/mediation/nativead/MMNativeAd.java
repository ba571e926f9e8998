// Stand-in for the mediation ad SDK's loaded native ad (ad network, not rebuilt): a title naming the slot, a text
// naming the app, and a plain picture of the size the request asked for.
package com.xiaomi.ad.mediation.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMNativeAd {
    public final String title;
    public final String description;
    public final Drawable image;

    MMNativeAd(Context context, String tagId, MMAdConfig config) {
        title = "Ad of slot " + tagId;
        description = "Shown in " + context.getPackageName();
        ShapeDrawable picture = new ShapeDrawable();
        picture.getPaint().setColor(Color.DKGRAY);
        picture.setIntrinsicWidth(config.imageWidth);
        picture.setIntrinsicHeight(config.imageHeight);
        image = picture;
    }
}
