package app.cache.view.layout.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fy.bzwzl.mi.R;

import java.util.ArrayList;
import java.util.List;

import ads.banner.internal.support.display.DensityUtils;
import app.cache.view.layout.AdInfo;
import app.cache.view.layout.binder.ViewBinder;

/**
 * A native ad view built from a template: builds its views at once, and when shown lays them out from the
 * ad's template and goes into the parent.
 */
public abstract class AdWidget extends FrameLayout {
    public final AdInfo adInfo;
    public ViewBinder viewBinder;
    public final List<View> trackedViews = new ArrayList<>();

    public AdWidget(Context context, AdInfo info) {
        super(context);
        this.adInfo = info;
        initViews();
    }

    public abstract String TAG();

    public abstract void initViews();

    public abstract boolean applyConfig();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public void setGGLogo(LinearLayout container) {
        addAdMark(container);
    }

    /** Adds the ad mark to a logo row. */
    public static void addAdMark(LinearLayout container) {
        ImageView mark = new ImageView(container.getContext());
        mark.setImageResource(R.drawable.plu);
        int height = DensityUtils.dpToPx(container.getContext(), 15f);
        container.addView(mark, new LinearLayout.LayoutParams(height * 2, height));
    }

    /** Lays the view out and adds it to the parent; false (and not shown) when the layout fails. */
    public boolean show(ViewGroup parent) {
        if (!applyConfig()) {
            return false;
        }
        parent.addView(this);
        if (adInfo.client != null) {
            adInfo.client.recordShow();
        }
        return true;
    }
}
