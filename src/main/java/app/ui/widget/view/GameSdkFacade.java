/*
 * Declares five abstract lifecycle hooks (stop, pause, restart, resume and destroy), each
 * receiving an AdParam; subclasses supply all behavior.
 */
package app.ui.widget.view;

import app.ui.widget.model.AdParam;

public abstract class GameSdkFacade extends StringDecoder {


    public abstract void onStop(AdParam adParam);

    public abstract void onPause(AdParam adParam);

    public abstract void onRestart(AdParam adParam);

    public abstract void onResume(AdParam adParam);

    public abstract void onDestroy(AdParam adParam);
}
