/*
 * Declares a method-free interface that classes can implement to share a type.
 */
package app.cache.ip.city.sdk.callback;

public interface HttpResponse2 {

}
