/*
 * An empty implementation of the loader's State interface, adding no members.
 */
package app.cache.init;

public class StateImpl implements ModuleLoader.State {
}
