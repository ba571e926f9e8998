/*
 * Answers and requests Android permissions. hasPermissionInManifest scans the permissions the
 * package declares, hasPermission checks the grant state through ContextCompat on API 23 and above
 * and through PackageManager below it, and hasPermissions requires hasPermission to hold for every
 * argument. requestPermissions asks the activity to show the system dialog with a fixed request
 * code.
 */
package app.cache.ip.city.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {
    /**
     * check Permission in AndroidManifest
     */
    public static boolean hasPermissionInManifest(Context context, String permission) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_PERMISSIONS is needed for requestedPermissions to be filled; it is null when the
            // manifest declares none, which counts as not declared.
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] manifestPermissions = info.requestedPermissions;
            if (manifestPermissions == null) {
                return false;
            }
            for (String permissionTmp : manifestPermissions) {
                if (permissionTmp.equals(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return false;
    }

    /**
     * is >= 23 api
     */
    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * has all permissions
     */
    public static boolean hasPermissions(Context context, String... permission) {
        // Stops at the first permission not granted; an empty argument list returns true.
        for (String aPermission : permission) {
            if (!PermissionUtil.hasPermission(context, aPermission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String... permission) {
        // A null or empty array sends no request.
        if (permission != null && permission.length > 0) {
            try {
                // The result is delivered to the activity's permission callback with request code
                // 1, so the handler must match that code; any exception is dropped and no dialog
                // appears.
                ActivityCompat.requestPermissions(activity, permission, 1);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * has permission
     */
    public static boolean hasPermission(Context context, String permission) {
        // Runtime grants only exist from API 23, so older devices fall back to the install-time
        // check against the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int selfPermissionResult = ContextCompat.checkSelfPermission(context, permission);
            return selfPermissionResult == PackageManager.PERMISSION_GRANTED;
        }
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
