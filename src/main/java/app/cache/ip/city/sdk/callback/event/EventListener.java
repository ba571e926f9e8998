/*
 * Declares a one-method callback that receives a single String value.
 */
package app.cache.ip.city.sdk.callback.event;

public interface EventListener {
    /**
     * The interface's only method, so a lambda can implement it.
     */
    void onEvent(String tags);


}
