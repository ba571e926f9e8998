/*
 * Supplies a fixed table mapping service interfaces to implementation instances through
 * getProviders. The static initializer fills it once at class load, so every instance shares the
 * same map and objects.
 */
package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import framework.component.registry.api.provider.ProviderIndex;
import framework.component.registry.api.provider.service.CacheService;
import app.cache.init.CacheServiceImpl;
import app.config.settings.AppLifecycleDelegate;
import app.core.api.common.settings.service.AppLifecycle;

public final class ProviderRegistry implements ProviderIndex {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    // Each service type maps to its implementations, keyed by index.
    static {
        SparseArray<Object> cacheServices = new SparseArray<>();
        // Each type registers exactly one implementation, at index 0.
        cacheServices.put(0, new CacheServiceImpl());
        providers.put(CacheService.class,cacheServices);
        SparseArray<Object> lifecycles = new SparseArray<>();
        lifecycles.put(0, new AppLifecycleDelegate());
        providers.put(AppLifecycle.class, lifecycles);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared map itself, so caller changes affect everyone.
        return providers;
    }
}
