package app.core.config.settings.ads;

import ad.core.base.app.holder.AppHolder;

/** Shows the banner the choice prepared over the front activity. */
public class AdPopup {
    public static final AdPopup instance = new AdPopup();

    public static AdPopup getPopup() {
        return instance;
    }

    public void show() {
        if (AdManager.getAdInstance().banner != null) {
            ad.core.sdk.client.AdManager.getManager().openBanner(AppHolder.getInstance().getActivity(), AdManager.getAdInstance().banner);
        }
    }
}
