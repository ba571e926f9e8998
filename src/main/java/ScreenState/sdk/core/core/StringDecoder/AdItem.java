package ScreenState.sdk.core.core.StringDecoder;

import android.app.Application;
import android.content.Context;

import com.lw.rep.SdkModule;
import com.torvelia.StartupInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.ip.city.util.PrefsStore;

/** Starts the SDK modules with the application, highest priority first. */
public class AdItem {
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
    }

    public static void onApplicationCreate(Application application) {
        for (SdkModule module : modules) {
            module.onApplicationCreate(application);
        }
    }
}
