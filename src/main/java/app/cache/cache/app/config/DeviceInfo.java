package app.cache.cache.app.config;

/** The tracker's view of this device: its id, read once, and when the tracker started. */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public String deviceId = "";
    public long startedAt;

    public static DeviceInfo client() {
        return instance;
    }

    public void init() {
        deviceId = com.app.netstate.DeviceInfo.getPhoneIdentity();
    }

    public void markStarted() {
        startedAt = System.currentTimeMillis();
    }
}
