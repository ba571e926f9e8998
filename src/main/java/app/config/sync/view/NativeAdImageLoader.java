/*
 * Makes sure the cached data of a native ad request has a picture, or accepts it as a text, media
 * or typed ad. It looks the request up in AdCacheHelper, downloads the first image URL through
 * ImageLoader and, on success, stores the bitmap and writes its width and height into the
 * request's extras. Ads with neither URLs, a bitmap nor an accepted alternative are reported
 * through the AdItem failure callbacks.
 */
package app.config.sync.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.base.base.sync.sync.StringPool;
import app.base.base.sync.sync.StringTable;
import app.cache.ip.city.image.ImageLoader;
import app.config.base.app.NativeAdData;
import app.config.base.sync.log.Logger2;
import app.config.sync.base.AdCacheHelper;
import app.config.sync.base.AdItem;

public class NativeAdImageLoader {
    public static void loadImage(AdItem config) {

        // A null request returns without any report.
        if (config == null) return;
        NativeAdData client = AdCacheHelper.getInstance().getAdData(config);
        // Without cached data nothing was loaded for this request, so it is reported as a load
        // failure with an empty code and message.
        if (client == null) {
            config.onAdFailed(StringTable.decode(new byte[]{}, 'a'), StringPool.decode(new byte[]{}, 8), "", "");
            return;
        }
        if (client.getImageUrls() != null && client.getImageUrls().size() > 0) {
            // Only the first URL is fetched; any others are ignored.
            String url = client.getImageUrls().get(0);
            ImageLoader.getInstance().loadImage(AdCacheHelper.getInstance().getApplication(), url, new ImageLoader.TrackerListener() {
                @Override
                public void onSuccess(String url, final Bitmap bitmap) {
                    // The first bitmap to arrive wins: a later success, or one arriving after a
                    // bitmap was set elsewhere, leaves the stored picture and extras unchanged.
                    if (bitmap == null || client.getBitmap() != null) {
                        return;
                    }
                    client.setBitmap(bitmap);
                    AdItem adItem = client.getAdItem();
                    if (adItem == null) {
                        return;
                    }
                    HashMap<String, String> hashMap = adItem.getExtras();
                    if (hashMap == null) {
                        return;
                    }
                    String width = String.valueOf(bitmap.getWidth());
                    hashMap.put(StringTable.decode(new byte[]{}, 227), width);
                    String height = String.valueOf(bitmap.getHeight());
                    hashMap.put(StringPool.decode(new byte[]{}, 2), height);
                    String prefix = StringPool.decode(new byte[]{}, 26);
                    String data = prefix + config.getAdId() + StringPool.decode(new byte[]{}, 39) + config.getSlotId();
                    Logger2.d(StringPool.decode(new byte[]{}, 112), data);

                    String datas = StringTable.decode(new byte[]{}, 249) + bitmap.getWidth() + StringTable.decode(new byte[]{}, 8) + bitmap.getHeight();
                    Logger2.d(StringTable.decode(new byte[]{}, 233), datas);
                }

                @Override
                public void onError(String url, String msg) {
                    String str = StringTable.decode(new byte[]{}, 24) + url + StringPool.decode(new byte[]{}, 135) + msg;
                    config.onAdError(StringPool.decode(new byte[]{}, 241), str, "", "");
                }
            });


            // The load finishes asynchronously, so the checks below never run for an ad that has
            // image URLs.
            return;
        }
        // Image already loaded: record its size on the ad item
        if (client.getBitmap() != null) {
            AdItem adItem = client.getAdItem();
            if (adItem == null) {
                return;
            }
            HashMap<String, String> hashMap = adItem.getExtras();
            if (hashMap == null) {
                return;
            }
            String width = String.valueOf(client.getBitmap().getWidth());
            hashMap.put(StringTable.decode(new byte[]{}, 238), width);
            String height = String.valueOf(client.getBitmap().getHeight());
            hashMap.put(StringPool.decode(new byte[]{}, 0), height);
            return;
        }
        // Ads with text content, a media object or the one accepted type need no picture and
        // return without a report; only an ad with none of these reaches the error at the end.
        if (!TextUtils.isEmpty(client.getContent())) {
            return;
        }

        if (client.getMedia() != null) {
            return;
        }
        if (TextUtils.equals(client.getType(), StringTable.decode(new byte[]{}, 'I'))) {
            return;
        }
        config.onAdError(StringTable.decode(new byte[]{}, 187), StringPool.decode(new byte[]{}, 201), "", "");
    }
}
