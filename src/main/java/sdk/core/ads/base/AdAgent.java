/*
 * Subclasses supply every ad operation. The base class only stores the Activity given to init,
 * which always returns true, and nulls it in onDestroy so a finished adapter holds no reference to
 * the screen. onPause is an empty hook for subclasses to override.
 */
package sdk.core.ads.base;

import android.app.Activity;

/** An ad-network adapter: the hooks the ad code drives it through. */
public abstract class AdAgent {
    public Activity activity;

    public abstract void openAD(AdItem adItem, AdView adView);

    public abstract void checkAD(AdItem adItem);

    public abstract void loadAD(AdItem adItem);

    public abstract void clearTimeOutAd(AdItem adItem);

    public abstract void closeAD(AdItem adItem);

    public abstract String getName();

    public abstract void loadAdSource(AppInfoHelper appInfoHelper);

    public abstract void openSplash(String first, String second, String third, String fourth);

    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    public void onDestroy() {
        activity = null;
    }

    public void onPause() {
    }
}
