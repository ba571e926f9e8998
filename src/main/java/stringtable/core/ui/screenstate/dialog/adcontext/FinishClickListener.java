package stringtable.core.ui.screenstate.dialog.adcontext;

import android.view.View;

/** The right button of the update the game needs: without it the game cannot go on, so the game closes. */
public class FinishClickListener implements View.OnClickListener {
    public final AdDialogRunnable runnable;
    public final int type;

    public FinishClickListener(AdDialogRunnable runnable, int type) {
        this.runnable = runnable;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        runnable.activity.finish();
    }
}
