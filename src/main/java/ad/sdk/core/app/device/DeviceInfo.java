package ad.sdk.core.app.device;

import ad.core.base.app.display.DisplayConfig;

/** Screen orientation for the rewarded-video code: 0 = landscape, 1 = portrait. */
public class DeviceInfo {
    public static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public int getOrientation() {
        return DisplayConfig.getInstance().getOrientation();
    }
}
