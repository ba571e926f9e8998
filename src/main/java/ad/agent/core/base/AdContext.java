package ad.agent.core.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Where the game wants a splash ad: an activity and the container in it. */
public class AdContext {
    public final Activity activity;
    public final ViewGroup container;

    public AdContext(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public Activity getActivity() {
        return activity;
    }

    public void showIn(FrameLayout frame, String tag) {
        frame.setTag(tag);
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
