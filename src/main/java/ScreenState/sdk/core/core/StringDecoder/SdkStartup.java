package ScreenState.sdk.core.core.StringDecoder;

import android.app.Application;
import android.content.Context;

import com.lw.rep.SdkModule;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.NetChangeRegistrar;
import com.xiaomi.onetrack.cache.EventDatabase;
import com.xiaomi.onetrack.cache.EventUploader;
import com.torvelia.StartupInitializer;

import app.core.api.common.settings.service.AppLifecycle;
import framework.component.registry.api.provider.Services;
import framework.component.registry.api.provider.service.CacheService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.ip.city.util.PrefsStore;

/**
 * Starts the SDK modules with the application, highest priority first, then the services of the provider
 * index: the lifecycle services (the analytics hub) and the preload service.
 */
public class SdkStartup {
    private static final List<SdkModule> modules = new ArrayList<>();

    static {
        modules.add(new StartupInitializer());
        Collections.sort(modules, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
    }

    public static void onApplicationAttach(Application application, Context base) {
        // the key-value store, and with it the launch clock
        PrefsStore.init(application);
        for (SdkModule module : modules) {
            module.init(application, base);
        }
        for (AppLifecycle lifecycle : Services.get(AppLifecycle.class)) {
            lifecycle.attachBaseContext(application, base);
        }
        for (CacheService service : Services.get(CacheService.class)) {
            service.attach(application);
        }
    }

    public static void onApplicationCreate(Application application) {
        // the tracking library: its context, event store (state receiver, 7-day purge), retry scheduler
        // (connectivity receiver) and network-change logger
        AppContext.init(application);
        EventDatabase.init(application);
        EventUploader.getInstance();
        NetChangeRegistrar.init(application);
        for (SdkModule module : modules) {
            module.onApplicationCreate(application);
        }
        for (AppLifecycle lifecycle : Services.get(AppLifecycle.class)) {
            lifecycle.applicationCreated(application);
            lifecycle.init(application);
        }
        for (CacheService service : Services.get(CacheService.class)) {
            service.init(application);
        }
    }
}
