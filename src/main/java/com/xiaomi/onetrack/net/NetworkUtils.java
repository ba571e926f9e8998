/*
 * Answers two questions about the device's active network: whether it is connected or connecting,
 * and which NetType it is. The first uses the app-wide context and the second uses the caller's
 * context. Both read the active NetworkInfo from a ConnectivityManager and catch exceptions,
 * logging them, so failures come out as false or UNKNOWN rather than being thrown.
 */
package com.xiaomi.onetrack.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import protection.runtime.runtime.decoder.StringDecoder;
import protection.runtime.runtime.decoder.StringDecoder2;

public class NetworkUtils {
    /**
     * These are named subtype values used only in the switch in getNetType; smaller subtype values
     * appear there as plain literals.
     */
    private static final int CODE_16 = 16;
    private static final int CODE_17 = 17;
    private static final int CODE_18 = 18;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;
    private static final String UNUSED_TAG = null;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        // Without an app-wide context there is nothing to query, so the result is false; a null
        // active network also falls through to false.
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 61))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    // A network that is still connecting counts as connected here, unlike
                    // getNetType, which requires isConnected.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 135));
            }
        }
        return false;
    }

    public static OneTrack.NetType getNetType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 184))).getActiveNetworkInfo();
            // A network that is only connecting is reported as NOT_CONNECTED here.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                OneTrack.NetType type;
                // map the mobile network subtype to a generation
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case CODE_16:
                        type = OneTrack.NetType.MOBILE_2G;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case CODE_17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case CODE_18:
                    case CODE_19:
                        return OneTrack.NetType.MOBILE_4G;
                    case CODE_20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        type = OneTrack.NetType.UNKNOWN;
                        break;
                }
                // Only the 2G and default branches reach this return, because the 3G, 4G and 5G
                // cases return directly. For example, subtype 7 gives MOBILE_2G, 13 gives
                // MOBILE_4G, 20 gives MOBILE_5G and 0 gives UNKNOWN.
                return type;
            }
            // Any connected type other than WIFI, MOBILE or ETHERNET falls through to UNKNOWN.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 62), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
