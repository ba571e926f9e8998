/*
 * Runnable queued by ProgressListener; it passes that listener's navigator and activity to
 * AppNavigator.checkProgress.
 */
package app.sdk.bridge;

public class ProgressTask implements Runnable {
    public final ProgressListener outer;

    public ProgressTask(ProgressListener progressListener) {
        this.outer = progressListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        AppNavigator.checkProgress(this.outer.navigator, this.outer.activity);
    }
}
