package ad.core.sdk.client;

import android.text.TextUtils;

/**
 * One ad request: its type, the place the game asked for it, the network slot, and what became of it.
 * Every step is handed to the AdManager, which passes clicks and results on to the game.
 */
public class AdClient {
    /** Actions handed on: the user tapped the ad, the ad showed, the ad loaded, the request ended (result). */
    public static final int ACTION_CLICK = 0;
    public static final int ACTION_SHOW = 1;
    public static final int ACTION_LOADED = 2;
    public static final int ACTION_RESULT = 3;
    /** Error code of a failure that gave no numeric code. */
    public static final int ERROR_UNKNOWN = -1;

    public static int nextId;
    public final int id;
    public final String adType;
    public final String location;
    public final String slotId;
    public boolean loaded;
    public boolean shown;
    public boolean released;
    public int errorCode;
    public String errorMessage = "";

    public AdClient(String adType, String location, String slotId) {
        synchronized (AdClient.class) {
            this.id = ++nextId;
        }
        this.adType = adType;
        this.location = location;
        this.slotId = slotId;
        AdManager.getManager().register(this);
    }

    public int getId() {
        return id;
    }

    public String getAdType() {
        return adType;
    }

    public String getLocation() {
        return location;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSessionId() {
        return adType + "#" + id;
    }

    public boolean isLoaded() {
        return loaded && !released;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** A failure while showing: (stage, reason, network code, network message). Ends the request. */
    public void reportError(String stage, String reason, String code, String message) {
        int parsed = ERROR_UNKNOWN;
        try {
            parsed = TextUtils.isEmpty(code) ? ERROR_UNKNOWN : Integer.parseInt(code.trim());
        } catch (NumberFormatException ignored) {
        }
        errorCode = parsed == 0 ? ERROR_UNKNOWN : parsed;
        errorMessage = stage + " " + reason + " " + message;
        AdManager.getManager().notify(this, ACTION_RESULT);
    }

    /** A failure while loading; the request ends as for a show error. */
    public void reportLoadError(String stage, String reason, String code, String message) {
        loaded = false;
        reportError(stage, reason, code, message);
    }

    public void recordLoad() {
        loaded = false;
    }

    public void recordLoaded() {
        loaded = true;
        AdManager.getManager().notify(this, ACTION_LOADED);
    }

    public void recordShow() {
        shown = true;
        AdManager.getManager().notify(this, ACTION_SHOW);
    }

    public void recordClick() {
        AdManager.getManager().notify(this, ACTION_CLICK);
    }

    /** The user closed the shown ad: the request ends well. */
    public void recordClose() {
        errorCode = 0;
        AdManager.getManager().notify(this, ACTION_RESULT);
    }

    public void release() {
        released = true;
    }
}
