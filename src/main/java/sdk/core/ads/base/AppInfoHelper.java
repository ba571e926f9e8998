package sdk.core.ads.base;

import android.content.Context;

/** What an adapter's ad source is loaded with. */
public class AppInfoHelper {
    public final Context context;

    public AppInfoHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
