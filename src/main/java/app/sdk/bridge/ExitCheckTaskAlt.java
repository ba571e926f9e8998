/*
 * Runnable posted from checkAndExit; when run, it passes its listener's navigator and activity to
 * AppNavigator.checkExit.
 */
package app.sdk.bridge;

public class ExitCheckTaskAlt implements Runnable {
    public final ExitCheckListener outer;

    public ExitCheckTaskAlt(ExitCheckListener exitCheckListener) {
        this.outer = exitCheckListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        AppNavigator.checkExit(this.outer.navigator, this.outer.activity);
    }
}
