package ads.agent.base.impl;

import android.view.View;

import ads.agent.base.AdItem;

/** An ad embedded in the game's screen. */
public class EmbeddedAdItem extends AdItem {
    public EmbeddedAdItem(int id, View view) {
        super(id, view);
    }
}
