package StringTable.device.core.core.support;

import android.content.Context;

import com.app.netstate.DeviceInfo;

// Where the app was installed from, and whether the running app can be asked yet.
public class InstallSource {
    private static InstallSource instance;

    public static synchronized InstallSource getInstance() {
        if (instance == null) {
            instance = new InstallSource();
        }
        return instance;
    }

    public boolean isReady() {
        return DeviceInfo.getContext() != null;
    }

    // Package of the installing store, null when unknown.
    public String getChannelId() {
        Context context = DeviceInfo.getContext();
        try {
            return context == null ? null : context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }
}
