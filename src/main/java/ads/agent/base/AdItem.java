package ads.agent.base;

import android.view.View;

/** An ad shown inside the game's own screen: its id and its view. */
public class AdItem {
    public final int id;
    public final View view;

    public AdItem(int id, View view) {
        this.id = id;
        this.view = view;
    }
}
