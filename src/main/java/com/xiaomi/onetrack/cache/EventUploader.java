/*
 * Uploads stored analytics events in batches. dispatch passes a priority to a RetryScheduler
 * running on its own HandlerThread. uploadPending repeatedly reads a batch for one priority from
 * EventDatabase, uploads it, and deletes its rows once the server accepts it. Each batch is
 * serialized as a JSON array, gzip-compressed, AES-encrypted with a Base64-decoded value from
 * ConfigManager, and posted. The JSON reply decides success and may carry cloud configuration. One
 * shared instance owns the handler thread, which is created when the instance is first requested.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.CloudControl;
import com.xiaomi.onetrack.crypto.AesCrypto;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.StringDecryptor;

public class EventUploader {
    private static final String TAG_CACHE = null;
    private static final String TAG_GZIP = null;
    private static final String TAG_ENCRYPT = null;
    public static final String TAG_UPLOAD = null;
    public static final String TAG_ERROR = null;
    public static final String TAG_RESPONSE = null;
    /**
     * Set once in the constructor and bound to a dedicated thread's looper; while it is null,
     * dispatch logs an error instead of scheduling.
     */
    private RetryScheduler handler;

    private EventUploader() {
        initHandler();
    }

    private void initHandler() {
        HandlerThread thread = new HandlerThread(StringDecryptor.decode(new byte[]{}, 44));
        // The thread must be started before getLooper can return a looper for the scheduler.
        thread.start();
        handler = new RetryScheduler(thread.getLooper());
    }

    /** Lazily created singleton holder. */
    public static class InstanceHolder {
        /**
         * The holder class is initialized on the first call to getInstance, so the JVM builds the
         * instance, and its thread, once and lazily without explicit locking.
         */
        private static final EventUploader INSTANCE = new EventUploader();

        private InstanceHolder() {}

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    // Hands a saved event on to the upload of its type.
    public void dispatch(EventData event) {
        // The event's type is used as the priority, and onStartUp is always false on this path.
        dispatch(event.getType(), false);
    }

    /**
     * Synchronized so that concurrent callers reach the scheduler one at a time.
     */
    public synchronized void dispatch(int priority, boolean onStartUp) {
        if (handler != null) {
            handler.scheduleMessage(priority, onStartUp);
        } else {
            Logger2.error(StringDecoder.decode(new byte[]{}, 55), StringDecryptor.decode(new byte[]{}, 173));
        }
    }

    public boolean uploadPending(int priority) {
        Logger2.debug(StringDecryptor.decode(new byte[]{}, 125), StringDecryptor.decode(new byte[]{}, 235));
        while (true) {
            QueryResult queryResult = EventDatabase.getInstance().queryEvents(priority);
            // A null result means nothing is left for this priority, which counts as success.
            if (queryResult == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 235),
                        StringDecryptor.decode(new byte[]{}, 172) + priority);
                return true;
            }
            ArrayList<Long> ids = queryResult.ids;
            boolean uploadSuccess = uploadRecords(queryResult.events);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 46),
                    StringDecoder.decode(new byte[]{}, 34) + uploadSuccess);
            // On failure the batch's rows stay in the database, so a later attempt can send them
            // again.
            if (!uploadSuccess) {
                return false;
            }
            int deletedRows = EventDatabase.getInstance().deleteByIds(ids);
            // If no rows were removed, the loop stops, because the same records could otherwise be
            // returned and sent again on every pass.
            if (deletedRows == 0) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 72),
                        StringDecoder.decode(new byte[]{}, 176),
                        new Throwable());
                return true;
            }
            // Keep uploading batches until the last one has been sent
            if (queryResult.isLastBatch) {
                Logger2.debug(StringDecryptor.decode(new byte[]{}, 87), StringDecryptor.decode(new byte[]{}, 98) + priority);
                return true;
            }
        }
    }

    private boolean uploadRecords(JSONArray eventsArray) {
        boolean success = false;
        try {
            String url = AppInfo.getInstance().getUploadUrl();
            String events = eventsArray.toString();
            Logger2.debug(StringDecryptor.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 56) + events);
            // On error gzipCompress returns null and encryptPayload then returns null too.
            // encrypted.length then throws, and the catch below turns that into a false result.
            byte[] encoded = gzipCompress(events);
            byte[] encrypted = encryptPayload(encoded);
            Logger2.debug(StringDecryptor.decode(new byte[]{}, 2),
                    StringDecryptor.decode(new byte[]{}, 254) + events.length() + StringDecryptor.decode(new byte[]{}, 8) + encrypted.length);
            String postResult = HttpUtil.postBytes(url, encrypted);
            Logger2.debug(StringDecryptor.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 8)
                    + postResult);
            // An empty or null reply leaves success false.
            if (!TextUtils.isEmpty(postResult)) {
                success = parseResponse(postResult);
            }
        } catch (Exception exception) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 33),
                    exception);
        }
        return success;
    }

    private static byte[] gzipCompress(String payload) {
        ByteArrayOutputStream byteStream = null;
        GZIPOutputStream gzipStream = null;
        try {
            // Sizing the buffer to the raw byte length avoids regrowth when the compressed output
            // is smaller; the stream still grows if it is not.
            byteStream = new ByteArrayOutputStream(payload.getBytes(StringDecoder.decode(new byte[]{}, 113)).length);
            gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(payload.getBytes(StringDecoder.decode(new byte[]{}, 41)));
            // finish writes the remaining deflated data and the gzip trailer; without it,
            // toByteArray would return an incomplete stream.
            gzipStream.finish();
            return byteStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 58), StringDecryptor.decode(new byte[]{}, 216) + e.toString());
            return null;
        } finally {
            StreamUtils.closeQuietly(byteStream);
            StreamUtils.closeQuietly(gzipStream);
        }
    }

    private byte[] encryptPayload(byte[] compressed) {
        if (compressed == null) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 48), StringDecryptor.decode(new byte[]{}, 240));
            return null;
        }
        // The first entry of getIds, Base64-decoded, serves as the AES key.
        byte[] keyBytes = Base64Util.decode(ConfigManager.getInstance().getIds()[0]);
        return AesCrypto.encrypt(compressed, keyBytes);
    }

    private boolean parseResponse(String response) {
        boolean success = false;
        try {
            JSONObject root = new JSONObject(response);
            // optInt yields 0 when the field is missing or not numeric, so such a reply is treated
            // as success.
            int statusCode = root.optInt(StringDecryptor.decode(new byte[]{}, 62));
            if (statusCode == 0) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 144), StringDecryptor.decode(new byte[]{}, 157));
                CloudControl.handleConfig(root);
                success = true;
            } else if (statusCode == -3) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 53));
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(StringDecryptor.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 72) + statusCode);
            }
        } catch (Exception e) {
            // Malformed JSON ends up here and the method returns false.
            Logger2.error(StringDecryptor.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 242), e);
        }
        return success;
    }
}
