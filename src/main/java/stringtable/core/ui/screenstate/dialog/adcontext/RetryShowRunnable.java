package stringtable.core.ui.screenstate.dialog.adcontext;

/** The dialog asked for before its ad data was there: asked again (with the data) 2 s later. */
public class RetryShowRunnable implements Runnable {
    public final AdDialogRunnable runnable;

    public RetryShowRunnable(AdDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        new AdDialogRunnable(runnable.manager, true, runnable.activity, runnable.adContext).run();
    }
}
