package sdk.service.base.data.model;

// One download as the web view hands it on: ids, progress and state, the title shown and the url.
public class AdContext {
    public int TAG;
    public int instance;
    public int progress;
    public int state;
    public String title;
    public String url;
}
