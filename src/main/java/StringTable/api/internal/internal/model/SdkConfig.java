package StringTable.api.internal.internal.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import StringTable.api.internal.internal.common.NativeAdView;

// The SDK's named settings, read from the application's <meta-data>.
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    // The setting's value, or null when it is not set.
    public String getValue(String key) {
        Context context = NativeAdView.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
