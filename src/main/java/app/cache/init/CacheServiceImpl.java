/*
 * Bridges the registered cache service to the shared ModuleLoader: init starts module loading, and
 * preload passes the caller's finish listener to the loader, wrapped so that a null listener is
 * skipped.
 */
package app.cache.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.cache.ip.city.sdk.callback.FinishListener;
import framework.component.registry.api.provider.service.CacheService;

@ServiceImpl
public class CacheServiceImpl implements CacheService {

    @Override
    public void attach(Application context) {

    }

    @Override
    public void init(Context context) {
        ModuleLoader.getSharedInstance().init();
    }


    @Override
    public void preload(final FinishListener finishListener) {
        // The loader replays any stage it has already reached, so preload fires whether it is
        // called before or after init.
        ModuleLoader.getSharedInstance().setListener(
                new ModuleLoader.Callback() {
                    @Override
                    public void onFinish() {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                }
        );
    }
}
