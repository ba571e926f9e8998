package app.cache.ads.model;

import android.util.Log;

import java.util.HashMap;

import ad.core.sdk.client.AdClient;

/** A native ad request as its view sees it: a status, text attributes, and the steps it reports. */
public class AdItem extends AdClient {
    public enum Event { CLOSE, CANCEL, DISMISS }

    public final HashMap<String, String> texts = new HashMap<>();

    public AdItem(String adType, String location, String slotId) {
        super(adType, location, slotId);
    }

    /** -1: not loaded, 0: loaded, 1: shown. */
    public int getStatus() {
        return shown ? 1 : isLoaded() ? 0 : -1;
    }

    public String getText(String key) {
        String text = texts.get(key);
        return text == null ? "" : text;
    }

    public void close() {
        recordClose();
    }

    public void track(String stage, String reason, String code, String message) {
        reportError(stage, reason, code, message);
    }

    /** An event of an ad that never loaded: only logged. */
    public static void report(String text, Event event, int id) {
        Log.i("AdItem", event + " " + id + " " + text);
    }
}
