/*
 * Declares abstract stop, resume and destroy hooks taking an AdParam; only stop also receives an
 * AdCallback.
 */
package app.ui.widget.view;

import app.ui.widget.model.AdCallback;
import app.ui.widget.model.AdParam;

public abstract class StringDecoder2 extends StringDecoder {

    public abstract void onStop(AdParam adParam, AdCallback feedResponse);

    public abstract void onResume(AdParam adParam);

    public abstract void onDestroy(AdParam adParam);
}
