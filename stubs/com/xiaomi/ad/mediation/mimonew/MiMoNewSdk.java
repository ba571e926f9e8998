// Stand-in for the mediation ad SDK's entry point (ad network, not rebuilt): init answers on the main thread,
// failing without an app id; loads are refused until one succeeds.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.StandInNetwork;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int ERROR_NO_APP_ID = 1;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        StandInNetwork.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(ERROR_NO_APP_ID);
                } else {
                    StandInNetwork.initialized = true;
                    listener.onSuccess();
                }
            }
        }, 0);
    }
}
