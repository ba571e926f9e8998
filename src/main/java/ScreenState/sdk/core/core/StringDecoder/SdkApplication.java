package ScreenState.sdk.core.core.StringDecoder;

import android.app.Application;
import android.content.Context;

public class SdkApplication extends Application
{
    @Override
    public void attachBaseContext(Context base) {
        // The superclass call comes first so the base context is attached before AdItem receives
        // it.
        super.attachBaseContext(base);
        AdItem.onApplicationAttach(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdItem.onApplicationCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
