package stringtable.core.ui.screenstate.dialog.adcontext;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * The download dialog's left button (named AdDialogRunnable$1 in the first commit, the name of that class's
 * anonymous listener): installs the package once it is there (its path is the button's tag); before that it
 * marks the download as started and shows an empty progress bar.
 */
public class InstallClickListener implements View.OnClickListener {
    public final AdDialogRunnable runnable;
    public final TextView button;
    public final TextView title;
    public final ProgressBar bar;
    public final int type;

    public InstallClickListener(AdDialogRunnable runnable, TextView button, TextView title, ProgressBar bar, int type) {
        this.runnable = runnable;
        this.button = button;
        this.title = title;
        this.bar = bar;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Object path = button.getTag();
        if (path instanceof String) {
            runnable.activity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File((String) path)), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        if (runnable.adContext.loading || !runnable.adContext.isReady()) {
            return;
        }
        runnable.adContext.setLoading(true);
        button.setEnabled(false);
        bar.setProgress(0);
    }
}
