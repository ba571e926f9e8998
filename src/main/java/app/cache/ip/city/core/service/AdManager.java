package app.cache.ip.city.core.service;

// A component type of the holder core.ComponentHolder, which nothing reads; no class in the tree is known to be it.
public class AdManager {
}
