/*
 * Downloads images over HTTP with OkHttp, saves them as files in an app-private directory named by
 * a hash of the URL, and hands Bitmaps to TrackerListener callbacks on the main thread. config
 * maps each URL to its saved file, and pending maps each URL being downloaded to its waiting
 * listeners, so a repeat request joins the first one. loadImage serves from the cache, joins, or
 * enqueues a request. Its callback either re-encodes large images through compress or saves small
 * ones through saveFile, and then calls notifySuccess or notifyError.
 */
package app.cache.ip.city.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import app.cache.ip.city.AdManager.MainThread;
import app.concurrent.gate.SerialScheduler;
import app.core.config.common.core.SingletonBase;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.cache.ip.city.util.HashHelper;
import app.cache.ip.city.util.Logger2;
import app.ip.ip.city.city.StringDecoder2;
import app.ip.ip.city.city.TextDecoder;

public class ImageLoader extends SingletonBase {

    /**
     * A single OkHttpClient serves every download, so its connection pool and dispatcher are
     * shared.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps a URL to the absolute path of its saved file. With the default sizeOf, the cache counts
     * entries, so it holds up to 500 URLs and drops the least recently used beyond that. Dropping
     * an entry does not delete its file.
     */
    public LruCache<String, String> config = new LruCache<>(500);
    /**
     * An entry exists from the moment a request is about to be enqueued until notifySuccess or
     * notifyError finishes on the main thread. The value is a HashSet, so the same listener added
     * twice is called once.
     */
    public ConcurrentHashMap<String, Set<TrackerListener>> pending = new ConcurrentHashMap<>();

    @Deprecated
    public ImageLoader() {
        new LruCache<>(500);
    }

    public static ImageLoader getInstance() {
        // Returns the instance that SingletonBase keeps for this class.
        return (ImageLoader) SingletonBase.getInstance(ImageLoader.class);
    }

    public final boolean isCached(String key) {
        // A URL counts as cached only if it has a recorded path and the file there still decodes.
        // A deleted or unreadable file therefore counts as a miss, at the cost of a full decode
        // just to check.
        return this.config.get(key) != null && BitmapFactory.decodeFile(this.config.get(key)) != null;
    }

    public final void remove(String key) {
        this.pending.remove(key);
    }

    public final void notifySuccess(final String key, final Bitmap bitmap) {
        if (this.pending.containsKey(key)) {
            // Nothing happens unless the URL is still pending, and delivery happens later on the
            // main thread.
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageLoader.TrackerListener> listeners = ImageLoader.this.pending.get(key);
                    if (listeners != null && listeners.size() > 0) {
                        Iterator iterator = listeners.iterator();

                        while (iterator.hasNext()) {
                            ImageLoader.TrackerListener listener = (ImageLoader.TrackerListener) iterator.next();
                            try {
                                // Each listener gets its own mutable RGB_565 copy, which drops any
                                // alpha. A failed copy is reported to that listener through
                                // onError instead.
                                Bitmap rgb565_bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (rgb565_bitmap != null) {
                                    listener.onSuccess(key, rgb565_bitmap);
                                } else {
                                    listener.onError(key, TextDecoder.decode(new byte[]{}, 0));
                                }
                            } catch (Exception e) {
                                listener.onError(key, TextDecoder.decode(new byte[]{}, 19));
                            }
                        }

                        listeners.clear();
                        // The source bitmap is recycled only after every listener has had its
                        // copy.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                    // The pending entry is removed even when its set was empty, so a later
                    // loadImage for this URL either hits the cache or starts a new download.
                    ImageLoader.this.remove(key);
                }
            });
        }

    }

    public final void notifyError(final String key, final String errorMsg) {
        if (this.pending.containsKey(key)) {
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageLoader.TrackerListener> listeners = ImageLoader.this.pending.get(key);
                    if (listeners != null && listeners.size() > 0) {
                        Iterator iterator = listeners.iterator();

                        while (iterator.hasNext()) {
                            ImageLoader.TrackerListener action = (ImageLoader.TrackerListener) iterator.next();
                            // Each waiting listener receives the same message, and the set is then
                            // cleared and the URL removed from pending.
                            action.onError(key, errorMsg);
                        }

                        listeners.clear();
                    }

                    ImageLoader.this.remove(key);
                }
            });
        }

    }

    public boolean needsUrlEncoding(String name) {
        // The pattern is compiled on every call. find() succeeds if any part of the name matches,
        // not only the whole name.
        if (Pattern.compile(TextDecoder.decode(new byte[]{}, 247)).matcher(name).find()) {
            return true;
        }
        return false;
    }

    public void loadImage(final Context context, final String url, TrackerListener listener) {
        String requestUrl = url;
        // A cached URL is served from its file. A URL already in flight has the listener joined to
        // its set. Any other URL starts a new download.
        if (isCached(url)) {
            String message = StringDecoder2.decode(new byte[]{}, 54) + url;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 202), message);
            loadCached(url, listener);
        } else if (this.pending.containsKey(url)) {
            String message = TextDecoder.decode(new byte[]{}, 252) + url;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 88), message);
            Set<TrackerListener> listeners = this.pending.get(url);
            if (listeners == null) {
                // the download ended in between: load again, from the cache when it was stored
                loadImage(context, url, listener);
            } else {
                listeners.add(listener);
            }
        } else {
            try {
                // the last path segment is URL-encoded when it matches the pattern
                int index = url.lastIndexOf(TextDecoder.decode(new byte[]{}, 104)) + 1;
                // When the separator is absent, lastIndexOf gives -1 and index becomes 0, so the
                // URL is sent unchanged.
                if (index > 0) {
                    String name = url.substring(index);
                    String encoded = needsUrlEncoding(name)
                            ? URLEncoder.encode(name, StringDecoder2.decode(new byte[]{}, 174)) : name;
                    // Only the request URL is rewritten. The original url remains the key for
                    // pending, for config and for the listener callbacks.
                    requestUrl = url.substring(0, index) + encoded;
                }
                Request.Builder builder = new Request.Builder();
                builder.get();
                builder.url(requestUrl);
                Request request = builder.build();
                Logger2.log(TextDecoder.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 23) + url);
                Logger2.log(StringDecoder2.decode(new byte[]{}, 216), TextDecoder.decode(new byte[]{}, 184) + requestUrl);
                Set<TrackerListener> listeners = new HashSet<>();
                listeners.add(listener);
                // The set is registered before the call is enqueued, so a concurrent loadImage for
                // the same URL joins it. put replaces any set already stored for that URL.
                this.pending.put(url, listeners);
                this.client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ImageLoader.this.notifyError(url, TextDecoder.decode(new byte[]{}, 112) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            byte[] data = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream input = new ByteArrayInputStream(data);
                            BitmapFactory.decodeStream(input, null, options);
                            input.close();
                            // excess counts whole 80 KB (81920-byte) units minus one, so 200,000
                            // bytes give 2 - 1 = 1 and 50,000 bytes give -1.
                            int excess = data.length / 81920 - 1;
                            // The sample size keeps the decode near 262144 (512 × 512) pixels. For
                            // a 2000 × 1500 image, ceil(sqrt(3,000,000 / 262144)) = 4, which is
                            // already a power of two, so the size is 4 and excess becomes
                            // data.length / 16 / 81920 - 1.
                            int sampleSize = ImageLoader.computeSampleSize(options, -1, 262144);
                            options.inSampleSize = sampleSize;
                            if (sampleSize > 1) {
                                excess = data.length / (sampleSize * sampleSize) / 81920 - 1;
                            }
                            Logger2.log(TextDecoder.decode(new byte[]{}, 106),
                                    TextDecoder.decode(new byte[]{}, 165) + ImageLoader.formatFileSize(data.length));
                            if (excess > 1) {
                                Logger2.log(StringDecoder2.decode(new byte[]{}, 119),
                                        TextDecoder.decode(new byte[]{}, 20) + options.inSampleSize);
                            }
                            options.inJustDecodeBounds = false;
                            // excess >= 0 means at least 81920 bytes, so sampled images and images
                            // of 80 KB or more are re-encoded, while smaller images are saved as
                            // raw bytes.
                            if (sampleSize >= 2 || excess >= 0) {
                                // large image: decode sampled, compress and store it
                                ByteArrayInputStream sampledInput = new ByteArrayInputStream(data);
                                Bitmap bitmap = BitmapFactory.decodeStream(sampledInput, null, options);
                                sampledInput.close();
                                if (bitmap != null) {
                                    Logger2.log(StringDecoder2.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 42));
                                    // compress saves the re-encoded bytes under url, and its
                                    // return value is not used. The delivered bitmap is the
                                    // sampled decode, which notifySuccess recycles after copying.
                                    ImageLoader.this.compress(context, 90, url, bitmap);
                                    if (bitmap != null) {
                                        ImageLoader.this.notifySuccess(url, bitmap);
                                        return;
                                    }
                                }
                            } else {
                                // small image: store the raw bytes as they are
                                Logger2.log(StringDecoder2.decode(new byte[]{}, 95), TextDecoder.decode(new byte[]{}, 70));
                                // saveFile records the path in config only after a successful
                                // write, so the checks and logs below read the new entry.
                                ImageLoader.this.saveFile(context, url, data);
                                Logger2.log(TextDecoder.decode(new byte[]{}, 93),
                                        StringDecoder2.decode(new byte[]{}, 29) + ImageLoader.this.config.get(url));
                                File file = new File(String.valueOf(ImageLoader.this.config.get(url)));
                                Logger2.log(TextDecoder.decode(new byte[]{}, 184),
                                        file.exists()
                                        + StringDecoder2.decode(new byte[]{}, 144)
                                        + ImageLoader.this.config.get(url)
                                        + StringDecoder2.decode(new byte[]{}, 219) + file.getTotalSpace());
                                if (BitmapFactory.decodeFile(ImageLoader.this.config.get(url)) == null) {
                                    Logger2.log(StringDecoder2.decode(new byte[]{}, 190), TextDecoder.decode(new byte[]{}, 44));
                                    ImageLoader.decodeBitmap(data);
                                }
                                ByteArrayInputStream plainInput = new ByteArrayInputStream(data);
                                // Small images are decoded in full from memory rather than from
                                // the saved file.
                                Bitmap bitmap = BitmapFactory.decodeStream(plainInput);
                                plainInput.close();
                                if (bitmap != null) {
                                    ImageLoader.this.notifySuccess(url, bitmap);
                                    return;
                                }
                                // fall back to Glide when the bytes cannot be decoded directly
                                Future future = Glide.with(context).asBitmap().load(url).submit();
                                Bitmap glideBitmap = null;
                                try {
                                    glideBitmap = (Bitmap) future.get();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                if (glideBitmap != null) {
                                    ImageLoader.this.notifySuccess(url, glideBitmap);
                                    return;
                                }
                            }
                            // This is reached when the sampled decode returns null, or when
                            // neither the direct decode nor Glide produces a bitmap.
                            ImageLoader.this.notifyError(url, StringDecoder2.decode(new byte[]{}, 172));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ImageLoader.this.notifyError(url, StringDecoder2.decode(new byte[]{}, 151) + e.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                // Exceptions thrown while encoding the name, building the request or enqueuing it
                // end up here.
                notifyError(url, StringDecoder2.decode(new byte[]{}, 206) + e.getMessage());
            }
        }
    }

    public final void loadCached(final String key, final TrackerListener listener) {
        // With no recorded path, onError runs at once on the caller's thread. Otherwise the file
        // is decoded on SerialScheduler and the result is delivered on the main thread, without
        // the RGB_565 copy that notifySuccess makes.
        if ((this.config == null || this.config.get(key) == null)) {
            listener.onError(key, StringDecoder2.decode(new byte[]{}, 211));
            return;
        }
        SerialScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // decode the cached file in the background and deliver it on the main thread
                final Bitmap bitmap = BitmapFactory.decodeFile(ImageLoader.this.config.get(key));
                MainThread.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            listener.onSuccess(key, bitmap);
                        } else {
                            listener.onError(key, "cached image could not be decoded");
                        }
                    }
                });
            }
        });
    }

    public final void prepareDir(File dir) {
        // A missing directory is created. An existing one is emptied of files only while config is
        // still empty, as on the first save after the process starts, so files from earlier runs
        // do not pile up.
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (this.config.size() == 0) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

    }

    /**
     * Bitmaps with alpha are encoded as PNG, where the quality hint has no effect, and all others
     * as JPEG. The bytes are saved under key, and the possibly downsampled bitmap is returned.
     */
    public final Bitmap compress(Context context, int quality, String key, Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap.hasAlpha()) {
                Logger2.log(TextDecoder.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 183));
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                // A PNG over 80 KB is decoded again in RGB_565 within 65536 pixels and re-encoded.
                // For example, 1024 × 1024 gives ceil(sqrt(1048576 / 65536)) = 4, which yields 256
                // × 256.
                if (baos.toByteArray().length > 81920) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 85),
                            StringDecoder2.decode(new byte[]{}, 91) + formatFileSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    options.inSampleSize = computeSampleSize(options, -1, 256 * 256);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                }
            } else {
                Logger2.log(TextDecoder.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 20));
                // starting at quality 90, lower it in steps of 5 while the JPEG data exceeds 80 KB
                for (; baos.toByteArray().length > 81920 && quality > 5 || quality == 90; quality -= 5) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
            }

            this.saveFile(context, key, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The caller's original bitmap is never recycled here, even when a sampled copy replaced
        // it.
        return bitmap;
    }

    public static Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        // The full data is decoded at sample size 1. The result is null when the bytes are not a
        // decodable image.
        Bitmap bm = (Bitmap) (new SoftReference(BitmapFactory.decodeStream(is, null, options))).get();

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
    }

    public final void saveFile(Context context, String key, byte[] data) {
        // getDir creates the private directory if needed, and prepareDir may clear it before the
        // write.
        File dir = context.getDir(StringDecoder2.decode(new byte[]{}, 190), Context.MODE_PRIVATE);
        this.prepareDir(dir);

        try {
            // Naming the file by a hash of the key means that saving the same URL again overwrites
            // its earlier file.
            String hex = HashHelper.hash(key);
            File file = new File(dir.getAbsolutePath(), hex);
            Logger2.log(TextDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 72) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
                Logger2.log(StringDecoder2.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 17) + formatFileSize(file.length()));
                fos.flush();
            } finally {
                fos.close();
            }
            // The path is recorded only after the write and close succeed. An IOException is
            // logged, and the URL is left uncached.
            this.config.put(key, file.getAbsolutePath());
        } catch (IOException e) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 220), TextDecoder.decode(new byte[]{}, 56) + e.getMessage());
        }

    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        // lowerBound is the factor that fits the pixel budget, and -1 disables either limit. For
        // 2000 × 1500 with 262144, it is ceil(3.38) = 4. Zero dimensions from an undecodable image
        // give 0.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        // upperBound is the largest factor that keeps both sides at least minSideLength; without
        // that limit it is 128.
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        int initialSize;
        if (upperBound < lowerBound) {
            initialSize = lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            initialSize = 1;
        } else {
            // When minSideLength is -1, the pixel bound decides, so the example above gives 4. If
            // upperBound falls below lowerBound, lowerBound is used regardless.
            initialSize = minSideLength == -1 ? lowerBound : upperBound;
        }

        return initialSize;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Sizes up to 8 round up to a power of two, so 3 gives 4, 5 gives 8, and 0 or 1 give 1.
        // Larger sizes round up to a multiple of 8, so 9 gives 16 and 17 gives 24.
        if (initialSize <= 8) {
            roundedSize = 1;

            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat(TextDecoder.decode(new byte[]{}, 161));
        // Zero has its own text. Other sizes are divided by the largest binary unit they reach
        // (1024, 1048576 or 1073741824 bytes) and formatted with the pattern plus that unit's
        // suffix, so 1536 bytes is formatted as 1.5 with the second suffix.
        if (size == 0L) {
            return TextDecoder.decode(new byte[]{}, 158);
        } else {
            return size < 1024L ? df.format((double) size) + StringDecoder2.decode(new byte[]{}, 110) : (size < 1048576L ? df.format((double) size / 1024.0) + StringDecoder2.decode(new byte[]{}, 237) : (size < 1073741824L ? df.format((double) size / 1048576.0) + TextDecoder.decode(new byte[]{}, 222) : df.format((double) size / 1.073741824E9) + StringDecoder2.decode(new byte[]{}, 239)));
        }
    }

    /**
     * Callbacks from notifySuccess, notifyError and a successful loadCached run on the main
     * thread. A loadCached miss calls onError on the caller's thread.
     */
    public static interface TrackerListener {
        void onSuccess(String imageUrl, Bitmap bitmap);

        void onError(String errorKey, String errorMsg);
    }
}
