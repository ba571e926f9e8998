package app.sdk.core.info.holder;

import com.zenbevio.sdk.bridge.AdAgent;
import com.zenbevio.sdk.bridge.AppInfo;

/** The parts told when the host's configuration (size, orientation) changes; each part sets its own. */
public class InfoHolder {
    public static AppInfo appInfo;
    public static AdAgent adAgent;
}
