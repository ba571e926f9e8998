/*
 * Builds and sizes a banner ad view that shows an inflated layout with media, icon, title,
 * subtitle, description and a close control. show() first picks a layout resource from the
 * configured layout type, measures the screen, inflates the layout, binds its child views to
 * fields and to a NativeAdView.AdContext, fills the text with fallbacks and attaches the result.
 * applyLayout() then reads width and margins from the config, sizes the view and its text for the
 * chosen type, and writes the final geometry back. Media arrives through setImageViewParams or
 * setMediaViewParams, each of which layers a background under the content. The bitmap field holds
 * the image this class keeps, which release() recycles, and the close control stays hidden until
 * onLoaded shows it, possibly after a delay.
 */
package app.cache.view.ad.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fy.bzwzl.mi.R;
import com.widget.MediaFrameLayout;

import app.cache.util.common.display.DensityUtil;
import app.cache.ip.city.image.ImageLoader.TrackerListener;
import app.cache.util.common.log.Logger;
import app.cache.view.ad.AdParams;
import app.cache.view.ad.NativeAdView;
import app.cache.view.ad.banner.BannerView;
import app.cache.view.model.AdInfo;
import app.core.res.text.strings.StringPool;
import app.core.res.text.strings.StringTable;

public class CacheStore extends BannerView {

    /**
     * Screen size in pixels, filled by show() from the default display. applyLayout compares the
     * margins and width against these, so they stay 0 until show() has run.
     */
    public int screenHeight;
    public int screenWidth;

    /**
     * Child views looked up in the inflated layout by show(). titleView, subtitleView, descView
     * and appIcon are checked for null in most places, while closeView and mediaView are used
     * unchecked.
     */
    public LinearLayout ctaContainer;
    public ViewGroup rootView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView descView;
    public ImageView appIcon;
    public ImageView closeView;
    public MediaFrameLayout mediaView;
    /**
     * Final geometry in pixels computed by applyLayout and written back to the config at its end.
     */
    public int layoutWidth;
    public int layoutHeight;
    /**
     * Set by resolveLayout from the config. After it runs, layoutType is always in the range 0 to
     * 6.
     */
    public int layoutResId;
    public int layoutType;
    public int marginTop;
    public int marginLeft;
    /**
     * Bitmap kept by this view and recycled and cleared in release().
     */
    public Bitmap bitmap;

    public CacheStore(@NonNull Context context, @NonNull AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.pvh);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // small images are shown at their own size instead of being stretched
        if (bitmapWidth < 150 || bitmapHeight < 150) {
            // Example: a 100x400 bitmap keeps its 100x400 size, centered, while a 300x300 bitmap
            // fills the media view and is scaled by FIT_CENTER.
            lp.width = bitmapWidth;
            lp.height = bitmapHeight;
        }
        Logger.debug(StringTable.get(new byte[]{}, 237),
                StringTable.get(new byte[]{}, 24) + this.layoutType
                        + StringPool.get(new byte[]{}, 13) + this.mediaView.getRatio());
        // A mutable RGB_565 copy is kept in the field so release() can recycle it. The ImageView
        // above keeps showing the bitmap as passed in, and the copy only feeds the background.
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = bitmap;
        // Order matters: FrameLayout draws later children over earlier ones, so the background and
        // its mask must be added before the image.
        addBackground(this.mediaView, bitmap);
        this.mediaView.addView(imageView, lp);
        setGGLogo(this.ctaContainer);
    }

    @Override
    public void setMediaViewParams(View view) {
        // Used when the media is a View rather than a bitmap. It spans the width at its own height
        // and sits centered over the background.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // If the cover bitmap is null, addBackground falls back to loading the image URL or to a
        // solid colour.
        addBackground(this.mediaView, client.getCoverBitmap());
        this.mediaView.addView(view, lp);
        setGGLogo(this.ctaContainer);
    }

    @Override
    public void release() {
        Logger.info(StringPool.get(new byte[]{}, 215),
                StringTable.get(new byte[]{}, 15) + this.config.getAdId());
        super.release();
        // Recycles only a bitmap that is still held and not yet recycled, then drops the reference
        // so a second release() skips it.
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    @Override
    public void show() {
        // resolveLayout must come first, because it sets the layoutResId used by the inflate
        // below.
        resolveLayout();
        WindowManager wm = (WindowManager) getContext().getSystemService(StringTable.get(new byte[]{}, 73));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // Inflated without a parent, so its layout params come from the addView call at the end of
        // this method.
        this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
        this.closeView = this.rootView.findViewById(R.id.a9s);
        this.mediaView = this.rootView.findViewById(R.id.njb);
        this.subtitleView = this.rootView.findViewById(R.id.io_);
        this.descView = this.rootView.findViewById(R.id.nlu);
        this.appIcon = this.rootView.findViewById(R.id.ukl);
        this.titleView = this.rootView.findViewById(R.id.title_text);
        this.ctaContainer = this.rootView.findViewById(R.id.xj6);
        View closeLayout = this.rootView.findViewById(R.id.qx_);
        // The AdContext records which child ids play the media, call-to-action, icon, title,
        // subtitle and description roles. Optional ids are added only for views that exist in this
        // layout.
        NativeAdView.AdContext adContext = new NativeAdView.AdContext(this.rootView);
        adContext.setMediaView(R.id.njb);
        adContext.setCtaView(R.id.xj6);
        this.nativeHelper = adContext;
        if (this.appIcon != null) {
            adContext.setIconView(this.appIcon.getId());
        }
        this.mediaView.setScreenOrientation(1);
        // closeLayout and mediaView are tracked here, and descView is added later when present.
        this.trackedViews.add(closeLayout);
        this.trackedViews.add(this.mediaView);
        // The icon image is loaded only when an icon view exists and the client has an image URL.
        // A failed load leaves the icon unchanged.
        if (this.appIcon != null && !TextUtils.isEmpty(this.client.getImageUrl())) {
            loadImage(this.client.getImageUrl(), new TrackerListener() {
                @Override
                public void onError(String url, String error) {
                }

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The result is ignored when config is null by the time the load finishes.
                    if (config == null) {
                        Logger.info(StringPool.get(new byte[]{}, 74), StringPool.get(new byte[]{}, 11));
                        return;
                    }
                    // The loaded bitmap is kept in coverBitmap as well as shown in the icon.
                    coverBitmap = bitmap;
                    appIcon.setImageBitmap(coverBitmap);
                }
            });
        }
        // An empty title or description falls back to a fixed table string. An empty subtitle
        // stays empty and is handled below.
        String title = !TextUtils.isEmpty(this.client.getTitle()) ? this.client.getTitle() : StringTable.get(new byte[]{}, 153);
        String subtitle = !TextUtils.isEmpty(this.client.getSubtitle()) ? this.client.getSubtitle() : "";
        String desc = !TextUtils.isEmpty(this.client.getDesc()) ? this.client.getDesc() : StringTable.get(new byte[]{}, 150);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
            this.nativeHelper.setTitleView(this.titleView.getId());
        }
        if (!TextUtils.isEmpty(subtitle) || !TextUtils.isEmpty(title)) {
            // falls back to the title when there is no subtitle
            String sub = !TextUtils.isEmpty(subtitle) ? subtitle : title;
            // The subtitle is shown and registered with the helper only when the layout has a
            // subtitle view.
            TextView textView2 = this.subtitleView;
            if (textView2 != null) {
                textView2.setVisibility(VISIBLE);
                this.subtitleView.setText(sub);
                this.nativeHelper.setSubtitleView(this.subtitleView.getId());
            }
        }
        TextView textView3 = this.descView;
        if (textView3 != null) {
            this.trackedViews.add(textView3);
            this.descView.setText(desc);
            this.nativeHelper.setDescView(R.id.nlu);
        }
        // The close control starts invisible and only onLoaded makes it visible.
        this.closeView.setVisibility(View.INVISIBLE);
        // setupListeners uses closeView and descView, so it must run after the lookups above.
        setupListeners();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // The inflated layout fills this view and is centered.
        addView(this.rootView, lp);
    }

    @Override
    public boolean applyLayout() {
        try {
            Logger.debug(StringPool.get(new byte[]{}, 26),
                    StringTable.get(new byte[]{}, 166) + this.config.getAdId());
            // Width and both margins come from config strings. A missing or non-numeric value
            // makes parseInt throw, and the catch below turns that into a report and a false
            // return.
            this.layoutWidth = Integer.parseInt(this.config.getString(StringPool.get(new byte[]{}, 82)));
            this.marginLeft = Integer.parseInt(this.config.getString(StringPool.get(new byte[]{}, 58)));
            this.marginTop = Integer.parseInt(this.config.getString(StringPool.get(new byte[]{}, 48)));
            // A top margin beyond the screen height cannot be fitted, so the ad is marked not
            // loaded and layout fails.
            if (this.marginTop > this.screenHeight) {
                this.config.report(StringPool.get(new byte[]{}, 78), StringTable.get(new byte[]{}, 6), "", "");
                this.isLoaded = false;
                return false;
            } else if (this.layoutWidth + this.marginTop > this.screenHeight) {
                // shrink the view to fit below the top margin and center it horizontally
                this.layoutWidth = this.screenHeight - this.marginTop;
                // Example: on a 1080x1920 screen with marginTop 1000 and width 1080, the sum 2080
                // exceeds 1920, so the width becomes 920 and marginLeft becomes (1080 - 920) / 2 =
                // 80.
                this.marginLeft = (this.screenWidth - this.layoutWidth) / 2;
            }
            // The view starts square. Type 3 overrides the height below, and type 1 replaces both
            // dimensions.
            this.layoutHeight = this.layoutWidth;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.layoutWidth, this.layoutHeight);
            lp.topMargin = this.marginTop;
            lp.leftMargin = this.marginLeft;
            // Types 4 to 6 resize only the description box and derive all text sizes from its
            // height. descView and subtitleView are used unchecked in this branch.
            if (this.layoutType > 3 && this.layoutType < 7) {
                ViewGroup.LayoutParams params = this.descView.getLayoutParams();
                int w = params.width;
                int h = params.height;
                int type = this.layoutType;
                if (type == 4) {
                    // Example: a width of 700 gives w = 2100 / 7 = 300 and h = 1200 / 9 = 133.
                    w = (this.layoutWidth * 3) / 7;
                    h = (w * 4) / 9;
                } else if (type == 5) {
                    // Type 5 keeps the box's own width and only computes a height cap, for example
                    // 700 / 6 = 116.
                    h = this.layoutHeight / 6;
                } else if (type == 6) {
                    try {
                        // This cast works only when mediaView sits in a RelativeLayout. Any
                        // failure skips the top margin, and the sizing below still runs.
                        RelativeLayout.LayoutParams mvLp = (RelativeLayout.LayoutParams) this.mediaView.getLayoutParams();
                        mvLp.topMargin = this.layoutHeight / 20;
                        this.mediaView.setLayoutParams(mvLp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    w = (this.layoutWidth * 3) / 7;
                    h = (w * 4) / 9;
                }
                // The computed height is only a cap: a smaller height already in the params is
                // kept, while the width is always replaced.
                if (params.height > h) {
                    params.height = h;
                }
                params.width = w;
                // Text size is two fifths of the description height passed through
                // DensityUtil.toDp, so a height of 133 gives 53 before conversion. The description
                // size is capped at 18, the subtitle uses the value as is, and the title gets 5
                // more.
                float textSize = DensityUtil.toDp(getContext(), (params.height * 2) / 5);
                this.descView.setTextSize(textSize > 18.0f ? 18.0f : textSize);
                this.descView.setLayoutParams(params);
                this.subtitleView.setTextSize(textSize);
                TextView titleTv = this.rootView.findViewById(R.id.title_text);
                if (titleTv != null) {
                    titleTv.setTextSize(textSize + 5.0f);
                }
            } else if (this.layoutType == 1) {
                // full screen
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.topMargin = 0;
                lp.leftMargin = 0;
                this.layoutWidth = this.screenWidth;
                this.layoutHeight = this.screenHeight;
                this.marginLeft = 0;
                this.marginTop = 0;
                // The margins and geometry fields are reset as well, so the values written to the
                // config at the end match the full-screen size. The media view gets a ratio of
                // about 1.78, which is 16/9.
                this.mediaView.setRatio(1.7777778f);
            } else if (this.layoutType == 2) {
                // type 2 keeps the configured size
            } else if (this.layoutType != 3) {
                if (this.titleView != null) {
                    // Text sizes here are in pixels, scaled against a 720-pixel reference width.
                    // At width 720 the title is 30 px and the subtitle 33 px.
                    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.layoutWidth * 30) / 720);
                }
                if (this.subtitleView != null) {
                    this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.layoutWidth * 33) / 720);
                }
                if (this.appIcon != null) {
                    ViewGroup.LayoutParams params = this.appIcon.getLayoutParams();
                    // The icon side is width * 54 / 720, so 54 px at width 720 and 81 px at width
                    // 1080.
                    int iconSize = ((this.layoutWidth * 18) * 3) / 720;
                    params.width = iconSize;
                    params.height = iconSize;
                    this.appIcon.setLayoutParams(params);
                }
                if (this.descView != null) {
                    ViewGroup.LayoutParams params = this.descView.getLayoutParams();
                    params.width = this.layoutWidth / 2;
                    // The description box is half the width wide and width * 110 / 598 tall, for
                    // example 110 px at width 598. Its text size is 40 percent of that height
                    // after DensityUtil.toDp.
                    params.height = (this.layoutWidth * 110) / 598;
                    this.descView.setTextSize(DensityUtil.toDp(getContext(), this.layoutWidth * 110.0f / 598.0f) * 4 / 10);
                    this.descView.setLayoutParams(params);
                }
                ImageView borderIv = this.rootView.findViewById(R.id.jrc);
                // Glide loads the native_msg_gif_border drawable resource into the R.id.jrc image
                // view.
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(borderIv);
            } else {
                // Type 3 is 4:3 rather than square. lp.width still holds layoutWidth, so a width
                // of 720 gives a height of 540, and layoutHeight follows so the config records it.
                lp.height = (lp.width * 3) / 4;
                this.layoutHeight = lp.height;
                if (this.titleView != null) {
                    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.layoutWidth * 40) / 720);
                }
                if (this.subtitleView != null) {
                    this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.layoutWidth * 33) / 720);
                }
                if (this.descView != null) {
                    ViewGroup.LayoutParams params = this.descView.getLayoutParams();
                    params.width = this.layoutWidth / 2;
                    params.height = (this.layoutWidth * 110) / 598;
                    this.descView.setTextSize(DensityUtil.toDp(getContext(), this.layoutWidth * 110.0f / 598.0f) * 4 / 10);
                    this.descView.setLayoutParams(params);
                }
                ImageView closeIv = this.rootView.findViewById(R.id.jrc);
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(closeIv);
            }
            // Applies the computed size and margins to this view itself, not to the inflated root.
            setLayoutParams(lp);
            // The resolved geometry is stored in the config as decimal strings, after any
            // shrinking or full-screen override.
            this.config.put(StringTable.get(new byte[]{}, 128), "" + this.layoutWidth);
            this.config.put(StringTable.get(new byte[]{}, 97), "" + this.layoutHeight);
            this.config.put(StringTable.get(new byte[]{}, 3), "" + this.marginLeft);
            this.config.put(StringPool.get(new byte[]{}, 235), "" + this.marginTop);
            return true;
        } catch (Exception e2) {
            // Any exception from parsing or from the view work above ends here. It is reported
            // through the config and logged with the ad id, and the layout fails.
            this.config.report(StringPool.get(new byte[]{}, 121), StringPool.get(new byte[]{}, 240), "", "");
            Logger.error(StringTable.get(new byte[]{}, 53),
                    StringTable.get(new byte[]{}, 76) + this.config.getAdId() + StringPool.get(new byte[]{}, 171), e2);
            return false;
        }
    }

    @Override
    public String getAdType() {
        // Returns a fixed table string, the same for every instance.
        return StringTable.get(new byte[]{}, 92);
    }

    public final void resolveLayout() {
        // Types 0 to 6 each map to their own layout resource. Any other value is stored as 0 and
        // uses the type 0 layout, so later code only sees 0 to 6.
        int layoutType = this.config.getLayoutType();
        this.layoutType = layoutType;
        switch (layoutType) {
            case 0:
                this.layoutResId = R.layout.uc;
                return;
            case 1:
                this.layoutResId = R.layout.rjh;
                return;
            case 2:
                this.layoutResId = R.layout.vz0;
                return;
            case 3:
                this.layoutResId = R.layout.mlv;
                return;
            case 4:
                this.layoutResId = R.layout.jd2;
                return;
            case 5:
                this.layoutResId = R.layout.aln;
                return;
            case 6:
                this.layoutResId = R.layout.oi2;
                return;
            default:
                this.layoutType = 0;
                this.layoutResId = R.layout.uc;
                return;
        }
    }

    public final void setupListeners() {
        // consumes clicks so they do not reach the views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping the close control releases the ad.
        this.closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        if (this.descView != null) {
            // Only the description view gets the download listener here.
            setDownloadListener(this.descView);
        }
    }

    /**
     * There are three cases. A given bitmap is shown center-cropped under a mask drawable. With no
     * bitmap but an image URL, an empty image view and the mask are added now and the image is
     * filled in when the load finishes. With neither, the parent gets a solid colour.
     */
    public final void addBackground(final MediaFrameLayout parentView, Bitmap bitmap) {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            parentView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.vu1);
            parentView.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            final String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The image view is added before the mask, so the mask draws over the image once
                // it loads.
                ImageView imgView = createImageView(getContext(), null);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                flp.gravity = Gravity.CENTER;
                parentView.addView(imgView, flp);
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.vu1);
                parentView.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final ImageView imageViewRef = imgView;
                loadImage(imgUrl, new TrackerListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A load that finishes after config became null changes nothing. A null
                        // bitmap, like an error, sets a colour background instead.
                        if (config == null) {
                            Logger.info(StringTable.get(new byte[]{}, 233), StringPool.get(new byte[]{}, 89));
                        } else if (bitmap == null) {
                            Logger.debug(StringPool.get(new byte[]{}, 239), StringPool.get(new byte[]{}, 108));
                            parentView.setBackgroundColor(Color.parseColor(StringTable.get(new byte[]{}, 95)));
                        } else {
                            Logger.debug(StringPool.get(new byte[]{}, 242), StringTable.get(new byte[]{}, 100));
                            // The loaded bitmap becomes the field, so release() recycles it.
                            CacheStore.this.bitmap = bitmap;
                            imageViewRef.setImageBitmap(CacheStore.this.bitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (config == null) {
                            Logger.info(StringTable.get(new byte[]{}, 15), StringPool.get(new byte[]{}, 185));
                            return;
                        }
                        Logger.debug(StringTable.get(new byte[]{}, 98), StringTable.get(new byte[]{}, 65) + error);
                        parentView.setBackgroundColor(Color.parseColor(StringTable.get(new byte[]{}, 25)));
                    }
                });
            } else {
                parentView.setBackgroundColor(Color.parseColor(StringTable.get(new byte[]{}, 45)));
            }
        }
        Logger.debug(StringPool.get(new byte[]{}, 1), StringTable.get(new byte[]{}, 69));
    }

    @Override
    public void onLoaded(AdInfo info, String message) {
        super.onLoaded(info, message);
        // This uses closeView, so show() must have looked it up before the load callback arrives.
        int delay = getDelay(this.config);
        // the close button appears only after the configured delay
        if (delay > 0) {
            // new Handler() binds to the calling thread's Looper, so the visibility change runs on
            // that thread after delay milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            this.closeView.setVisibility(View.VISIBLE);
        }
    }
}
