/*
 * Shows a banner ad on top of ResourceBannerView by taking its content from the shared client: a
 * ready media view, a ready image view, or an image fetched from a URL. Each source that succeeds
 * sets contentReady. The remote-image path loads asynchronously and attaches the view itself once
 * the bitmap arrives. The other two paths wait for applyBadge, which attaches only when
 * contentReady is true. Failures go to TAG.reportError when TAG's load timeout is not -1, and to
 * AdItem.logFailure otherwise.
 */
package ads.sdk.core.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fy.bzwzl.mi.R;

import java.util.List;

import app.cache.ip.city.image.ImageLoader;
import ads.internal.codec.text.impl.TextCodec;
import ads.internal.codec.text.impl.TextCodec2;
import ads.sdk.core.base.AdCacheHelper;
import ads.sdk.core.base.AdItem;
import ads.sdk.core.base.AdViewHandler;
import ads.sdk.core.view.AdContext;
import ads.sdk.core.view.NativeAdView;
import ads.sdk.support.util.display.DisplayUtils;
import ads.sdk.support.util.log.Logger2;

public abstract class BannerAdView extends ResourceBannerView {
    public BannerAdView(@NonNull Context context, AdContext apexdCallback) {
        this(context, null, apexdCallback);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdContext apexdCallback) {
        this(context, attrs, 0, apexdCallback);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr, AdContext apexdCallback) {
        super(context, attrs, defStyleAttr, apexdCallback);
        // Auto-loading passes a null handler, so a later attachView falls back to the
        // AdCacheHelper factory rather than a caller's handler.
        if (isAutoLoad()) {
            setAdResources(null);
        }
    }

    /**
     * 获取广告图片链接
     *
     * @return 图片链接
     */
    public String getImageUrl() {
        // Returns the first entry that is neither null nor empty. For example, ["", null, "b"]
        // yields "b". If no entry qualifies, the client's fallback URL is returned, and null is
        // returned only when there is no client.
        if (client != null) {
            List<String> imageList = client.getImageUrls();
            if (imageList != null && imageList.size() > 0) {
                for (String str : imageList) {
                    if (!TextUtils.isEmpty(str)) {
                        return str;
                    }
                }
            }
            return client.getFallbackUrl();
        }
        return null;
    }

    /**
     * 设置广告资源
     *
     * @param handler 广告回调
     */
    @Override
    public void setAdResources(AdViewHandler handler) {
        // Sources are tried in a fixed order: media view first, then an existing image view, then
        // the image URL.
        View mediaView = this.client.getMediaView();
        if (mediaView != null) {
            // An Android view can have only one parent and adding it elsewhere throws, so it is
            // first detached from wherever it currently sits.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // This branch and the image-view branch do not attach; applyBadge does that later
            // because contentReady is now true.
            contentReady = true;
            setMediaViewParams(mediaView);
        } else {
            String imageUrl = getImageUrl();
            if (this.client.getImageView() != null) {
                contentReady = true;
                setImageViewParams(this.client.getImageView());
            } else if (TextUtils.isEmpty(imageUrl)) {
                // With no media view, no image view and no URL, nothing can be shown, so the
                // failure is reported by the same timeout rule used in onError.
                if (TAG.getLoadTimeout() != -1) {
                    TAG.reportError(TextCodec.decode(new byte[]{}, 239), TextCodec2.decode(new byte[]{}, 88), "", "");
                } else {
                    AdItem.logFailure(TAG.getFailureText(TextCodec2.decode(new byte[]{}, 77)), AdItem.FailureType.TYPE_BANNER, TAG.getRetryCount());
                }
            } else {
                // The callback runs after this method returns, so contentReady stays false until
                // the bitmap arrives.
                loadImage(imageUrl, new ImageLoader.TrackerListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (TAG == null) {
                            Logger2.warn(TextCodec2.decode(new byte[]{}, 190), TextCodec.decode(new byte[]{}, 129));
                        } else if (bitmap == null) {
                            TAG.reportError(TextCodec2.decode(new byte[]{}, 0), TextCodec.decode(new byte[]{}, 13), "", "");
                        } else if (bitmap.isRecycled()) {
                            TAG.reportError(TextCodec2.decode(new byte[]{}, 97), TextCodec2.decode(new byte[]{}, 161), "", "");
                        } else {
                            // Order matters here: the bitmap is passed to the client, the content
                            // is marked ready, the image is placed, the holder's layout is
                            // applied, and only then is the view attached.
                            BannerAdView.this.client.recycleBitmap(bitmap);
                            contentReady = true;
                            setImageViewParams(bitmap);
                            if (adViewHolder != null) {
                                applyMediaLayout(adViewHolder.getAdView());
                            }
                            attachView(handler, getTitle());
                        }
                    }

                    @Override
                    public void onError(String url, String message) {
                        if (TAG == null) {
                            Logger2.warn(TextCodec2.decode(new byte[]{}, 86), TextCodec.decode(new byte[]{}, 106));
                        } else if (TAG.getLoadTimeout() != -1) {
                            TAG.reportError(TextCodec.decode(new byte[]{}, 251), message, "", "");
                        } else {
                            AdItem.logFailure(TAG.getFailureText(TextCodec.decode(new byte[]{}, 112)), AdItem.FailureType.TYPE_BANNER, TAG.getRetryCount());
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置下载监听
     *
     * @param textView 未使用
     */
    public void setDownloadListener(final TextView textView) {
        client.setListener(new AdResource.DownloadListener() {
        });
    }

    /**
     * 设置 GG 标识等
     *
     * @param container 容器
     */
    public void setGGLogo(LinearLayout container) {
        // The container must not be null. A missing title only skips the label, while the icon is
        // always added.
        if (client == null) {
            return;
        }
        if (!TextUtils.isEmpty(client.getTitle())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(TextCodec2.decode(new byte[]{}, 82)));
            textView.setText(client.getTitle());
            textView.setPadding(DisplayUtils.dp2px(getContext(), 5.0F), 0, DisplayUtils.dp2px(getContext(), 5.0F), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(client.getTitle());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(textView, params);
        }

        // The icon keeps the bitmap's aspect ratio at a fixed height. For example, if 15dp is 45px
        // and the bitmap is 200x100, the width is 45 * 2.0 = 90px. Without a bitmap, it falls back
        // to 30dp wide with the bundled drawable.
        int height = DisplayUtils.dp2px(getContext(), 15.0F);
        int width;
        ImageView imageView = new ImageView(getContext());
        if (client.getBitmap() != null) {
            width = (int) (height * (client.getBitmap().getWidth() / (float) client.getBitmap().getHeight()));
            imageView.setImageBitmap(client.getBitmap());
        } else {
            width = DisplayUtils.dp2px(getContext(), 30.0F);
            imageView.setImageResource(R.drawable.plu);
        }
        imageView.setId(R.id.yts);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtils.dp2px(getContext(), 15.0F));
        params.leftMargin = DisplayUtils.dp2px(getContext(), 10.0F);
        container.addView(imageView, params);

    }

    /**
     * 将广告视图的布局参数应用到广告资源
     *
     * @param adView AdView
     */
    @Override
    public void applyMediaLayout(NativeAdView adView) {
        // The two steps sit in separate try blocks, so a failure in the first, such as the cast to
        // FrameLayout.LayoutParams, is logged and still lets attachLayout run.
        try {
            client.applyLayout(adView, mediaTag, (FrameLayout.LayoutParams) adView.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.error(TextCodec2.decode(new byte[]{}, 195), TextCodec.decode(new byte[]{}, 4), e);
        }
        try {
            // The view must be a ViewGroup. Otherwise the cast throws, and the exception is only
            // logged.
            client.attachLayout((ViewGroup) adView.getView(), mediaTag, adView.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.error(TextCodec2.decode(new byte[]{}, 172), TextCodec.decode(new byte[]{}, 23), e);
        }
    }

    /**
     * 获取加载超时时长，小于0时返回1000
     *
     * @param item data
     * @return timeout
     */
    public int getLoadTimeout(AdItem item) {
        // Only negative values are replaced. For example, -5 gives 1000, while 0 and 3000 are
        // returned unchanged.
        int loadTimeout = item.getTimeout(TextCodec.decode(new byte[]{}, 26));
        return loadTimeout < 0 ? 1000 : loadTimeout;
    }

    /**
     * 加载图片
     *
     * @param url              url
     * @param imageCallback 图片加载回调
     */
    public void loadImage(String url, ImageLoader.TrackerListener imageCallback) {
        ImageLoader.getInstance().loadImage(getContext(), url, imageCallback);
    }

    /**
     * 创建imageView, 默认ScaleType：CENTER_CROP
     *
     * @param context 上下文对象
     * @return ImageView
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        // A null bitmap still yields a usable view, filled with a solid background colour instead
        // of an image.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(TextCodec2.decode(new byte[]{}, 145));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(TextCodec2.decode(new byte[]{}, 142)));
        }
        return imageView;
    }

    /**
     * 内容已就绪时绑定视图并连接
     *
     * @param apexdCallback 回调
     */
    @Override
    public void applyBadge(AdViewHandler apexdCallback) {
        if (contentReady) {
            if (adViewHolder != null) {
                applyMediaLayout(adViewHolder.getAdView());
            }
            attachView(apexdCallback, getTitle());
        }
    }

    /**
     * 连接视图
     *
     * @param adView 处理器，为空时使用默认实现
     * @param link      传给处理器的字符串
     */
    @Override
    public void attachView(AdViewHandler adView, String link) {
        // TAG is cleared and reset before any retry decision, so a retry starts from cleared
        // state.
        if ( TAG != null ) {
            TAG.clearCache();
            TAG.reset();
            if ( TAG.getLoadTimeout() != -1 ) {
                // With a load timeout set, a retry is skipped only when the failure text equals
                // the decoded constant, ignoring case.
                if ( !TextCodec.decode( new byte[]{}, 176 ).equalsIgnoreCase( TAG.getFailureText( TextCodec2.decode( new byte[]{}, 64 ) ) ) ) {
                    TAG.retry();
                }
            } else {
                AdItem.logFailure( TAG.getFailureText( TextCodec.decode( new byte[]{}, 216 ) ), AdItem.FailureType.ERROR_TYPE, TAG.getRetryCount() );
            }
        }
        try {
            // The first parameter is a handler despite its name. When it is null, the shared
            // factory attaches the view with the same link string.
            if (adView != null) {
                adView.attachLayout(this, link);
            } else {
                AdCacheHelper.getFactory().attach(this, link);
            }
        } catch (Exception e) {
            Logger2.error(TextCodec.decode(new byte[]{}, 105), TextCodec.decode(new byte[]{}, 190), e);
        }
    }
}
