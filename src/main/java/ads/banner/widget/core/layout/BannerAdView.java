/*
 * Builds a banner ad view and sizes it on screen. initView picks one of two view trees by ad type:
 * a white FrameLayout holding a RatioFrameLayout, or an inflated layout with a banner frame, icon
 * and close button. It wires the close controls and centres the container in this view.
 * applyLayout then reads size and margin strings from TAG, adjusts them by ad type, network type,
 * layout mode and orientation, and writes the adjusted values back to TAG. It relies on adType and
 * the views that initView sets. setImageViewParams and setMediaViewParams later place the creative
 * inside adView.
 */
package ads.banner.widget.core.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fy.bzwzl.mi.R;
import com.adkit.RatioFrameLayout;

import ads.banner.widget.common.ActivityTracker;
import ads.banner.internal.support.tools.ScreenSize;
import ads.banner.internal.support.tools.AdLog;

public class BannerAdView extends ads.banner.widget.core.base.BaseBannerView {

    /**
     * Decoded once for each instance and used as the log tag for debug and error output.
     */
    public String logTag = ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 151);
    /**
     * Set from TAG in initView and possibly replaced in applyLayout's fallback branch.
     */
    public String adType;
    public RatioFrameLayout adView;
    public ImageView iconView;
    public ImageView closeButton;
    public ViewGroup container;
    public RelativeLayout bannerLayout;

    /**
     * Only forwards to the base class; the view fields stay null until initView runs.
     */
    public BannerAdView(@NonNull Context context, ads.banner.widget.core.AdContext adContext) {
        super(context, adContext);
    }

    @Override
    public void initView() {
        adType = TAG.getAdType();
        // The plain-frame branch assigns only container and adView, leaving bannerLayout, iconView
        // and closeButton null; this is why bindClicks null-checks its targets.
        if (TextUtils.equals(adType, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 42))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);
            adView = new RatioFrameLayout(getContext());
            container.addView(adView);
        } else {
            container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.w27, null);
            bannerLayout = container.findViewById(R.id.qx_);
            adView = container.findViewById(R.id.njb);
            iconView = container.findViewById(R.id.a9s);
            closeButton = container.findViewById(R.id.crq);
        }
        // The media view id matches adView's id in the inflated layout, so the context points at
        // the same frame that the creative is added to.
        ads.banner.widget.core.view.AdViewContext adContext = new ads.banner.widget.core.view.AdViewContext(container);
        adContext.setMediaViewId(R.id.njb);
        this.adViewContext = adContext;
        // Runs before the container is attached; the listeners go on the child views, so the order
        // does not affect them.
        bindClicks();
        trackedViews.add(bannerLayout);
        trackedViews.add(adView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(container, layoutParams);
    }

    @Override
    public boolean applyLayout() {
        // Screen size comes from the current activity's Application, so it reflects the whole
        // display, not this view's parent.
        ScreenSize screen = ads.banner.internal.support.tools.DeviceInfo.getScreenSize(ActivityTracker.getCurrentActivity().getApplication());
        // These four values are parsed before the try block, so a missing or non-numeric parameter
        // throws out of this method instead of reaching the catch below.
        int adWidth = Integer.parseInt(TAG.getParam(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 127)));
        int adHeight = Integer.parseInt(TAG.getParam(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 99)));
        int leftMargin = Integer.parseInt(TAG.getParam(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 196)));
        int topMargin = Integer.parseInt(TAG.getParam(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 5)));
        // Full width with wrapped height unless the layout mode matches one of two decoded values,
        // which keeps both dimensions wrapped; the branches below may change or replace this.
        FrameLayout.LayoutParams layoutParams = !TAG.getLayoutMode().equalsIgnoreCase(ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 46)) && !TAG.getLayoutMode().equalsIgnoreCase(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 172))
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AdLog.d(logTag, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 252) + TAG.getSlotId());

        try {
            // Normalised to lower case, and to an empty string when absent, so the later
            // TextUtils.equals checks compare a non-null value against the decoded names.
            String lowerCaseNetworkType = TextUtils.isEmpty(TAG.getNetworkType()) ? "" : TAG.getNetworkType().toLowerCase();
            if (adType.equals(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 43))) {
                int padding = ads.banner.internal.support.display.DensityUtils.dpToPx(getContext(), 10f);
                AdLog.d(ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 183), ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 126) + TAG.getLayoutMode());
                // Outside the two listed layout modes the view fills its parent's height behind a
                // decoded background colour; inside them it wraps and centres.
                if (!TAG.getLayoutMode().equalsIgnoreCase(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 44)) && !TAG.getLayoutMode().equalsIgnoreCase(ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 152))) {
                    setBackgroundColor(Color.parseColor(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 37)));
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 61))) {
                    // Square banner as wide as the screen
                    ViewGroup.LayoutParams bp = bannerLayout.getLayoutParams();
                    // Both sides take the screen width, so on a 1080-pixel-wide screen the banner
                    // becomes 1080 by 1080.
                    bp.height = bp.width = screen.getWidth();
                    bannerLayout.setLayoutParams(bp);
                }
                String extra = TAG.getExtra();
                int orientation = ads.banner.internal.runtime.core.SdkContext.getInstance().getActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 119))
                        && extra.contains(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 252)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams bp = bannerLayout.getLayoutParams();
                    // Width is three quarters of the screen width and height three quarters of
                    // that, with integer division: 1080 gives a width of 810 and a height of 2430
                    // / 4 = 607.
                    bp.height = (bp.width = screen.getWidth() * 3 / 4) * 3 / 4;
                    bannerLayout.setLayoutParams(bp);
                }
                if (TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 10)) || TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 199)) || TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 80))) {
                    bannerLayout.setPadding(padding, padding, padding, padding);
                    bannerLayout.setBackgroundResource(R.drawable.yxk);
                    // Close style 0 shows the plain close button; any other value reveals view h29
                    // and the icon, and both the icon and the button call closeAd through
                    // bindClicks.
                    if (ads.banner.internal.runtime.settings.AdSettings.getInstance().getCloseStyle() == 0) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        container.findViewById(R.id.h29).setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (adType.equals(ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 180))) {
                // Replaces the params built above with full width, wrapped height and centre
                // gravity.
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else {
                // The field keeps this value, so a later applyLayout call compares it instead of
                // the type read in initView.
                adType = ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 239);

                // A top margin past the screen bottom cannot be fixed by resizing, so the layout
                // is reported and rejected.
                if (topMargin > screen.getHeight()) {
                    TAG.reportEvent(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 184), ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 128), "", "");
                    return false;
                } else if (topMargin + adHeight > screen.getHeight()) {
                    // Overflow is handled by shrinking the width, not the height, and then
                    // centring horizontally. On a 1080x2340 screen with topMargin 2000 and
                    // adHeight 400, 2400 exceeds 2340, so adWidth becomes 340 and leftMargin
                    // becomes (1080 - 340) / 2 = 370.
                    adWidth = screen.getHeight() - topMargin;
                    leftMargin = (screen.getWidth() - adWidth) / 2;
                }

                // For this network a width under 240dp is replaced by a square of 240dp, converted
                // to pixels with the SDK context's density.
                if (TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 235)) && adWidth < ads.banner.internal.support.display.DensityUtils.dpToPx(ads.banner.internal.runtime.core.SdkContext.getInstance().getContext(), 240f)) {
                    adHeight = ads.banner.internal.support.display.DensityUtils.dpToPx(ads.banner.internal.runtime.core.SdkContext.getInstance().getContext(), 240f);
                    adWidth = adHeight;
                }

                layoutParams.width = adWidth;
                layoutParams.height = adHeight;
                layoutParams.topMargin = topMargin;
                layoutParams.leftMargin = leftMargin;

                if (TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 136))) {
                    FrameLayout.LayoutParams cp = (FrameLayout.LayoutParams) container.getLayoutParams();
                    // Height becomes 90% of the width, truncated, on both this view and the
                    // container: a width of 600 gives 540.
                    cp.height = layoutParams.height = (int) (adWidth * 0.9);
                    container.setLayoutParams(cp);
                }

                // The adjusted size and margins are written back, so later readers of these params
                // see the clamped values rather than the requested ones.
                TAG.putParam(ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 41), adWidth + "");
                TAG.putParam(ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 7), adHeight + "");
                TAG.putParam(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 100), leftMargin + "");
                TAG.putParam(ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 199), topMargin + "");

                if (TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 247)) || TextUtils.equals(lowerCaseNetworkType, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 122))) {
                    int padding = ads.banner.internal.support.display.DensityUtils.dpToPx(getContext(), 5f);
                    bannerLayout.setPadding(padding, padding, padding, padding);
                    bannerLayout.setBackgroundResource(R.drawable.yxk);
                    closeButton.setVisibility(View.VISIBLE);
                }
                // Both orientations stretch adView to full width; only landscape also forces ratio
                // 1 and orientation 0 on the RatioFrameLayout.
                ViewGroup.LayoutParams vp = adView.getLayoutParams();
                if (!ads.banner.internal.support.display.OrientationUtils.isPortrait(ads.banner.internal.runtime.core.SdkContext.getInstance().getActivity())) {
                    vp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adView.setRatio(1f);
                    adView.setScreenOrientation(0);
                } else {
                    vp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                adView.setLayoutParams(vp);
            }
            // Reached by all three ad-type branches; the fallback branch returns false earlier
            // only for the top-margin case.
            setLayoutParams(layoutParams);
        } catch (Exception exception) {
            // Any runtime failure inside the block, such as a null view in a branch that expects
            // the inflated layout, is reported, logged with the slot id and turned into a false
            // result.
            TAG.reportEvent(ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 169), ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 193), "", "");
            AdLog.e(logTag, ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 141) + TAG.getSlotId() + ads.shared.text.core.decode.TextDecoder.decode(new byte[]{}, 106), exception);
            return false;
        }
        return true;
    }

    @Override
    public String getAdId() {
        // Reads the type from TAG directly, so it is not affected by the reassignment of the
        // adType field in applyLayout.
        return TAG.getAdType();
    }

    @Override
    public void onDetach() {

    }

    /**
     * Both close controls lead to the same closeAd call; null checks are needed because the
     * plain-frame tree never assigns them.
     */
    public final void bindClicks() {
        if (iconView != null) {
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerAdView.this.closeAd();
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerAdView.this.closeAd();
                }
            });
        }

        // Consumes clicks on the banner itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds one more ImageView to adView without removing earlier children. The image
        // fills the width at its natural height and is centred, with FIT_CENTER keeping its aspect
        // ratio.
        final ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageBitmap(bitmap);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1.gravity = Gravity.CENTER;
        adView.addView(img, param1);
    }


    @Override
    public void setMediaViewParams(View mMediaView) {
        // The media view keeps its own size and is centred in adView, and it is only registered
        // with MediaViewTracker after it has been attached.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.addView(mMediaView, layoutParams);

        ads.banner.widget.media.MediaViewTracker.register(mMediaView);
    }
}
