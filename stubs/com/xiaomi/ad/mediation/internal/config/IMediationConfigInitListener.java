// Stand-in for the mediation ad SDK's init callback (ad network, not rebuilt).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onFailed(int errorCode);

    void onSuccess();
}
