/*
 * start gives a request to the system DownloadManager and returns its id, with no progress
 * reported back. download instead streams the URL itself on a new thread for each call and posts
 * progress and the final result to the main looper. The single instance keeps the DownloadManager
 * from the application context, so only the first Context passed is used.
 */
package sdk.service.base.tools.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Hands file downloads to the system download manager, or downloads a file itself for a caller that shows its progress.
public class FileDownloader {
    /** The progress (percent) and the end of a download, told on the main thread; the file is null when it failed. */
    public interface Listener {
        void onProgress(int percent);

        void onEnd(File file);
    }

    private static final int TIMEOUT_MILLIS = 15000;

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
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return manager.enqueue(request);
    }

    /** Downloads the task's address into a file on a thread of its own; a failed download leaves no file. */
    public void download(final DownloadTask task, final File file, final Listener listener) {
        // The handler is bound to the main looper, so listener callbacks run on the main thread
        // whichever thread calls download.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File done = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    // Any status other than 200 counts as a failure, and the file is deleted.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // -1 when the server sends no length. Then percent stays 0, no progress is
                    // posted, and only onEnd arrives.
                    long total = connection.getContentLengthLong();
                    long read = 0;
                    int shown = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            // The long multiply avoids int overflow on large files. Example: total
                            // 50000 and 8192 bytes read gives 819200 / 50000 = 16 percent.
                            final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            // Posts only when the whole-number percent rises, so no value is
                            // posted twice and there are far fewer posts than reads.
                            if (percent > shown) {
                                shown = percent;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    // Reached only after both streams close without an IOException.
                    done = file;
                } catch (IOException e) {
                    // Removes a partial file. When the connection fails before the file is opened,
                    // there may be nothing to delete.
                    file.delete();
                }
                // Copied into a final local because the anonymous Runnable can capture only
                // effectively final variables.
                final File result = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEnd(result);
                    }
                });
            }
        }).start();
    }

    /**
     * The url is fixed at construction. setContext sets the title and setTag sets the tag, and
     * start uses them as the notification's title and description.
     */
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
