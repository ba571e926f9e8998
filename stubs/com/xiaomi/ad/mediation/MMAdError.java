// Stand-in for the mediation ad SDK's error value (ad network, not rebuilt).
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_TAG_ID = -100;
    public static final int LOAD_NOT_INITIALIZED = -101;
    public static final int SHOW_NO_ACTIVITY = -200;

    public final int errorCode;
    public final String externalErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = "";
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
