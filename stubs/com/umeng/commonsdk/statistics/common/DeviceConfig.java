// Stand-in for the Umeng SDK's device-id helper: the Android id, and the MAC address Android hands to apps.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public final class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
