package app.sdk.platform.core.session;

/**
 * The SDK's session: what it is doing now (0 idle, 1 starting, 4 working, any other value done) and
 * who is told when that changes.
 */
public class SdkSession {
    public static final int STARTING = 1;

    private static final SdkSession current = new SdkSession();

    private volatile int state;
    private ProgressCallback progressCallback;

    public static SdkSession current() {
        return current;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        ProgressCallback callback = progressCallback;
        if (callback != null) {
            callback.onProgress(state);
        }
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }
}
