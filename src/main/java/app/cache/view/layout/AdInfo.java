package app.cache.view.layout;

import java.util.HashMap;

/** A native ad for a template view: its request and the layout templates (JSON text by name) it came with. */
public class AdInfo {
    public final ad.core.sdk.client.AdClient client;
    public final HashMap<String, String> templates = new HashMap<>();

    public AdInfo(ad.core.sdk.client.AdClient client) {
        this.client = client;
    }

    /** The template of that name, or null. */
    public String load(String name) {
        return templates.get(name);
    }

    @Override
    public String toString() {
        return "AdInfo{" + (client == null ? "" : client.getSessionId()) + ", " + templates.keySet() + "}";
    }
}
