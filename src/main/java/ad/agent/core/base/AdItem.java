package ad.agent.core.base;

import android.util.Log;

import ad.core.sdk.client.AdClient;

/** A splash ad request: the ad request under the names the splash code uses. */
public class AdItem extends AdClient {
    public enum Event { CLOSE, FAIL, EXPOSE, SHOW, CLICK }

    public Object listener;

    public AdItem(String adType, String location, String slotId) {
        super(adType, location, slotId);
    }

    /** An event of a splash shown with no request behind it: only logged. */
    public static void report(String tag, Event event, String slotId) {
        Log.i(tag, event + " " + slotId);
    }

    public Object getListener() {
        return listener;
    }

    public void onFail(String stage, String reason, String code, String message) {
        reportLoadError(stage, reason, code, message);
    }

    public void close() {
        recordClose();
    }

    public void expose() {
        shown = true;
    }

    public void reportShow() {
        recordShow();
    }

    public void click() {
        recordClick();
    }
}
