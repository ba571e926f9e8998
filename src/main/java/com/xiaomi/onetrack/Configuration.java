/*
 * Holds the app's tracking settings as one unchanging value object: app id, ad-event app id,
 * channel, plugin id, whether it runs abroad, and run mode. All fields are set in the constructor
 * and only read afterwards, so one instance can be shared between threads without locking.
 */
package com.xiaomi.onetrack;

/** The app's tracking settings that go into every event header. */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    private final boolean international;
    /**
     * The run mode's getType gives the text form, which is "app" for the only constant, APP.
     */
    private final OneTrack.Mode mode;

    public Configuration(String appId, String adEventAppId, String channel, String pluginId, boolean international, OneTrack.Mode mode) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.pluginId = pluginId;
        this.international = international;
        this.mode = mode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isInternational() {
        return international;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }
}
