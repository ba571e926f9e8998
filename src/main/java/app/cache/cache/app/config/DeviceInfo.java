package app.cache.cache.app.config;

/** The tracker's view of this device: its id, read once. */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public String deviceId = "";

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void init() {
        deviceId = com.app.netstate.DeviceInfo.getPhoneIdentity();
    }

    // Nothing in the tracker reads when it started.
    public void markStarted() {
    }
}
