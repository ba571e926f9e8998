// Stand-in for the Umeng SDK set-up (UMConfigure): it keeps every call in MobclickAgent.received.
package com.umeng.commonsdk;

import android.content.Context;

import static com.umeng.analytics.MobclickAgent.keep;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        keep("preInit", appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        keep("UMConfigure.init", appKey, channel, deviceType, pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        keep("setLogEnabled", enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        keep("setProcessEvent", enabled);
    }
}
