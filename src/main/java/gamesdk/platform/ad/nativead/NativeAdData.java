package gamesdk.platform.ad.nativead;

import ad.core.sdk.client.AdClient;

/** A native ad to render in the game's own screen: its request, title and description. */
public class NativeAdData {
    public final AdClient client;
    public final String title;
    public final String desc;

    public NativeAdData(AdClient client, String title, String desc) {
        this.client = client;
        this.title = title;
        this.desc = desc;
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
