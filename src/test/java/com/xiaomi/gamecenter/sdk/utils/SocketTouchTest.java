/*
 * Checks SocketTouch's device gates, the format of its token and its package signature lookup. The
 * gates depend on the static field cachedLevel. setLevel writes that field by reflection so a test
 * can choose a level, and resetLevel writes -1 after each test so that no level leaks into the
 * next one.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;


import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stringguard.runtime.runtime.StringDecoder.StringDecoder.StringDecoder;
import stringguard.runtime.runtime.StringDecoder.StringDecoder.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class SocketTouchTest {
    /**
     * The Robolectric application serves as the context for both the gates and the package lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void setLevel(int level) throws Exception {
        // The field is looked up by name, so renaming cachedLevel in SocketTouch makes this throw
        // NoSuchFieldException. Passing null to setInt works only because the field is static.
        Field field = SocketTouch.class.getDeclaredField("cachedLevel");
        field.setAccessible(true);
        field.setInt(null, level);
    }

    @After
    public void resetLevel() throws Exception {
        setLevel(-1);
    }

    @Test
    public void deviceGatesFollowTheSystemLevel() throws Exception {
        // The level's system property cannot be read here: every gate stays closed
        assertFalse(SocketTouch.isPositiveLevel(context));
        assertFalse(SocketTouch.isSdkUsable(context));
        assertFalse(SocketTouch.isUidAllowed(context));

        // At level 5 the positive gate opens but the high gate stays closed, so the high threshold
        // lies above 5. Level 6 reaches it.
        setLevel(5);
        assertTrue(SocketTouch.isPositiveLevel(context));
        assertFalse(SocketTouch.isHighLevel(context));
        // Level 4 and up, but the static flag is unreadable
        assertFalse(SocketTouch.isSdkUsable(context));

        setLevel(6);
        assertTrue(SocketTouch.isHighLevel(context));
        // High level, but the uid check class is not there
        assertFalse(SocketTouch.isUidAllowed(context));
    }

    @Test
    public void tokenIsARangeOfTheAccountDigest() {
        // The token must read head, then a slice of the account digest, then mid, the start index,
        // sep and the length. Head, mid and sep are the decoder's strings for keys 182, 238 and
        // 169.
        String token = SocketTouch.buildToken("player", "device-1");
        String head = StringDecoder2.decode(new byte[]{}, 182);
        String mid = StringDecoder2.decode(new byte[]{}, 238);
        String sep = StringDecoder.decode(new byte[]{}, 169);
        // Pattern.quote keeps any regex characters in the decoded strings literal. Group 1 is the
        // digest slice, and groups 2 and 3 are the decimal start and length.
        Matcher m = Pattern.compile(Pattern.quote(head) + "(.*)" + Pattern.quote(mid) + "(\\d+)" + Pattern.quote(sep) + "(\\d+)").matcher(token);
        assertTrue(token, m.matches());
        int start = Integer.parseInt(m.group(2));
        int length = Integer.parseInt(m.group(3));
        // For example, start 3 with length 5 must equal digest characters 3 to 7, which is
        // substring(3, 8).
        assertTrue(start >= 1 && start <= 20 && length >= 1);
        // The digest is the MD5 hex of the player name, the decoder's string for key 141 and the
        // device id, joined in that order.
        String digest = MD5.digestHex(("player" + StringDecoder2.decode(new byte[]{}, 141) + "device-1").getBytes());
        assertEquals(digest.substring(start, start + length), m.group(1));
        // Missing names count as empty
        assertTrue(SocketTouch.buildToken(null, null).startsWith(head));
    }

    @Test
    public void signatureInfoCarriesTheVersionCode() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.signed";
        info.versionCode = 42;
        info.signatures = new Signature[]{new Signature("cafe01".getBytes(StandardCharsets.UTF_8))};
        shadowOf(context.getPackageManager()).installPackage(info);

        // result[1] carries the version code as text, so 42 comes back as "42". A package the
        // package manager does not know gives null instead of an array.
        String[] result = SocketTouch.getPackageSignatureInfo(context, "com.example.signed");
        assertEquals("42", result[1]);
        assertNull(SocketTouch.getPackageSignatureInfo(context, "com.example.absent"));
    }
}
