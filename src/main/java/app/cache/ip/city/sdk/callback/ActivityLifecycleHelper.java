/*
 * Declares an empty interface; implementing it requires no methods.
 */
package app.cache.ip.city.sdk.callback;

public interface ActivityLifecycleHelper {

}
