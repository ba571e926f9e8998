/*
 * Supplies two integer version codes. Each getter first calls PatchProxy.a with its own index, 243
 * or 244. When the returned result's a flag is set, the getter unboxes the result's b field as the
 * code. Otherwise it parses the string that a helper returns for an empty byte array and a fixed
 * index.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2;

public class PluginVersionCode {
    public static final String versionNameA = null;
    public static final String versionNameB = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getPrimaryVersionCode() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 243, new Class[0], Integer.TYPE);
        // Integer.parseInt throws NumberFormatException if the helper's string is not a decimal
        // int.
        return proxy.a ? ((Integer) proxy.b).intValue() : Integer.parseInt(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 137));
    }

    public static int getSecondaryVersionCode() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], Integer.TYPE);
        // This uses a different helper class and index (58) from the primary code, so the two
        // fallback values come from separate strings.
        return proxy.a ? ((Integer) proxy.b).intValue() : Integer.parseInt(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 58));
    }
}
