/*
 * Holds a template ad's root view group and the integer ids of its media, call-to-action, icon,
 * title, subtitle and description views, each set through its own setter.
 */
package app.cache.view.ad;

import android.view.ViewGroup;

/** The views of a native template ad, by id, that the ad network tracks for exposure and clicks. */
public class NativeAdView {
    public static class AdContext {
        public final ViewGroup root;
        /**
         * Each id stays 0, the int default, until its setter runs; nothing here checks that it
         * names a view under root.
         */
        public int mediaView;
        public int ctaView;
        public int iconView;
        public int titleView;
        public int subtitleView;
        public int descView;

        public AdContext(ViewGroup root) {
            this.root = root;
        }

        public void setMediaView(int id) {
            mediaView = id;
        }

        public void setCtaView(int id) {
            ctaView = id;
        }

        public void setIconView(int id) {
            iconView = id;
        }

        public void setTitleView(int id) {
            titleView = id;
        }

        public void setSubtitleView(int id) {
            subtitleView = id;
        }

        public void setDescView(int id) {
            descView = id;
        }
    }
}
