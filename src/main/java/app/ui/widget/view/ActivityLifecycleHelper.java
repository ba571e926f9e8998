/*
 * Declares abstract stop, destroy and resume callbacks, each taking an AdParam, for subclasses to
 * implement.
 */
package app.ui.widget.view;

import app.ui.widget.model.AdParam;

public abstract class ActivityLifecycleHelper extends StringDecoder {

    public abstract void onStop(AdParam adParam);

    public abstract void onDestroy(AdParam adParam);

    public abstract void onResume(AdParam adParam);
}
