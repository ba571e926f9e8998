/*
 * Declares an empty interface that serves only as a type marker.
 */
package app.cache.ip.city.sdk.callback;

public interface ListenerMarker {
}
