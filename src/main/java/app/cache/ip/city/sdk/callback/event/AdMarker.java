/*
 * Declares an empty interface in the event package, carrying no methods.
 */
package app.cache.ip.city.sdk.callback.event;

public interface AdMarker {

}
