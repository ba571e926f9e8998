/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package app.sdk.bridge;

public interface DialogTag {}
