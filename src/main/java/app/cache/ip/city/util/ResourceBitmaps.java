/*
 * Decodes a raw resource into a Bitmap, returning null instead of throwing when the resource
 * cannot be opened or decoded.
 */
package app.cache.ip.city.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

// 资源管理助手
public final class ResourceBitmaps {
    public static Bitmap loadBitmap(Resources resources, int id) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = resources.openRawResource(id, new TypedValue());
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception ignore) {
        } finally {
            // The stream is closed whether or not decoding worked; a failure to close is ignored
            // and the bitmap is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }
}
