package app.cache;

/** Listener of a leave prompt: leave once the SDK allows it, or retry and wait again. */
public interface ExitPromptListener {
    void checkAndExit();

    void onRetry();
}
