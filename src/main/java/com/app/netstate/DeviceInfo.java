package com.app.netstate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

// Static device facts read from the running application: ids, build, battery, audio, Wi-Fi.
// A value the platform refuses (missing permission, no service) comes back empty.
public final class DeviceInfo {

    private DeviceInfo() {
    }

    // The running application, as the platform's ActivityThread knows it.
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object service(String name) {
        Context context = getContext();
        return context == null ? null : context.getSystemService(name);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static int getDebugFlag() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getHardware() {
        return orEmpty(Build.HARDWARE);
    }

    public static String getBrand() {
        return orEmpty(Build.BRAND);
    }

    public static String getBuildId() {
        return orEmpty(Build.ID);
    }

    public static String getDeviceTag() {
        return orEmpty(Build.TAGS);
    }

    public static String getDeviceSignature() {
        return orEmpty(Build.FINGERPRINT);
    }

    public static String getBuildProperty(String key) {
        try {
            return orEmpty((String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key));
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getSerialNumber() {
        try {
            return orEmpty(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
        } catch (Exception e) {
            return "";
        }
    }

    // Settings.Secure.ANDROID_ID through the content resolver.
    @SuppressLint("HardwareIds")
    public static String getContentResolverId() {
        Context context = getContext();
        try {
            return context == null ? "" : orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    // Telephony device id (before Android O the first choice of DeviceIdManager).
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPrimaryId() {
        try {
            TelephonyManager tm = (TelephonyManager) service(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : orEmpty(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    // IMEI where the platform gives it, else the telephony device id.
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneIdentity() {
        try {
            TelephonyManager tm = (TelephonyManager) service(Context.TELEPHONY_SERVICE);
            if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return orEmpty(tm.getImei());
            }
        } catch (Exception e) {
            return "";
        }
        return getPrimaryId();
    }

    // Subscriber id (IMSI).
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getFallbackId() {
        try {
            TelephonyManager tm = (TelephonyManager) service(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : orEmpty(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceSerial() {
        return getSerialNumber();
    }

    // MD5 hex of the Android id and the hardware name.
    public static String getDeviceHash() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((getContentResolverId() + getHardware()).getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStoredOrDerivedId() {
        return getContentResolverId();
    }

    public static String getExtraId() {
        return getFallbackId();
    }

    public static String getOptionalId() {
        return getPhoneIdentity();
    }

    public static String getWifiSsid() {
        try {
            WifiManager wifi = (WifiManager) service(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return orEmpty(ssid);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) service(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static Intent batteryStatus() {
        Context context = getContext();
        return context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    // BatteryManager.BATTERY_PLUGGED_* of the charger, 0 on battery.
    public static int getChargingSource() {
        Intent status = batteryStatus();
        return status == null ? 0 : status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    // Battery charge in percent, -1 when unknown.
    public static int getBatteryLevel() {
        Intent status = batteryStatus();
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
