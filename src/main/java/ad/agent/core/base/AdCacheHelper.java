package ad.agent.core.base;

import android.app.Activity;
import android.view.ViewGroup;

import ad.core.base.app.holder.AppHolder;

/** The screen a splash ad is laid over when the game gave no container: the front activity's content. */
public class AdCacheHelper {
    public static final AdCacheHelper instance = new AdCacheHelper();

    public static AdCacheHelper getInstance() {
        return instance;
    }

    public ViewGroup getContainer(String tag) {
        Activity activity = AppHolder.getInstance().getActivity();
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }
}
