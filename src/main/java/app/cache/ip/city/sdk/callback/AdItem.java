/*
 * Declares an empty interface that implementers can use as a type tag.
 */
package app.cache.ip.city.sdk.callback;

public interface AdItem {


}
