package sdk.service.base.tools.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

// Hands file downloads to the system download manager.
public class FileDownloader {

    private static FileDownloader instance;

    private final DownloadManager manager;

    private FileDownloader(Context context) {
        manager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader(context);
        }
        return instance;
    }

    // Returns the download manager's id of the queued download.
    public long start(DownloadTask task) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url));
        request.setTitle(task.title);
        request.setDescription(task.tag);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return manager.enqueue(request);
    }

    public static class DownloadTask {
        final String url;
        String title;
        String tag;

        public DownloadTask(String url) {
            this.url = url;
        }

        public void setContext(String title) {
            this.title = title;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
