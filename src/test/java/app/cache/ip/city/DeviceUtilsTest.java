/*
 * Checks three device helpers under Robolectric: the notch helper's safe area with and without a
 * display cutout, the ad unit id lookup from manifest meta-data, and the permission checks. For
 * the cutout case, the test writes insets straight into the view root's private field, and the
 * helper picks them up when asked. For the meta-data case, one Bundle is installed once and then
 * changed in place, so each lookup sees the keys added before it.
 */
package app.cache.ip.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.cache.ip.city.display.NotchHelper;
import app.cache.ip.city.util.AdUnitIds;
import app.cache.ip.city.util.PermissionUtil;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void safeAreaIsTheFrameLessTheCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The frame is read before any insets are set, so it serves as the baseline for both
        // safe-area checks.
        Rect frame = NotchHelper.instance.getWindowFrame(activity);
        assertFalse(NotchHelper.hasNotch(activity));
        assertEquals(frame, NotchHelper.getSafeAreaRect(activity));

        // the window now reports a 90 px notch at the top
        WindowInsets insets = new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 90, 0, 0), null, new Rect(400, 0, 600, 90), null, null))
                .build();
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        // Writing the field through reflection gives the window a cutout without a real device;
        // the helper reports a notch as soon as it is there.
        ReflectionHelpers.setField(root, "mLastWindowInsets", insets);
        assertTrue(NotchHelper.hasNotch(activity));
        Rect safe = NotchHelper.getSafeAreaRect(activity);
        // A 90 px top inset moves only the top edge, so a frame starting at 0 yields a safe area
        // starting at 90 with the same bottom.
        assertEquals(frame.top + 90, safe.top);
        assertEquals(frame.bottom, safe.bottom);
    }

    @Test
    public void adUnitIdsComeFromManifestMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // The empty Bundle replaces the package's meta-data; later puts change this same object,
        // so they need no re-install.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // nothing given: the built-in default
        assertEquals("PayResultCallback.decode#57", AdUnitIds.getAdUnitId(app));
        // the prefixed key is the second choice, the plain key the first
        meta.putString(AdUnitIds.prefixed("PayResultCallback.decode#19"), "unit-b");
        // With only the prefixed key present, its value is used in place of the built-in default.
        assertEquals("unit-b", AdUnitIds.getAdUnitId(app));
        meta.putString("orderly.at#174", "unit-a");
        // Once the plain key is also present it wins over the prefixed one.
        assertEquals("unit-a", AdUnitIds.getAdUnitId(app));
        meta.putInt("orderly.at#187", 42);
        // An int meta-data value is returned as its decimal text, "42".
        assertEquals("42", AdUnitIds.getRewardAdId(app));
    }

    @Test
    public void permissionsAreCheckedOneByOne() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionUtil.hasPermissions(app, Manifest.permission.INTERNET));
        // Every permission passed has to be granted, so one denied permission makes the whole
        // check false.
        assertFalse(PermissionUtil.hasPermissions(app, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE));
        // This check looks at what the manifest declares, not what was granted, so the denied
        // permission still counts as present.
        assertTrue(PermissionUtil.hasPermissionInManifest(app, Manifest.permission.READ_PHONE_STATE));
    }
}
