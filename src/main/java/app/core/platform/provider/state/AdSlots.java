package app.core.platform.provider.state;

/** The network slots of the ads the game may pick by priority; null while not configured. */
public class AdSlots {
    public static String interstitialAd;
    public static String bannerAd;
}
