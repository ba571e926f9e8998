/*
 * Runnable that EventFileCache.startUpload posts to drain the cache: it passes each loaded
 * record's two fields to the listener's send, then deletes every cache file. The uploading flag is
 * cleared afterwards, whether or not the upload failed.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.DataSendListener;
import com.xiaomi.onetrack.util.Logger2;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder2;

public final class CacheUploadTask implements Runnable {

    public final DataSendListener callback;

    public CacheUploadTask(DataSendListener dataSendListener) {
        callback = dataSendListener;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> events = EventFileCache.loadEvents();
            if (events != null && events.size() > 0) {
                for (JSONObject obj : events) {
                    String appID = obj.optString(StringDecoder2.decode(new byte[]{}, 254));
                    String eventString = obj.optString(StringDecoder.decode(new byte[]{}, 143));
                    callback.send(appID, eventString);
                }
            }
            // This runs even when loadEvents returned null or an empty list; if any send throws,
            // it is skipped and the cache is kept.
            EventFileCache.clearCache(true);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 190) + e.toString());
        }
        // This sits outside the try so that a failure never leaves uploading at true, which would
        // make every later startUpload a no-op.
        EventFileCache.setUploading(false);
    }
}
