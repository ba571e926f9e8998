package ad.agent.core.base;

/** Keeps the listener of the last finished splash request. */
public class Settings {
    public static final Settings instance = new Settings();
    public Object listener;

    public static Settings get() {
        return instance;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
