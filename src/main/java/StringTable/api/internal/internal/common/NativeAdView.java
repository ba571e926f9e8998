package StringTable.api.internal.internal.common;

import android.content.Context;

// Holds the application context for the social agents.
public class NativeAdView {

    private static final NativeAdView instance = new NativeAdView();

    private volatile Context context;

    public static NativeAdView getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
