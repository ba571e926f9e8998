/*
 * Static upload gate: canUpload requires two ids and no block on the feature, the paused flag is
 * read and written through synchronized accessors, and getRetryInterval picks the wait before a
 * retry from the remote interval map.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.FeatureSwitch;
import com.xiaomi.onetrack.util.Logger2;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class UploadConfig {
    private static volatile boolean enabled = true;
    private static volatile boolean paused = false;
    private static String TAG = StringDecoder2.adData(new byte[]{}, 111);

    public UploadConfig() {
    }

    public static boolean canUpload() {
        boolean canUpload = false;
        try {
            String[] ids = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getIds();
            // Both of the first two ids must be non-empty; a shorter array or a failed lookup
            // throws, is logged below and leaves the result false.
            boolean hasId = !TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1]);
            boolean blocked = FeatureSwitch.isBlocked(TAG);
            if (hasId && !blocked) {
                canUpload = true;
            }
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder2.adData(new byte[]{}, 47), e);
        }
        return canUpload;
    }

    public static synchronized boolean isPaused() {
        return paused;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getRetryInterval(int retryCount) {
        // With Logger2.DISABLED set, every retry gets a zero interval and the map is never read.
        if (Logger2.DISABLED) {
            Logger2.log(TAG, StringDecoder.timer(new byte[]{}, 164));
            return 0;
        }
        int interval = 60000;

        try {
            // The lookup uses retryCount + 1, so retry count 0 reads entry 1; a missing entry
            // fails when unboxed to int, and the catch keeps 60000.
            interval = RemoteConfigManager.getIntervalMap().get(retryCount + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger2.log(TAG, StringDecoder.timer(new byte[]{}, 77) + interval);
        return interval;
    }

    public static synchronized void setPaused(boolean isPaused) {
        paused = isPaused;
    }
}
