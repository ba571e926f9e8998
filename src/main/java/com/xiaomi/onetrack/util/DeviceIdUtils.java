/*
 * Reads the device's OAID by connecting to the id service named by PACKAGE, SERVICE and ACTION.
 * The request carries the app's package name, a hash of its signing certificate and the id type,
 * and the service's answer is whatever OaidConnection.query returns.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.util.oaid.aidl.OaidPackageService;
import com.xiaomi.onetrack.util.oaid.helpers.OaidConnection;

/** Reads the OAID from the id service of the system the app runs on (see {@link EnvironmentUtils#isSupported()}). */
public class DeviceIdUtils {
    static final String PACKAGE = "com.heytap.openid";
    static final String SERVICE = "com.heytap.openid.IdentifyService";
    static final String ACTION = "action.com.heytap.openid.OPEN_ID_SERVICE";
    private static final String ID_TYPE = "OUID";

    public static String getDeviceOaid(Context context) {
        Intent intent = new Intent(ACTION).setClassName(PACKAGE, SERVICE);
        // An app with no readable certificate passes the hash form of an empty string here.
        String signature = HashUtils.hashStringOrEmpty(AccountUtil.getSignatureContent());
        return OaidConnection.query(context, intent,
                binder -> OaidPackageService.Stub.asInterface(binder).queryValue(context.getPackageName(), signature, ID_TYPE));
    }
}
