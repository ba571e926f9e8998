package stringtable.core.ui.screenstate.dialog.adcontext;

import android.app.Dialog;
import android.view.View;

/** The right button of the download that may be refused: the dialog closes. */
public class CloseClickListener implements View.OnClickListener {
    public final AdDialogRunnable runnable;
    public final int type;
    public final Dialog dialog;

    public CloseClickListener(AdDialogRunnable runnable, int type, Dialog dialog) {
        this.runnable = runnable;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
