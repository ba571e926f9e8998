package app.cache.ip.city.core;

import app.cache.ip.city.AdManager.SdkInitializer;
import app.cache.ip.city.util.CacheStore;
import com.app.netstate.DeviceInfo;
import app.cache.ip.city.AdManager.AdItem;
import app.cache.ip.city.AdManager.MainThread;
import app.cache.ip.city.util.HttpResponse2;
import app.cache.ip.city.util.AppInfoHelper;
import app.cache.ip.city.util.HashHelper;
import app.cache.ip.city.util.PrefsStore;
import app.cache.ip.city.util.Logger2;
import app.cache.ip.city.util.DimensionReader;
import app.cache.ip.city.util.ActivityLifecycleHelper;
import app.cache.ip.city.util.JsonFields;
import okhttp3.ConnectionPool;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds one shared component per type, all filled by the static block below the first time this
 * class is used; the fields are public and non-final, so any caller can replace them later.
 */
public class StringDecoder2 {

    // 各组件的共享实例，类加载时从注册表中取出
    /**
     * Assigned the HashHelper below.
     */
    public static HashHelper TAG;
    /**
     * Assigned the DeviceInfo below.
     */
    public static DeviceInfo config;
    /**
     * Fully qualified for the same reason: inside this class, StringDecoder2 names the holder
     * itself, not the service type.
     */
    public static app.cache.ip.city.log.StringDecoder2 stringDecoder;
    public static ConnectionPool connectionPool;
    public static Logger2 logger;
    public static ActivityLifecycleHelper activityLifecycleHelper;
    public static MainThread mainThread;
    public static EventBus eventBus;
    public static AdItem adItem;
    public static PrefsStore prefsStore;
    public static SdkInitializer sdkInitializer;
    public static JsonFields jsonFields;
    public static HttpResponse2 httpResponse;
    public static CacheStore cacheStore;
    public static AppInfoHelper appInfoHelper;
    public static DimensionReader dimensionReader;

    static {
        // The registry is read only once, during class initialization; replacing a registry entry
        // afterwards does not update these fields.
        ComponentRegistry registry = ComponentRegistry.INSTANCE;

        config = registry.get(DeviceInfo.class);
        TAG = registry.get(HashHelper.class);
        httpResponse = registry.get(HttpResponse2.class);
        dimensionReader = registry.get(DimensionReader.class);
        cacheStore = registry.get(CacheStore.class);
        connectionPool = registry.get(ConnectionPool.class);
        prefsStore = registry.get(PrefsStore.class);
        activityLifecycleHelper = registry.get(ActivityLifecycleHelper.class);
        appInfoHelper = registry.get(AppInfoHelper.class);
        adItem = registry.get(AdItem.class);
        mainThread = registry.get(MainThread.class);
        jsonFields = registry.get(JsonFields.class);
        sdkInitializer = registry.get(SdkInitializer.class);
        logger = registry.get(Logger2.class);
        eventBus = registry.get(EventBus.class);

        // The class literal must be fully qualified: the simple name StringDecoder2 here means
        // this holder class, so the lookup would ask for the wrong type.
        stringDecoder = registry.get(app.cache.ip.city.log.StringDecoder2.class);

    }

}
