package ad.agent.common.util.container;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Takes a finished ad's frame off the screen it was laid over. */
public class Holder {
    public static void detach(FrameLayout frame) {
        if (frame != null && frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
    }
}
