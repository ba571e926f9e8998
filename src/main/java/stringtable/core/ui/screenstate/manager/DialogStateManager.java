package stringtable.core.ui.screenstate.manager;

/** Whether another dialog may open: off while the download dialog is up. */
public class DialogStateManager {
    public static final DialogStateManager instance = new DialogStateManager();
    public boolean enabled = true;

    public static DialogStateManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
