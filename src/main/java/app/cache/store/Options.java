/*
 * Holds five cache settings: a limit, an enabled flag, a name, a label and a title. Callers chain
 * with-methods on the nested AppointEventListener builder, then call build(), which passes the
 * builder to the Options constructor to copy its values. Label and title stay changeable
 * afterwards through setters, and every field is public.
 */
package app.cache.store;

import app.util.text.codec.decoder.StringCipher;
import app.util.text.codec.decoder.StringCipher2;

/**
 * Holds a set of options built by {@link AppointEventListener}.
 */
public class Options {

    /**
     * Stays -1 only for an Options made without a builder value; build() always copies the
     * builder's limit, which also starts at -1.
     */
    public int limit = -1;

    public boolean enabled = false;

    public String name;

    public String label;

    public String title;

    /**
     * Builder for {@link Options}.
     */
    public static class AppointEventListener {

        /**
         * These mirror the Options fields with the same -1 and false defaults; title has no
         * with-method and is set only by assigning this public field.
         */
        public String label;
        public String name;
        public String title;
        public int limit = -1;
        public boolean enabled = false;

        /**
         * The Options constructor uses these static accessors to read a builder's fields one by
         * one.
         */
        public static int getLimit(AppointEventListener appointEventListener) {
            return appointEventListener.limit;
        }
        public static boolean isEnabled(AppointEventListener appointEventListener) {
            return appointEventListener.enabled;
        }
        public static String getName(AppointEventListener appointEventListener) {
            return appointEventListener.name;
        }
        public static String getLabel(AppointEventListener appointEventListener) {
            return appointEventListener.label;
        }
        public static String getTitle(AppointEventListener appointEventListener) {
            return appointEventListener.title;
        }

        public AppointEventListener() {
        }

        /**
         * Each with-method stores its argument and returns this, so calls chain in any order; a
         * repeated call keeps the last value.
         */
        public AppointEventListener withName(String name) {
            this.name = name;
            return this;
        }

        public AppointEventListener withLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public AppointEventListener withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AppointEventListener withLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Each call creates a new Options from the builder's current values, so changing the
         * builder later leaves earlier results untouched.
         */
        public Options build() {
            return new Options(this);
        }
    }

    /**
     * Copies all five values through the builder's static getters; a null builder fails with a
     * NullPointerException at the first getter.
     */
    public Options(AppointEventListener cacheHelper) {

        AppointEventListener cacheEntryHolder = cacheHelper;
        this.limit = AppointEventListener.getLimit(cacheEntryHolder);
        this.name = AppointEventListener.getName(cacheEntryHolder);
        this.enabled = AppointEventListener.isEnabled(cacheEntryHolder);
        this.label = AppointEventListener.getLabel(cacheEntryHolder);
        this.title = AppointEventListener.getTitle(cacheEntryHolder);
    }

    @Override
    public String toString() {
        // Joins decoded fragments with each field value; name, label and title are wrapped in
        // single quotes, and the text ends with a closing brace.
        return StringCipher.decode(new byte[]{}, 175)
                + limit
                + StringCipher.decode(new byte[]{}, 153)
                + name + "'"
                + StringCipher2.decode(new byte[]{}, 245)
                + enabled
                + StringCipher.decode(new byte[]{}, 103) + label + "'"
                + StringCipher2.decode(new byte[]{}, 67) + title + "'}";
    }

    public String getName() {
        return name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLimit() {
        return limit;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public String getLabel() {
        return label;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
