package app.cache;

/** Listener of a leave prompt: leave once the SDK allows it, or retry and wait again. */
public interface StringDecoder {
    void checkAndExit();

    void onRetry();
}
