package app.cache.ads.view;

/** A native ad view's session with its owner. */
public class AdSession {
    public interface Listener {
    }
}
