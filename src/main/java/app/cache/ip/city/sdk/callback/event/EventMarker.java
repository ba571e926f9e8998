/*
 * Declares an empty marker interface in the event package.
 */
package app.cache.ip.city.sdk.callback.event;

public interface EventMarker {
}
