package app.cache.ip.city.display;

import android.content.Context;

import app.cache.ip.city.cutout.NotchStrategy;

// Notch strategy for the vendor whose system reports the notch as feature 0x20 of its feature class.
public final class FeatureSupportNotchStrategy extends NotchStrategy {
    private static final String FEATURE_CLASS = "android.util.FtFeature";
    private static final int NOTCH_FEATURE = 0x20;

    @Override
    public boolean checkSupport(Context ctx) {
        try {
            Object has = ctx.getClassLoader().loadClass(FEATURE_CLASS)
                    .getMethod("isFeatureSupport", int.class).invoke(null, NOTCH_FEATURE);
            return Boolean.TRUE.equals(has);
        } catch (Exception e) {
            return false;
        }
    }
}
