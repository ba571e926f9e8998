package ad.core.sdk.client;

import java.util.LinkedHashMap;
import java.util.Map;

/** The open ad requests by session, and the listener that hands their steps to the game. */
public class AdManager {
    public interface Listener {
        void onAdAction(AdClient client, int action);
    }

    public static final AdManager manager = new AdManager();
    public final Map<String, AdClient> sessions = new LinkedHashMap<>();
    public Listener listener;

    public static AdManager getManager() {
        return manager;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void register(AdClient client) {
        sessions.put(client.getSessionId(), client);
    }

    public synchronized AdClient getClient(String sessionId) {
        return sessions.get(sessionId);
    }

    /** The newest request of a type that is still open, or null. */
    public synchronized AdClient findLatest(String adType) {
        AdClient found = null;
        for (AdClient c : sessions.values()) {
            if (c.getAdType().equals(adType) && !c.released) {
                found = c;
            }
        }
        return found;
    }

    public synchronized void destroyAd(String sessionId) {
        sessions.remove(sessionId);
    }

    public void notify(AdClient client, int action) {
        Listener l = listener;
        if (l != null) {
            l.onAdAction(client, action);
        }
    }
}
