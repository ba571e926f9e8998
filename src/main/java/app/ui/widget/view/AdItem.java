/*
 * Abstract ad item with a four-string report callback, resume, pause and stop hooks, and a public
 * NativeAdView slot.
 */
package app.ui.widget.view;

import app.ui.widget.model.AdCallback;
import app.ui.widget.model.AdParam;

public abstract class AdItem extends StringDecoder {
    public abstract void report(String adActivity, String record, String target, String str);


    public abstract void onResume();

    public abstract void onPause(AdParam adParam, AdCallback clickListener);

    /**
     * Not set here, so it stays null until a caller assigns it.
     */
    public NativeAdView nativeAdView;

    public abstract void onStop(AdParam adParam);
}
