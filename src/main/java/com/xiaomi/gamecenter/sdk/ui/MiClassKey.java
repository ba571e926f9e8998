/*
 * Holds five public static String keys, each set once during class initialization from one of two
 * helper classes, given an empty byte array and an index. The fields are not final, so any code
 * can reassign them after loading.
 */
package com.xiaomi.gamecenter.sdk.ui;

import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2;

public final class MiClassKey {
    public static String lookupKeyA = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 53);
    public static String lookupKeyB = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 18);
    public static String lookupKeyD = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 131);
    /**
     * lookupKeyB and lookupKeyC both use index 18, but they call different helper classes.
     */
    public static String lookupKeyC = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 18);
    public static String lookupKeyE = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 207);
}
