/*
 * Static helpers that read device and app state through Android system services, resources and
 * network interfaces: network kind, screen size class, status bar height, manifest metadata, an
 * IPv4 address, the OpenGL ES version, a vendor OS brand and vibration. The methods keep no state
 * and are independent, except that getStatusBarHeight resolves its resource through getIdentifier.
 * Several of them catch failures and return "" or 0 instead of throwing, while others dereference
 * the context without a null check.
 */
package app.cache.ip.city.AdManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.ip.ip.city.city.StringCodec;
import app.ip.ip.city.city.TextDecoder;

public final class DeviceUtils {
    /**
     * Rounds d / d2 to i decimal places, half up. Going through Double.toString uses the short
     * decimal form of each double rather than its full binary expansion, so divide(2, 3, 2) gives
     * 0.67 and divide(1, 3, 2) gives 0.33. A zero d2 makes BigDecimal.divide throw
     * ArithmeticException, and NaN or an infinite input makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static double divide(double d, double d2, int i) {
        return new BigDecimal(Double.toString(d)).divide(new BigDecimal(Double.toString(d2)), i, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isTablet(Context context) {
        // The size bits of screenLayout are compared as numbers, so both LARGE and XLARGE count as
        // a tablet, while SMALL, NORMAL and UNDEFINED (0) do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            // A null context, no active network, or a network that is neither connected nor
            // connecting all fall through to the final "".
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringCodec.decode(new byte[]{}, 7))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // The type name is lower-cased before the comparison, and a match returns at once,
                // before the subtype is read.
                if (activeNetworkInfo.getTypeName().toLowerCase().equals(StringCodec.decode(new byte[]{}, 44))) {
                    return StringCodec.decode(new byte[]{}, 167);
                }
                // This is the label for any subtype not listed below, for example 0, 1, 2, 4 or
                // 11; each listed case only replaces it.
                String client = TextDecoder.decode(new byte[]{}, 10);
                switch (activeNetworkInfo.getSubtype()) {
                    case 3:
                        client = StringCodec.decode(new byte[]{}, 108);
                        break;
                    case 5:
                        client = StringCodec.decode(new byte[]{}, 25);
                        break;
                    case 6:
                        client = TextDecoder.decode(new byte[]{}, 114);
                        break;
                    case 7:
                        client = StringCodec.decode(new byte[]{}, 24);
                        break;
                    case 8:
                        client = TextDecoder.decode(new byte[]{}, 229);
                        break;
                    case 9:
                        client = TextDecoder.decode(new byte[]{}, 232);
                        break;
                    case 10:
                        client = StringCodec.decode(new byte[]{}, 89);
                        break;
                    case 12:
                        client = StringCodec.decode(new byte[]{}, 45);
                        break;
                    case 13:
                        client = TextDecoder.decode(new byte[]{}, 182);
                        break;
                    case 14:
                        client = StringCodec.decode(new byte[]{}, 171);
                        break;
                    case 15:
                        client = TextDecoder.decode(new byte[]{}, 68);
                        break;
                }
                return client;
            }
        }
        return "";
    }

    public static int getStatusBarHeight(Context context) {
        if (context != null) {
            // Resources.getIdentifier returns 0 for an unknown name or type, and getIdentifier
            // here also returns 0 on failure, so the id > 0 test keeps getDimensionPixelSize from
            // being called with an id that would throw.
            int id = getIdentifier(context, StringCodec.decode(new byte[]{}, 254), TextDecoder.decode(new byte[]{}, 215));
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
        return 0;
    }

    public static int getIdentifier(Context context, String str, String str2) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // The identifier is resolved against this app's own package resources. A
                // NameNotFoundException is printed, and the method then returns 0, the same value
                // an unknown resource name gives.
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(str, str2, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String getMetaData(Context context, String str) {
        String obj = "";
        try {
            // metaData is null when the manifest declares no meta-data. bundle.get then throws
            // NullPointerException, and the catch turns that into "".
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle.get(str) != null) {
                // Appending to "" turns any stored value (string, integer, boolean or float) into
                // its string form, so an integer 42 becomes "42".
                obj = obj + bundle.get(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    // Immersive sticky full-screen mode with hidden navigation.
    public static void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flags are set on this activity's decor view only, and below API 19 nothing
            // happens.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    // Network state for the game: 0 none, 1 Wi-Fi, 2 mobile, 3 other.
    public static int getNetState(Context context) {
        // isConnected is stricter than the isConnectedOrConnecting test in getNetworkType, so a
        // network that is still connecting gives 0 here.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // A connected network of any type other than Wi-Fi and mobile, such as Ethernet, gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    // First IPv4 address of an interface that is up, other than loopback; "" when none.
    public static String getIpAddress() {
        try {
            // Interfaces and addresses are walked in the order the platform enumerates them, and
            // the first match wins. If getNetworkInterfaces returns null, Collections.list throws
            // NullPointerException, which the catch turns into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOpenGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getGlEsVersion gives the version as text such as "3.2". A missing ActivityManager gives
        // "".
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    // Whether the system reports the HarmonyOS brand through its build class.
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // invoke(null) calls the method as a static one. String.valueOf turns a null result
            // into "null", which simply fails the comparison. Catching Throwable makes a missing
            // class, a missing method or a linkage error all yield false.
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // When the service is missing or the device reports no vibrator, the call does nothing.
        // Otherwise it vibrates once for millis milliseconds.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
