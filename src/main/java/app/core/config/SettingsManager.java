package app.core.config;

import com.app.netstate.DeviceInfo;

import app.cache.ip.city.AdManager.DeviceUtils;
import app.core.config.common.core.SingletonBase;

/** The SDK's key→value settings: the meta-data the running application declares in its manifest. */
public class SettingsManager extends SingletonBase {
    public static SettingsManager getInstance() {
        return (SettingsManager) getInstance(SettingsManager.class);
    }

    /** The value under the key, or "" when the application declares none. */
    public String getValue(String key) {
        return DeviceInfo.getContext() == null ? "" : DeviceUtils.getMetaData(DeviceInfo.getContext(), key);
    }
}
