// Stand-in for the game server's remote configuration: nothing is fetched here, so it holds no values.
package app.core.sdk.sdk.remote;

public final class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    /** The value under the key, or "" when the server sent none. */
    public String getString(String key) {
        return "";
    }
}
