package app.sdk.platform.core.session;

/** Told each time the SDK session's state moves on. */
public interface ProgressCallback {
    void onProgress(int state);
}
