package stringtable.core.ui.screenstate.dialog.adcontext;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The left button of the download that may be refused: as the other dialog's, and the dialog closes on install. */
public class DismissingInstallClickListener extends InstallClickListener {
    public final Dialog dialog;

    public DismissingInstallClickListener(AdDialogRunnable runnable, Dialog dialog, TextView button, ProgressBar bar, int type) {
        super(runnable, button, null, bar, type);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean install = button.getTag() instanceof String;
        super.onClick(v);
        if (install) {
            dialog.dismiss();
        }
    }
}
