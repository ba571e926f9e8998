/*
 * Declares an empty interface with no methods to implement.
 */
package app.cache.ip.city.sdk.callback;

public interface GameSdkFacade {

}
