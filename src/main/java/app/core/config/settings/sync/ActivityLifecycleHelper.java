/*
 * Declares a one-method contract that hands implementers a domain string and returns nothing.
 */
package app.core.config.settings.sync;

public interface ActivityLifecycleHelper {
    void handle(String domain);
}
