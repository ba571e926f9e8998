/*
 * A process-wide singleton that creates module classes by name and reports a completion stage to
 * one listener. init runs once. It loads every name in classNames and keeps the enabled modules.
 * It then reports stage 1 at once if the list is empty, or stage 2 after a 5000 ms delay
 * otherwise. notifyStage records the stage and posts the listener's onFinish to the main thread,
 * then clears the listener. setListener replays a stage already reached, so a late listener still
 * fires.
 */
package app.cache.init;

import java.util.ArrayList;
import java.util.List;

import com.app.netstate.DeviceInfo;

import app.cache.ip.city.AdManager.MainThread;
import app.core.config.common.core.SingletonBase;
import app.core.sdk.base.util.Logger2;
import StringTable.core.text.StringDecoder.StringDecoder.StringDecoder2;
import StringTable.core.text.StringDecoder.StringDecoder.TextDecoder;

public class ModuleLoader extends SingletonBase {

    static {
        StringDecoder2.client(new byte[]{}, 24);
    }

    public static ModuleLoader getSharedInstance() {
        return (ModuleLoader) SingletonBase.getInstance(ModuleLoader.class);
    }

    public interface State {
    }

    public interface Callback {
        void onFinish();
    }

    /**
     * 按顺序加载的模块类名
     */
    public static final List<String> classNames = new ArrayList<>();

    public final List<Module> modules = new ArrayList<>();

    public final void loadAll() {
        for (String className : classNames) {
            loadModule(className);
        }
    }

    /**
     * Returns true when the class is found and is a Module, even if isEnabled rejects it. Returns
     * false for null, for a class that is not a Module, or for any reflection or constructor
     * failure, which is printed rather than thrown.
     */
    public final boolean loadModule(String className) {
        if (className == null)
            return false;
        try {
            Class<?> moduleClass = Class.forName(className);
            if (Module.class.isAssignableFrom(moduleClass)) {
                // newInstance needs an accessible no-argument constructor, or it throws into the
                // catch below.
                Module module = ((Module) moduleClass.newInstance());
                if (module.isEnabled(DeviceInfo.getContext())) {
                    modules.add(module);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean initialized = false;

    public void init() {
        // Only the first call loads anything; later calls return at once.
        if (initialized) return;
        initialized = true;
        loadAll();
        // For example, one class name means stage 2 fires about five seconds later, and an empty
        // list means stage 1 fires now.
        if (classNames.size() > 0) {
            scheduleDelayedLoad();
        } else {
            notifyStage(1);
        }
    }

    public void scheduleDelayedLoad() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyStage(2);
            }
        }, 5000L);
    }


    public Callback listener = null;
    // the last stage reached, so that a listener set after it still hears of it
    public int stage = 0;

    public void setListener(Callback finishListener) {
        this.listener = finishListener;
        if (stage > 0) {
            notifyStage(stage);
        }
    }

    public void notifyStage(int stage) {
        this.stage = stage;
        String message = StringDecoder2.client(new byte[]{}, 60) + stage;
        Logger2.log(StringDecoder2.client(new byte[]{}, 115), message);
        if (listener != null) {
            if (stage == 2) {
                Logger2.log(StringDecoder2.client(new byte[]{}, 236), TextDecoder.decode(new byte[]{}, 122));
            }
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the listener when the task runs, so a listener swapped in meanwhile is
                    // the one called. Clearing it makes each registration fire at most once.
                    Callback call = listener;
                    if (call != null) {
                        call.onFinish();
                        listener = null;
                    }
                }
            });
        }
    }

}
