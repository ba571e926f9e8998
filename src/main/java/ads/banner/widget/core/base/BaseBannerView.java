package ads.banner.widget.core.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.template.listener.TemplateAdLoader;
import ads.banner.widget.core.AdContext;
import ads.banner.widget.core.view.AdViewContext;

/**
 * A banner view for one request: builds its views at once, lays itself out from the request's params when
 * shown in a parent, asks the network for its template ad in the media view, and ends the request when closed.
 */
public abstract class BaseBannerView extends FrameLayout {
    public final AdContext TAG;
    public AdViewContext adViewContext;
    public final List<View> trackedViews = new ArrayList<>();

    public BaseBannerView(Context context, AdContext adContext) {
        super(context);
        this.TAG = adContext;
        initView();
    }

    public abstract void initView();

    public abstract boolean applyLayout();

    public abstract String getAdId();

    public abstract void onDetach();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    /** Lays the banner out and adds it to the parent; false (and not shown) when the layout fails. */
    public boolean show(ViewGroup parent) {
        if (!applyLayout()) {
            return false;
        }
        parent.addView(this);
        TAG.recordShow();
        new TemplateAdLoader().load(TAG, (ViewGroup) adViewContext.getMediaView());
        return true;
    }

    /** The user closed the banner: it leaves the screen and the request ends well. */
    public void closeAd() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDetach();
        TAG.recordClose();
        TAG.release();
    }
}
