package sdk.core.ads.base;

import android.view.ViewGroup;

/** Where an adapter shows an ad that goes into the game's screen. */
public class AdView {
    public final ViewGroup container;

    public AdView(ViewGroup container) {
        this.container = container;
    }
}
