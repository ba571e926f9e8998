package com.xiaomi.onetrack.app;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The application context and package facts of the app the library runs in; set once at application start. */
public class AppContext {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getAppId() {
        return context == null ? "" : context.getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The app as the upload header names it: package and version. */
    public static String getAppInfo() {
        return getAppId() + "/" + getAppVersion() + "/" + getAppVersionCode();
    }
}
