/*
 * Declares a parameterless decode action with no return value, so any decoded output must be kept
 * by the implementer.
 */
package app.core.config.settings.sync;

public interface StringDecoder2 {
    void decode();
}
