/*
 * Keeps a set of named switches and whether the library counts as running abroad, and gathers
 * device and locale facts for requests. Most getters read Build, Locale, TimeZone or the telephony
 * service directly and hold no state.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.NetworkUtils;

import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/** Named kill switches that stop a part of the library, and the device facts the requests carry. */
public class FeatureSwitch {
    /**
     * A concurrent set, so lookups from many threads need no lock.
     */
    private static final Set<String> SWITCHED = ConcurrentHashMap.newKeySet();
    /**
     * Null means no override, so the region decides.
     */
    private static volatile Boolean internationalOverride;

    public static boolean isEnabled(String name) {
        // A null name is never switched; otherwise true only when the name is in the set.
        return name != null && SWITCHED.contains(name);
    }

    public static boolean isDisabled(String name) {
        // Gives the same answer as isEnabled, as does isBlocked, so a switched name reads true
        // through all three.
        return isEnabled(name);
    }

    public static boolean isBlocked(String name) {
        return isEnabled(name);
    }

    public static boolean isInternationalOverridden() {
        return internationalOverride != null;
    }

    public static boolean getInternationalOverride() {
        return Boolean.TRUE.equals(internationalOverride);
    }

    public static boolean isInternational() {
        // Without an override, any country code other than "CN" counts as abroad: "CN" or "cn"
        // gives false, while "US" or an empty country gives true.
        return isInternationalOverridden() ? getInternationalOverride() : !"CN".equalsIgnoreCase(getRegionCode());
    }

    public static boolean isInternationalBuild() {
        return isInternational();
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    public static String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    public static String getBuildVersion() {
        return Build.DISPLAY;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRegion() {
        return getRegionCode();
    }

    public static String getRegionCode() {
        // The default locale's country, which may be empty when the locale has no country.
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /** The mobile carrier's name; empty when there is none. */
    public static String getNetworkType() {
        // A missing telephony service or any other failure gives "", as does a null name.
        try {
            String name = ((TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkClass() {
        return NetworkUtils.getNetType(AppContext.getContext()).toString();
    }
}
