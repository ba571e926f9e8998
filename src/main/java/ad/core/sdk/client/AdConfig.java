package ad.core.sdk.client;

import android.app.Activity;

/** What a show needs: the activity the ad goes over. */
public class AdConfig {
    public final Activity activity;

    public AdConfig(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
