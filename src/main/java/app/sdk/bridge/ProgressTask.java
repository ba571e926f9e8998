package app.sdk.bridge;

public class ProgressTask implements Runnable {
    public final ProgressListener outer;

    public ProgressTask(ProgressListener progressListener) {
        this.outer = progressListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        ProgressListener progressListener = this.outer;
        AppNavigator.checkProgress(progressListener.navigator, progressListener.client);
    }
}
