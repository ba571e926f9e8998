package stringtable.core.ui.screenstate.dialog.adcontext;

/** The app to download: its address, its package file's name, whether a download runs, whether it can start. */
public class AdContext {
    public final String url;
    public final String filePath;
    public boolean loading;
    public boolean ready;

    public AdContext(String url, String filePath, boolean ready) {
        this.url = url;
        this.filePath = filePath;
        this.ready = ready;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isReady() {
        return ready;
    }
}
