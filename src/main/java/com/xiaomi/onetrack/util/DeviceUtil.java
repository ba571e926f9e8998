package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.app.AppContext;

/** Device identifiers and facts sent with events and config requests; an identifier the platform refuses is empty. */
public class DeviceUtil {
    public static String getDeviceId() {
        try {
            String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return Build.SERIAL;
    }

    /** The advertising id comes from the store's services, which this build does not carry. */
    public static String getGaid(Context context) {
        return "";
    }

    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
