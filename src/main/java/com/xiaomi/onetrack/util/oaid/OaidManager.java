/*
 * Supplies a device OAID through a lazily created singleton that caches the first non-empty value
 * and caps lookups at three attempts. Each call holds the instance lock and refuses the main
 * thread. Otherwise it uses the device utility when the environment is supported, and if not, a
 * primary helper and then a fallback helper.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.EnvironmentUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ThreadUtils;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

import protection.runtime.runtime.decoder.StringDecoder2;

public class OaidManager {
    private static final String TAG = "";
    /**
     * The volatile field and the second null check inside the class lock mean racing threads
     * create only one instance.
     */
    private static volatile OaidManager instance;
    private volatile boolean loading = false;
    private volatile String oaid = "";
    private final int maxRetries = 3;
    private volatile int retryCount = 0;

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean hasExceededRetries() {
        return this.retryCount >= maxRetries;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            if (ThreadUtils.isMainThread()) {
                if (Logger2.debugEnabled) {
                    // On the main thread the call throws when debug logging is enabled; otherwise
                    // it logs and returns an empty string.
                    throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 132));
                }
                Logger2.error(TAG, StringDecoder2.decode(new byte[]{}, 141));
                return "";
            }
            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }
            // Once three attempts are counted, no further lookup runs. For example, after three
            // calls that each found nothing, a fourth call returns the cached empty value at once.
            if (hasExceededRetries()) {
                Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 140));
                return oaid;
            }
            if (EnvironmentUtils.isSupported()) {
                // This branch stores whatever the utility returns and counts the attempt, even if
                // the value is empty.
                oaid = DeviceIdUtils.getDeviceOaid(context);
                retryCount++;
                return oaid;
            }
            // try each helper in turn; every attempt counts towards the retry limit
            String primary = new PrimaryOaidHelper().getOaid(context);
            if (primary != null && !primary.equals("")) {
                oaid = primary;
                retryCount++;
                return primary;
            }
            String fallback = new FallbackOaidHelper().getOaid(context);
            if (fallback != null && !fallback.equals("")) {
                oaid = fallback;
                retryCount++;
                return fallback;
            }
            retryCount++;
            return oaid;
        }
    }
}
