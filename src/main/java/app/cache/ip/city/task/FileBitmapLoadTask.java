package app.cache.ip.city.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.cache.ip.city.codec.BackgroundTask;
import app.cache.ip.city.util.Logger2;
import app.cache.ip.city.util.MainThread;
import app.ip.ip.city.city.StringDecoder;
import app.ip.ip.city.city.StringDecoder2;

public class FileBitmapLoadTask extends BackgroundTask {

    private final ImageTracker decoder;
    private final String key;
    private final ImageTracker.TrackerListener listener;

    public FileBitmapLoadTask(ImageTracker decoder, String key, ImageTracker.TrackerListener listener) {
        this.decoder = decoder;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (new File((String) ImageTracker.paths(decoder).get(this.key)).exists()) {
            try {
                Logger2.log(StringDecoder.decode(new byte[0], 151), StringDecoder.decode(new byte[0], 242) + ((String) ImageTracker.paths(decoder).get(key)));
                Bitmap bitmap = BitmapFactory.decodeFile((String) ImageTracker.paths(decoder).get(this.key));
                Logger2.log(StringDecoder2.decode(new byte[0], 54), StringDecoder2.decode(new byte[0], 62) + Boolean.valueOf(bitmap == null).toString());
                // An undecodable file leaves bitmap null; getByteCount then throws and the failure path below runs
                Logger2.log(StringDecoder2.decode(new byte[0], 195), StringDecoder2.decode(new byte[0], 12) + bitmap.getByteCount() + StringDecoder.decode(new byte[0], 40) + ImageTracker.formatSize(bitmap.getByteCount()));

                if (bitmap != null) {
                    MainThread.handler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onLoaded(key, bitmap);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                listener.onFailed(key, StringDecoder2.decode(new byte[0], 244));
                e.printStackTrace();
            }
        } else {
            listener.onFailed(this.key, StringDecoder.decode(new byte[0], 128));
        }
    }
}
