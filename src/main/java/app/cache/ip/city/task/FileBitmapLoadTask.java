/*
 * Decodes an image file on a background task and reports the result to a TrackerListener. The file
 * path is looked up by key in the loader's config map. Decoding is logged before and after. A
 * success callback is posted to the main-thread handler. Error callbacks run directly on the
 * task's own thread.
 */
package app.cache.ip.city.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.cache.ip.city.codec.BackgroundTask;
import app.cache.ip.city.util.Logger2;
import app.cache.ip.city.AdManager.MainThread;
import app.cache.ip.city.image.ImageLoader;
import app.cache.ip.city.image.ImageLoader.TrackerListener;
import app.ip.ip.city.city.StringDecoder;
import app.ip.ip.city.city.StringDecoder2;

public class FileBitmapLoadTask extends BackgroundTask {

    /**
     * Only its config map is used here, to turn the key into a file path.
     */
    private final ImageLoader loader;
    private final String key;
    private final TrackerListener listener;

    public FileBitmapLoadTask(ImageLoader loader, String key, TrackerListener listener) {
        this.loader = loader;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A missing file skips decoding and reports the error at once, without posting to the main
        // thread.
        if (new File(loader.config.get(this.key)).exists()) {
            try {
                Logger2.log(StringDecoder.decode(new byte[0], 151), StringDecoder.decode(new byte[0], 242) + loader.config.get(key));
                Bitmap bitmap = BitmapFactory.decodeFile(loader.config.get(this.key));
                Logger2.log(StringDecoder2.decode(new byte[0], 54), StringDecoder2.decode(new byte[0], 62) + Boolean.valueOf(bitmap == null).toString());
                // An undecodable file leaves bitmap null; getByteCount then throws and the failure path below runs
                Logger2.log(StringDecoder2.decode(new byte[0], 195), StringDecoder2.decode(new byte[0], 12) + bitmap.getByteCount() + StringDecoder.decode(new byte[0], 40) + ImageLoader.formatFileSize(bitmap.getByteCount()));

                if (bitmap != null) {
                    // The bitmap is handed over on the main thread. A listener exception is caught
                    // there so it cannot escape the handler's run.
                    MainThread.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onSuccess(key, bitmap);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                // Any Throwable from decoding or logging ends up here, including Errors such as
                // running out of memory on a large file.
                listener.onError(key, StringDecoder2.decode(new byte[0], 244));
                e.printStackTrace();
            }
        } else {
            listener.onError(this.key, StringDecoder.decode(new byte[0], 128));
        }
    }
}
