/*
 * Declares an empty interface with no members to implement.
 */
package app.cache.ip.city.sdk.callback;

public interface StringDecoder2 {
}
