package ads.banner.internal.runtime.settings;

/** Banner settings: the close style (0: close button, else a close strip with the icon). */
public class AdSettings {
    public static final AdSettings instance = new AdSettings();
    public int closeStyle;

    public static AdSettings getInstance() {
        return instance;
    }

    public int getCloseStyle() {
        return closeStyle;
    }
}
