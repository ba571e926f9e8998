package ScreenState.sdk.core.core.StringDecoder;

import android.app.Application;
import android.content.Context;

public class SdkApplication extends Application
{
    @Override
    public void attachBaseContext(Context base) {
        // The superclass call comes first so the base context is attached before SdkStartup receives
        // it.
        super.attachBaseContext(base);
        SdkStartup.onApplicationAttach(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkStartup.onApplicationCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
