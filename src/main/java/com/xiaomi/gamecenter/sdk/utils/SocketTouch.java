/*
 * Static helpers for an SDK that produce random numbers, time deltas, formatted amounts, short
 * digests, tokens and package signature hashes, and that run reflective environment checks. Each
 * method first passes its arguments to PatchProxy with changeQuickRedirect; if result.a is true it
 * returns result.b, and otherwise it runs its own body. The level checks all read one integer that
 * getLevel caches in cachedLevel and compare it against fixed thresholds. isSdkUsable needs the
 * low threshold plus readStaticFlag, and isUidAllowed needs the high threshold before its
 * reflective uid check.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import app.core.service.HmacCodec;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import stringguard.runtime.runtime.StringDecoder.StringDecoder.StringDecoder;
import stringguard.runtime.runtime.StringDecoder.StringDecoder.StringDecoder2;

public class SocketTouch {

    /**
     * isLevelAtLeastLow, and so isSdkUsable, compare against MIN_LEVEL_LOW; isHighLevel, and so
     * isUidAllowed, compare against MIN_LEVEL_HIGH.
     */
    private static final int MIN_LEVEL_LOW = 4;
    private static final int MIN_LEVEL_HIGH = 6;
    /**
     * -1 means not read yet. getLevel reads again whenever this is negative, so a failed read is
     * retried on the next call.
     */
    private static int cachedLevel = -1;
    // Hot-patch hook; when set, each method is redirected through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * nextInt(n) yields 0..n-1, so the result is 1..n inclusive; for example n=20 gives 1..20. n
     * must be positive or nextInt throws IllegalArgumentException.
     */
    public static int randomOneTo(int n) {
        PatchProxyResult result = PatchProxy.a(new Object[]{new Integer(n)}, null, changeQuickRedirect, true, 1791, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.a) {
            return ((Integer) result.b).intValue();
        }
        return new Random().nextInt(n) + 1;
    }

    public static String getTimeDelta() {
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0], String.class);
        if (result.a) {
            return (String) result.b;
        }
        // The stored value is read as epoch milliseconds; a value that is not a long makes
        // Long.valueOf throw NumberFormatException out to the caller.
        String timeString = cn.com.wali.basetool.ValueStore.getInstance().getValue(StringDecoder2.decode(new byte[]{}, 166));
        long now = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(timeString)) {
            return String.valueOf(now - Long.valueOf(timeString).longValue());
        }
        // With nothing stored, the raw current time is returned instead of a delta.
        return String.valueOf(now);
    }

    public static String formatHundredths(long hundredths) {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[]{new Long(hundredths)}, null, changeQuickRedirect, true, 1792, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.a) {
            return (String) proxyResult.b;
        }
        // Integer division truncates, so this string is used only when the value divides evenly,
        // e.g. 1200 gives "12".
        String result = String.valueOf(hundredths / 100);
        if (((double) hundredths) % 100.0d == 0.0d) {
            return result;
        }
        // A value with a remainder, e.g. 1234, is formatted as the double 12.34 with the decoded
        // pattern.
        return String.format(StringDecoder.decode(new byte[]{}, 104), Double.valueOf(((double) hundredths) / 100.0d));
    }

    public static String digestBase64Short(String string) {
        PatchProxyResult result = PatchProxy.a(new Object[]{string}, null, changeQuickRedirect, true, 1801, new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        try {
            // Flag 8 is Base64.URL_SAFE. Any failure, including a null input or an encoding
            // shorter than 16 characters, is caught and returns "".
            return Base64.encodeToString(MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 177)).digest(string.getBytes()), 8).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    public static String buildToken(String accountName, String ent) {
        PatchProxyResult result = PatchProxy.a(new Object[]{accountName, ent}, null, changeQuickRedirect, true, 1790, new Class[]{String.class, String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Null or empty parts become "", so the digest input is never built from the text "null".
        if (TextUtils.isEmpty(accountName)) {
            accountName = "";
        }
        if (TextUtils.isEmpty(ent)) {
            ent = "";
        }
        String digest = MD5.digestHex((accountName + StringDecoder2.decode(new byte[]{}, 141) + ent).getBytes());
        // The start is 1..20 and the length is 1..(digest length - start), so start + length never
        // passes the digest's end. For example, with a start of 5 and a digest of length L, the
        // length is 1..L-5. The digest must be longer than the start, or randomOneTo receives a
        // value of zero or less and throws.
        int randomStart = randomOneTo(20);
        int randomLength = randomOneTo(digest.length() - randomStart);
        String token = digest.substring(randomStart, randomStart + randomLength);
        // The start and length are appended next to the token so the full slice position travels
        // with it.
        String range = randomStart + StringDecoder.decode(new byte[]{}, 169) + randomLength;
        return StringDecoder2.decode(new byte[]{}, 182) + token + StringDecoder2.decode(new byte[]{}, 238) + range;
    }

    private static String hmacDigest(byte[] signatureBytes) {
        PatchProxyResult result = PatchProxy.a(new Object[]{signatureBytes}, null, changeQuickRedirect, true, 1787, new Class[]{byte[].class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // A null input returns null without reaching the digest step.
        if (signatureBytes == null) {
            return null;
        }
        String signature = HmacCodec.toHex(signatureBytes).toString();
        try {
            // The hex text of the signature is encoded with the decoded charset, hashed with MD5,
            // and hex-encoded again. If the charset is unsupported, the method returns null.
            return HmacCodec.toHex(MD5.digestBytes(signature.getBytes(StringDecoder.decode(new byte[]{}, 84)))).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isSdkUsable(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1793, new Class[]{Context.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // The && short-circuits, so readStaticFlag is skipped when the level is below
        // MIN_LEVEL_LOW.
        return isLevelAtLeastLow(context) && readStaticFlag();
    }

    public static String[] getPackageSignatureInfo(Context context, String pkgName) {
        String[] signatureInfo = null;
        PatchProxyResult result = PatchProxy.a(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 1786, new Class[]{Context.class, String.class}, String[].class);
        if (result.a) {
            return (String[]) result.b;
        }
        try {
            // 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 64);
            if (packageInfo != null) {
                // The method takes only the first signature and returns it with versionCode as
                // text. The first element can be null if hmacDigest fails.
                return new String[]{hmacDigest(packageInfo.signatures[0].toByteArray()), packageInfo.versionCode + ""};
            }
            return signatureInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String randomDeviceId() {
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0], String.class);
        if (result.a) {
            return (String) result.b;
        }
        // A fresh random UUID is hashed on every call, so each result differs and nothing is
        // stored.
        return MD5.digestHex(UUID.randomUUID().toString().getBytes());
    }

    private static String reflectStaticString(String key) {
        String string = "";
        PatchProxyResult result = PatchProxy.a(new Object[]{key}, null, changeQuickRedirect, true, 1799, new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        try {
            // The method is looked up by decoded class and method names and takes one String
            // parameter. Any reflection failure, or a result that is not a String, falls back to
            // "".
            return (String) Class.forName(StringDecoder.decode(new byte[]{}, 230)).getMethod(StringDecoder2.decode(new byte[]{}, 176), String.class).invoke(string, key);
        } catch (Exception e) {
            e.printStackTrace();
            return string;
        }
    }

    public static boolean isHighLevel(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1795, new Class[]{Context.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // A failed level read leaves -1, which is below the threshold, so this returns false.
        return getLevel() >= MIN_LEVEL_HIGH;
    }

    public static boolean readStaticFlag() {
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        try {
            Class clzz = Class.forName(StringDecoder2.decode(new byte[]{}, 202));
            // The class object is passed as the receiver, which Field.get ignores for a static
            // field. A missing class or field, or a non-Boolean value, yields false and prints
            // nothing.
            return ((Boolean) clzz.getField(StringDecoder2.decode(new byte[]{}, 254)).get(clzz)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUidAllowed(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1796, new Class[]{Context.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // The high-level gate runs first, so the reflective call is made only on high-level
        // environments.
        if (!isHighLevel(context)) {
            return false;
        }
        try {
            int uid = android.os.Process.myUid();
            // The process uid is passed to a static method found by decoded names. Any non-Boolean
            // result counts as not allowed.
            Object rst = Class.forName(StringDecoder2.decode(new byte[]{}, 94)).getMethod(StringDecoder.decode(new byte[]{}, 176), Integer.TYPE).invoke(null, new Object[]{Integer.valueOf(uid)});
            if (rst instanceof Boolean) {
                return ((Boolean) rst).booleanValue();
            }
            return false;
        } catch (Throwable ee) {
            ee.printStackTrace();
            return false;
        }
    }

    // Reads an integer system property via reflection once and caches it.
    private static int getLevel() {
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (result.a) {
            return ((Integer) result.b).intValue();
        }
        if (cachedLevel < 0) {
            try {
                Class<?> systemProperties = Class.forName(StringDecoder.decode(new byte[]{}, 104));
                // A two-String method is called with a decoded key and a decoded default, and its
                // text is parsed as an int. A parse or reflection failure leaves cachedLevel at
                // -1, which is then returned.
                cachedLevel = Integer.parseInt((String) systemProperties.getMethod(StringDecoder2.decode(new byte[]{}, 241), new Class[]{String.class, String.class}).invoke(systemProperties, new Object[]{StringDecoder2.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 93)}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedLevel;
    }

    public static boolean isPositiveLevel(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1797, new Class[]{Context.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // This is true only when a read succeeded and the value is above zero.
        return getLevel() > 0;
    }

    private static boolean isLevelAtLeastLow(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1794, new Class[]{Context.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // The -1 left by a failed read never meets MIN_LEVEL_LOW.
        return getLevel() >= MIN_LEVEL_LOW;
    }
}
