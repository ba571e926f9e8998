package ads.sdk.core.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.core.base.app.holder.AppHolder;

/** Where a ready banner goes when its owner names no place: over the front activity. */
public class AdCacheHelper {
    public static final AdCacheHelper factory = new AdCacheHelper();

    public static AdCacheHelper getFactory() {
        return factory;
    }

    public void attach(View view, String link) {
        Activity activity = AppHolder.getInstance().getActivity();
        if (activity != null && view.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        }
    }
}
