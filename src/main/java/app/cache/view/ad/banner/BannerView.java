package app.cache.view.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.cache.ip.city.image.ImageLoader;
import app.cache.view.ad.AdParams;
import app.cache.view.ad.NativeAdView;
import app.cache.view.layout.widget.AdWidget;
import app.cache.view.model.AdInfo;

/**
 * A native template ad view for one request. When the ad has loaded it builds its views (show), lays itself out
 * (applyLayout) and puts the ad's picture in; closing it ends the request.
 */
public abstract class BannerView extends FrameLayout {
    public final AdParams config;
    public AdInfo client;
    public NativeAdView.AdContext nativeHelper;
    public final List<View> trackedViews = new ArrayList<>();
    public boolean isLoaded;
    public Bitmap coverBitmap;

    public BannerView(Context context, AdParams config) {
        super(context);
        this.config = config;
    }

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    public abstract void show();

    public abstract boolean applyLayout();

    public abstract String getAdType();

    public void onLoaded(AdInfo info, String message) {
        this.client = info;
        show();
        isLoaded = applyLayout();
        if (!isLoaded) {
            return;
        }
        if (info.getCoverBitmap() != null) {
            setImageViewParams(info.getCoverBitmap());
        } else if (!TextUtils.isEmpty(getImageUrl())) {
            loadImage(getImageUrl(), new ImageLoader.TrackerListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    setImageViewParams(bitmap);
                }

                @Override
                public void onError(String url, String error) {
                    config.report(getAdType(), "image", "", error);
                }
            });
        }
        config.recordShow();
    }

    /** The ad leaves the screen and its request ends. */
    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        isLoaded = false;
        config.recordClose();
        config.release();
    }

    public void setGGLogo(LinearLayout container) {
        AdWidget.addAdMark(container);
    }

    public void loadImage(String url, ImageLoader.TrackerListener listener) {
        ImageLoader.getInstance().loadImage(getContext(), url, listener);
    }

    public String getImageUrl() {
        return client == null ? null : client.getImageUrl();
    }

    /** A picture view (cropped to fill); a grey one until its bitmap comes. */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.GRAY);
        }
        return imageView;
    }

    /** The text view is the ad's call to action: a tap on it is the ad's click. */
    public void setDownloadListener(TextView textView) {
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                config.recordClick();
            }
        });
    }

    /** Milliseconds before the close button shows. */
    public int getDelay(AdParams params) {
        return params.closeDelay;
    }
}
