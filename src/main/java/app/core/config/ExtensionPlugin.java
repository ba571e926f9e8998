package app.core.config;

import android.app.Application;

/** An extension plugin of app.core.config.GameSdkFacade: loaded by class name and handed the application once. */
public abstract class ExtensionPlugin {
    public abstract void onLoad(Application application);
}
