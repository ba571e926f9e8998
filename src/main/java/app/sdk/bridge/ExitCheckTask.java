/*
 * Runnable that, when run, passes its ExitCheckListener's navigator and activity to
 * AppNavigator.checkExit.
 */
package app.sdk.bridge;

public class ExitCheckTask implements Runnable {
    public final ExitCheckListener outer;

    public ExitCheckTask(ExitCheckListener exitCheckListener) {
        this.outer = exitCheckListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        AppNavigator.checkExit(this.outer.navigator, this.outer.activity);
    }
}
