package app.cache.ip.city.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.cache.ip.city.codec.BackgroundTask;
import app.cache.ip.city.util.Logger2;
import app.cache.ip.city.AdManager.MainThread;
import app.cache.ip.city.image.StringDecoder.TrackerListener;
import app.ip.ip.city.city.StringDecoder;
import app.ip.ip.city.city.StringDecoder2;

public class FileBitmapLoadTask extends BackgroundTask {

    private final app.cache.ip.city.image.StringDecoder decoder;
    private final String key;
    private final TrackerListener listener;

    public FileBitmapLoadTask(app.cache.ip.city.image.StringDecoder decoder, String key, TrackerListener listener) {
        this.decoder = decoder;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (new File((String) decoder.config.get(this.key)).exists()) {
            try {
                Logger2.log(StringDecoder.decode(new byte[0], 151), StringDecoder.decode(new byte[0], 242) + ((String) decoder.config.get(key)));
                Bitmap bitmap = BitmapFactory.decodeFile((String) decoder.config.get(this.key));
                Logger2.log(StringDecoder2.decode(new byte[0], 54), StringDecoder2.decode(new byte[0], 62) + Boolean.valueOf(bitmap == null).toString());
                // An undecodable file leaves bitmap null; getByteCount then throws and the failure path below runs
                Logger2.log(StringDecoder2.decode(new byte[0], 195), StringDecoder2.decode(new byte[0], 12) + bitmap.getByteCount() + StringDecoder.decode(new byte[0], 40) + app.cache.ip.city.image.StringDecoder.formatFileSize(bitmap.getByteCount()));

                if (bitmap != null) {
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
                listener.onError(key, StringDecoder2.decode(new byte[0], 244));
                e.printStackTrace();
            }
        } else {
            listener.onError(this.key, StringDecoder.decode(new byte[0], 128));
        }
    }
}
