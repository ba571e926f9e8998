package ads.sdk.core.view.banner;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.view.NativeAdView;

/** A banner ad's material from the network: media view or picture, image URLs, title and the network's mark. */
public class AdResource {
    /** Told of the download of the app the ad offers. */
    public interface DownloadListener {
    }

    public final List<String> imageUrls = new ArrayList<>();
    public String fallbackUrl;
    public View mediaView;
    public Bitmap image;
    public Bitmap bitmap;
    public String title;
    public DownloadListener listener;
    /** The picture loaded for the banner, recycled when the banner is done. */
    public Bitmap loaded;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public Bitmap getImageView() {
        return image;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void recycleBitmap(Bitmap bitmap) {
        loaded = bitmap;
    }

    /** The media view takes the ad view's size and place. */
    public void applyLayout(NativeAdView adView, Object mediaTag, FrameLayout.LayoutParams params) {
        if (mediaView != null) {
            mediaView.setTag(mediaTag);
            mediaView.setLayoutParams(new FrameLayout.LayoutParams(params));
        }
    }

    /** The media view goes into the ad view, if it is not in a view yet. */
    public void attachLayout(ViewGroup parent, Object mediaTag, ViewGroup.LayoutParams params) {
        if (mediaView != null && mediaView.getParent() == null) {
            parent.addView(mediaView, params);
        }
    }
}
