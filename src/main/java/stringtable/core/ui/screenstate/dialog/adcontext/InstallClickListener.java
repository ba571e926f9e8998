package stringtable.core.ui.screenstate.dialog.adcontext;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import sdk.service.base.tools.download.FileDownloader;

/**
 * The download dialog's left button: installs the package once it is there (its path is the button's tag); before
 * that it downloads the app's address into the app's download folder, the bar showing the progress, and installs
 * what it downloaded. After a failed download the button can be tapped again.
 */
public class InstallClickListener implements View.OnClickListener, FileDownloader.Listener {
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
        File file = new File(runnable.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), runnable.adContext.getFilePath());
        FileDownloader.getInstance(runnable.activity).download(new FileDownloader.DownloadTask(runnable.adContext.url), file, this);
    }

    @Override
    public void onProgress(int percent) {
        bar.setProgress(percent);
    }

    @Override
    public void onEnd(File file) {
        button.setEnabled(true);
        if (file == null) {
            runnable.adContext.setLoading(false);
            return;
        }
        button.setTag(file.getPath());
        onClick(button);
    }
}
