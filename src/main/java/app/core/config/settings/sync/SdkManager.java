package app.core.config.settings.sync;

import com.mgvygk.EventReporter;

import java.util.HashMap;

/** The ad SDK as the ad choice uses it: initialised before each load, and the events it tracks. */
public class SdkManager {
    public static final SdkManager sdk = new SdkManager();

    public static SdkManager getSdk() {
        return sdk;
    }

    public void init() {
        ad.core.sdk.client.AdManager.getManager().initMediation(null);
    }

    public void track(String eventName, HashMap<String, String> params) {
        EventReporter.report(eventName, params);
    }
}
