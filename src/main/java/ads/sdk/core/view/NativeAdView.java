package ads.sdk.core.view;

import android.view.View;

/** The game's view an ad is shown in. */
public interface NativeAdView {
    View getView();
}
