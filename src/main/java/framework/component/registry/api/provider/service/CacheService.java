package framework.component.registry.api.provider.service;

import android.app.Application;
import android.content.Context;

import app.cache.ip.city.sdk.callback.FinishListener;

/** The preload service: attached to the application, initialised, then asked to preload; the listener hears when it is done. */
public interface CacheService {
    void attach(Application application);

    void init(Context context);

    void preload(FinishListener finishListener);
}
