package app.sdk.bridge;

/**
 * A result for Unity, posted on EventBus: a code that picks the bridge's callback and the values
 * that callback reads by position.
 */
public class BridgeEvent {
    private final int code;
    private final Object[] args;

    public BridgeEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
