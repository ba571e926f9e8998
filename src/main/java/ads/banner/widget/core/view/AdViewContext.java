package ads.banner.widget.core.view;

import android.view.View;
import android.view.ViewGroup;

/** A banner's root view and the id of the view the ad media goes into. */
public class AdViewContext {
    public final ViewGroup root;
    public int mediaViewId;

    public AdViewContext(ViewGroup root) {
        this.root = root;
    }

    public void setMediaViewId(int id) {
        this.mediaViewId = id;
    }

    public View getMediaView() {
        return root.findViewById(mediaViewId);
    }
}
