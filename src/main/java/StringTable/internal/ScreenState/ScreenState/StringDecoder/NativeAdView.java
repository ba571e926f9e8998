package StringTable.internal.ScreenState.ScreenState.StringDecoder;

/** The settings text the config lookups read; its owner hands it in. */
public class NativeAdView {
    public static final NativeAdView instance = new NativeAdView();
    public String config;

    public static NativeAdView getInstance() {
        return instance;
    }

    public String getConfig() {
        return config;
    }
}
