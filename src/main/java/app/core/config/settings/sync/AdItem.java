/*
 * Declares a one-method callback that receives an event name as a string and returns nothing.
 */
package app.core.config.settings.sync;

public interface AdItem {
    void onEvent(String eventName);
}
