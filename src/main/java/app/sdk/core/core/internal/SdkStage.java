package app.sdk.core.core.internal;

/** How far the SDK has started (4: the host activity is created). */
public class SdkStage {
    private static volatile int stage;

    public static void setStage(int value) {
        stage = value;
    }
}
