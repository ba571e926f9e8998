/*
 * Declares a one-method callback that takes no arguments and returns nothing.
 */
package app.cache.ip.city.sdk.callback;

public interface FinishListener {

    /**
     * The interface's only method, so a lambda can implement it.
     */
    void onFinish();


}
