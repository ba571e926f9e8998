package ads.agent.base;

import android.view.ViewGroup;

/** The place in the game's screen an embedded ad goes. */
public class AdViewHolder {
    public final ViewGroup container;

    public AdViewHolder(ViewGroup container) {
        this.container = container;
    }
}
