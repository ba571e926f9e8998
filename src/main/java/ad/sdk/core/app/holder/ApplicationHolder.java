/*
 * Gives the mediation init the running application through one shared instance. It reads the
 * application from AppHolder on each call and keeps no copy.
 */
package ad.sdk.core.app.holder;

import android.app.Application;

import ad.core.base.app.holder.AppHolder;

/** The running application, for the mediation init. */
public class ApplicationHolder {
    public static final ApplicationHolder instance = new ApplicationHolder();

    public static ApplicationHolder getInstance() {
        return instance;
    }

    public Application getApplication() {
        return AppHolder.getInstance().getApplication();
    }
}
