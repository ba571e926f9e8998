/*
 * Abstract view with a public enabled flag, false by default, and an abstract client hook.
 */
package app.ui.widget.view;

import app.ui.widget.model.AppInfoHelper;

public abstract class NativeAdView {
    public boolean enabled;

    public interface Listener {
    }

    public abstract void client(AppInfoHelper adParam, Listener onClickListener);
}
