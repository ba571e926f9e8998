package ads.sdk.core.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ads.sdk.core.base.AdViewHandler;
import ads.sdk.core.view.AdContext;
import ads.sdk.core.view.NativeAdView;

/**
 * Base of the resource-driven banner views: the request (TAG) and its material (client), whether the content is
 * ready, and the game's view holder the banner is laid out in.
 */
public abstract class ResourceBannerView extends FrameLayout {
    /** Holds the game's view an ad is shown in. */
    public interface AdViewHolder {
        NativeAdView getAdView();
    }

    public final AdContext TAG;
    public final AdResource client;
    public boolean contentReady;
    public AdViewHolder adViewHolder;
    public Object mediaTag;

    public ResourceBannerView(Context context, AttributeSet attrs, int defStyleAttr, AdContext adContext) {
        super(context, attrs, defStyleAttr);
        this.TAG = adContext;
        this.client = adContext.resource;
    }

    public abstract void setAdResources(AdViewHandler handler);

    public abstract void applyMediaLayout(NativeAdView adView);

    public abstract void applyBadge(AdViewHandler handler);

    public abstract void attachView(AdViewHandler handler, String link);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    /** Whether the banner takes its material as soon as it is made. */
    public abstract boolean isAutoLoad();

    public abstract String getTitle();
}
