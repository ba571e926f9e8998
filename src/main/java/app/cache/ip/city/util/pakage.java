package app.cache.ip.city.util;

// Prefix of the second-choice manifest meta-data keys (AdUnitIds.prefixed).
public final class pakage {
    public static String pre = "";
}
