package com.zenbevio.sdk.bridge;

/** The app-information part: re-reads what it holds when the host's configuration changes. */
public interface AppInfo {
    void onConfigurationChanged();
}
