/*
 * Holds a timestamp and an int config together with either a name or an app version; each
 * constructor fills one of the two and leaves the other at its default, null or zero, which the
 * getters then return.
 */
package app.cache.ip.city.StringTable;

public class NativeAdView {
    public long timestamp;
    public int config;
    public String name;
    public int appVersion;

    /**
     * The fourth argument is not stored, so its type only picks the overload, and name stays null.
     */
    public NativeAdView(long timestamp, int config, int appVersion, int isInterstitial) {
        this.timestamp = timestamp;
        this.config = config;
        this.appVersion = appVersion;
    }

    /**
     * appVersion stays zero here.
     */
    public NativeAdView(long timestamp, int config, String name) {
        this.timestamp = timestamp;
        this.config = config;
        this.name = name;
    }
    public NativeAdView(long timestamp, int config, int appVersion, long isInterstitial) {
        this.timestamp = timestamp;
        this.config = config;
        this.appVersion = appVersion;
    }
    public NativeAdView(long timestamp, int config, int appVersion, String isInterstitial) {
        this.timestamp = timestamp;
        this.config = config;
        this.appVersion = appVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public int getAppVersion() {
        return appVersion;
    }
}
