package stringtable.core.ui.screenstate.dialog.adcontext;

/** The dialog asked for before its ad data was there: asked again (with the data) 2 s later. */
public class AdDialogRunnable$5_ implements Runnable {
    public final AdDialogRunnable runnable;

    public AdDialogRunnable$5_(AdDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        new AdDialogRunnable(runnable.this$0, true, runnable.activity, runnable.adContext).run();
    }
}
