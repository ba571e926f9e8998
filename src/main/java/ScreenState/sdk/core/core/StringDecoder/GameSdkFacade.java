/*
 * Turns a mutable builder of boolean options into an object with two fixed flags; chained setters
 * on the nested builder change options, and build() hands the builder to the constructor, which
 * copies values out through static accessors.
 */
package ScreenState.sdk.core.core.StringDecoder;

public final class GameSdkFacade {
    public final boolean client;
    public final boolean config;

    public boolean client() {
        return config;
    }

    public boolean config() {
        return client;
    }

    public GameSdkFacade(StringDecoder builder) {
        client = StringDecoder.client(builder);
        // the remaining options are read but not kept
        StringDecoder.config(builder);
        StringDecoder.TAG(builder);
        StringDecoder.getTag(builder);
        StringDecoder.getInstance(builder);
        // The config field takes the builder's lock option, so disableConfig() does not change the
        // built object.
        config = StringDecoder.getLock(builder);
    }

    public static final class StringDecoder {
        /**
         * Defaults: client starts false and every other option true.
         */
        public boolean client = false;
        public boolean config = true;
        public boolean NO_TIMEOUT = true;
        public boolean TAG = true;
        public boolean instance = true;
        public boolean lock = true;

        public StringDecoder disableInstance() {
            instance = false;
            return this;
        }

        public StringDecoder disableConfig() {
            config = false;
            return this;
        }

        public StringDecoder setClient(boolean client) {
            this.client = client;
            return this;
        }

        /**
         * Booleans are copied into final fields, so later builder changes leave earlier results
         * unchanged.
         */
        public GameSdkFacade build() {
            return new GameSdkFacade(this);
        }

        public static boolean client(StringDecoder builder) {
            return builder.client;
        }

        public static boolean config(StringDecoder builder) {
            return builder.config;
        }

        public static boolean getTag(StringDecoder builder) {
            return builder.TAG;
        }

        public static boolean TAG(StringDecoder builder) {
            return builder.NO_TIMEOUT;
        }

        public static boolean getInstance(StringDecoder builder) {
            return builder.instance;
        }

        public static boolean getLock(StringDecoder builder) {
            return builder.lock;
        }
    }
}
