/*
 * Builds an explicit intent for the open-device-id action, limited to one package, and lets
 * OaidConnection bind it and call getOaid on the resulting AIDL proxy. The result is an empty
 * string when the service is absent or silent.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.oaid.aidl.OaidProvider;

/** Asks the phone maker's open-device-id service for the OAID. */
public class PrimaryOaidHelper {
    static final String ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    static final String PACKAGE = "com.huawei.hwid";

    public String getOaid(Context context) {
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        return OaidConnection.query(context, intent, binder -> OaidProvider.Stub.asInterface(binder).getOaid());
    }
}
