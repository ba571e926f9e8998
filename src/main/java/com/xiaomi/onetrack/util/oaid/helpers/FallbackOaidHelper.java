/*
 * Asks a second maker's device-id service for the OAID, binding to it by explicit package and
 * class name and returning what OaidConnection.query returns.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.oaid.aidl.OaidSupportService;

/** Asks a second maker's device-id service for the OAID. */
public class FallbackOaidHelper {
    static final String PACKAGE = "com.samsung.android.deviceidservice";
    static final String SERVICE = "com.samsung.android.deviceidservice.DeviceIdService";

    public String getOaid(Context context) {
        Intent intent = new Intent().setClassName(PACKAGE, SERVICE);
        // Unlike DeviceIdUtils, this intent has no action and sends no package name or signature.
        return OaidConnection.query(context, intent, binder -> new OaidSupportService.Proxy2(binder).getOaid());
    }
}
