package gamesdk.platform.ad.nativead;

import android.graphics.drawable.Drawable;

import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import ad.core.sdk.client.AdClient;

/** A native ad the network answered, to render in the game's own screen: its request, title, description and picture. */
public class NativeAdData {
    public final AdClient client;
    public final String title;
    public final String desc;
    public final Drawable image;

    public NativeAdData(AdClient client, MMNativeAd ad) {
        this.client = client;
        this.title = ad.title;
        this.desc = ad.description;
        this.image = ad.image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void expose() {
        if (!client.shown) {
            client.recordShow();
        }
    }

    public void click() {
        client.recordClick();
    }

    /** The native ad was closed after it was seen: the request ends well. */
    public void close() {
        if (!client.released) {
            client.recordClose();
            client.release();
        }
    }
}
