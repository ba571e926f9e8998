package app.cache.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import StringTable.app.common.StringDecoder.service.api.DimensionReader;
import StringTable.app.common.StringDecoder.service.callback.FinishListener;

@ServiceImpl
public class CacheServiceImpl implements DimensionReader {

    @Override
    public void attach(Application context) {

    }

    @Override
    public void init(Context context) {
        ModuleLoader.getSharedInstance().init();
    }


    @Override
    public void preload(final FinishListener finishListener) {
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
