/*
 * Declares a parameterless action with no return value, so implementers work only through side
 * effects.
 */
package app.core.config.settings.sync;

public interface CacheStore {
    void execute();
}
