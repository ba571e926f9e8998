/*
 * Fills public static fields with one instance of each of a fixed set of component types, so other
 * code can reach them as ComponentHolder.field. Every field is assigned in the static initializer,
 * once, when the class is first initialized, each by a ComponentRegistry lookup keyed on its
 * declared type. If a lookup causes code that reads ComponentHolder to run during this
 * initialization, that code sees the fields not yet assigned as null, because Java lets the
 * initializing thread see a partly initialized class.
 */
package app.cache.ip.city.core;

import app.cache.ip.city.AdManager.SdkInitializer;
import app.cache.ip.city.util.SntpClient;
import com.app.netstate.DeviceInfo;
import app.cache.ip.city.AdManager.DeviceUtils;
import app.cache.ip.city.AdManager.MainThread;
import app.cache.ip.city.util.Base64Codec;
import app.cache.ip.city.util.NetworkClock;
import app.cache.ip.city.util.HashHelper;
import app.cache.ip.city.util.PrefsStore;
import app.cache.ip.city.util.Logger2;
import app.cache.ip.city.util.DimensionReader;
import app.cache.ip.city.util.ResourceBitmaps;
import app.cache.ip.city.util.JsonFields;
import okhttp3.ConnectionPool;
import org.greenrobot.eventbus.EventBus;
import app.cache.ip.city.AdManager.MainThreadRunner;
import app.cache.ip.city.log.LogManager;
import app.cache.ip.city.core.service.AdAgent;
import app.cache.ip.city.core.service.AdCacheHelper;
import app.cache.ip.city.core.service.AdManager;
import app.cache.ip.city.core.service.AdTracker;
import app.cache.ip.city.core.service.ApiClient;
import app.cache.ip.city.core.service.BannerAdView;
import app.cache.ip.city.core.service.FileUtils;
import app.cache.ip.city.core.service.LockHandle;
import app.cache.ip.city.core.service.ProductCallbackHolder;
import app.cache.ip.city.core.service.StringKeys;
import app.core.config.GameSdkFacade;
import app.core.sdk.base.util.ConfigReader;
import StringTable.internal.ScreenState.StringDecoder.utils.ContextKeyHelper;

/**
 * Holds one shared component per type, all filled by the static block below the first time this
 * class is used; the fields are public and non-final, so any caller can replace them later.
 */
public class ComponentHolder {

    // 各组件的共享实例，类加载时从注册表中取出
    public static MainThreadRunner mainThreadRunner;
    public static ApiClient apiClient;
    public static LockHandle lockHandle;
    /**
     * Assigned the HashHelper below.
     */
    public static HashHelper hashHelper;
    /**
     * Assigned the DeviceInfo below.
     */
    public static DeviceInfo deviceInfo;
    public static ProductCallbackHolder productCallbackHolder;
    public static LogManager logManager;
    /**
     * Library types such as ConnectionPool and EventBus are held here alongside app types. The
     * registry lookup treats them the same way, since it only needs their Class object.
     */
    public static ConnectionPool connectionPool;
    public static Logger2 logger;
    public static ResourceBitmaps resourceBitmaps;
    public static MainThread mainThread;
    public static ContextKeyHelper contextKeyHelper;
    public static EventBus eventBus;
    /**
     * DeviceUtils has only static methods, so calls made through this field reach the same static
     * code as calls made through the class name.
     */
    public static DeviceUtils deviceUtils;
    public static PrefsStore prefsStore;
    public static SdkInitializer sdkInitializer;
    public static JsonFields jsonFields;
    public static Base64Codec base64Codec;
    public static ConfigReader configReader;
    public static AdTracker adTracker;
    public static SntpClient sntpClient;
    public static NetworkClock networkClock;
    public static FileUtils fileUtils;
    public static BannerAdView bannerAdView;
    public static GameSdkFacade gameSdkFacade;
    public static DimensionReader dimensionReader;
    public static AdAgent adAgent;
    public static AdManager adManager;
    public static StringKeys stringKeys;
    public static AdCacheHelper adCacheHelper;

    static {
        // The registry is read only once, during class initialization; replacing a registry entry
        // afterwards does not update these fields.
        ComponentRegistry registry = ComponentRegistry.INSTANCE;

        // A registry entry of the wrong type makes Class.cast throw ClassCastException here. That
        // aborts class initialization, and later uses of ComponentHolder then fail with
        // NoClassDefFoundError. A null entry passes through the cast and leaves its field null.
        apiClient = registry.get(ApiClient.class);
        deviceInfo = registry.get(DeviceInfo.class);
        mainThreadRunner = registry.get(MainThreadRunner.class);
        hashHelper = registry.get(HashHelper.class);
        adCacheHelper = registry.get(AdCacheHelper.class);
        lockHandle = registry.get(LockHandle.class);
        base64Codec = registry.get(Base64Codec.class);
        dimensionReader = registry.get(DimensionReader.class);
        gameSdkFacade = registry.get(GameSdkFacade.class);
        sntpClient = registry.get(SntpClient.class);
        connectionPool = registry.get(ConnectionPool.class);
        prefsStore = registry.get(PrefsStore.class);
        productCallbackHolder = registry.get(ProductCallbackHolder.class);
        fileUtils = registry.get(FileUtils.class);
        resourceBitmaps = registry.get(ResourceBitmaps.class);
        networkClock = registry.get(NetworkClock.class);
        deviceUtils = registry.get(DeviceUtils.class);
        adAgent = registry.get(AdAgent.class);
        contextKeyHelper = registry.get(ContextKeyHelper.class);
        adTracker = registry.get(AdTracker.class);
        mainThread = registry.get(MainThread.class);
        adManager = registry.get(AdManager.class);
        jsonFields = registry.get(JsonFields.class);
        bannerAdView = registry.get(BannerAdView.class);
        sdkInitializer = registry.get(SdkInitializer.class);
        logger = registry.get(Logger2.class);
        configReader = registry.get(ConfigReader.class);
        eventBus = registry.get(EventBus.class);

        logManager = registry.get(LogManager.class);
        stringKeys = registry.get(StringKeys.class);

    }

}
