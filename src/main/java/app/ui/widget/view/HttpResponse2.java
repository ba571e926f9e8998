/*
 * Declares six abstract lifecycle hooks, from start through destroy, each taking an AdParam; a
 * concrete subclass must implement all six.
 */
package app.ui.widget.view;

import app.ui.widget.model.AdParam;

public abstract class HttpResponse2 extends StringDecoder {
    public abstract void onStop(AdParam adParam);

    public abstract void onRestart(AdParam adParam);

    public abstract void onDestroy(AdParam adParam);

    public abstract void onStart(AdParam adParam);

    public abstract void onResume(AdParam adParam);

    public abstract void onPause(AdParam adParam);
}
