/*
 * Declares a one-method contract that accepts a tag string and returns nothing to the caller.
 */
package app.core.config.settings.sync;

public interface GameSdkFacade {
    void log(String tag);
}
