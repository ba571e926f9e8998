package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.app.AppContext;

/** Whether the system carries its own id service, which {@link DeviceIdUtils} asks. */
public class EnvironmentUtils {
    public static boolean isSupported() {
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(DeviceIdUtils.PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
