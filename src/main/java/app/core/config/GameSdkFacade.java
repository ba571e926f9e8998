/*
 * Routes a game's analytics calls to a list of tracker plugins and to the KeyBehaviorSink and
 * EventMonitor singletons. applicationOnCreate stores the Application and reads plugin class names
 * from XML config texts into two static lists. It loads the deferred plugins at once; init later
 * loads the startup ones. Plugins are created by reflection. Activity lifecycle, event and pay
 * calls then go to each plugin that loaded, in load order.
 */
package app.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.analytics.AnalyticsFacade;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.cache.ip.city.util.PrefsStore;
import app.core.config.common.core.SingletonBase;
import app.core.sdk.base.util.ConfigReader;
import app.core.sdk.base.util.Logger2;
import app.core.sdk.sdk.remote.RemoteConfig;
import app.sdk.sdk.base.base.StringTable;
import app.sdk.sdk.base.base.TextDecoder;

public class GameSdkFacade extends SingletonBase {


    /**
     * Fallback for getActiveFlag: the prefs default, and the value returned when the remote read
     * fails.
     */
    private int activeFlag = 0;
    /**
     * Holds only UsageTrackerBase plugins whose init returned true. Every forwarding method walks
     * this list in insertion order.
     */
    private final List<UsageTrackerBase> plugins = new ArrayList<>();
    private boolean initialized = false;
    private Application application = null;
    /**
     * Static and refilled by loadPluginConfig. It is read by init through loadStartupPlugins, so
     * init only finds names if the config was loaded before it runs.
     */
    private static final List<String> startupPluginNames = new ArrayList<>();
    private static final List<String> deferredPluginNames = new ArrayList<>();

    /**
     * Ignores loadPlugin's result, so a name that fails to load is skipped without a message.
     */
    private void loadStartupPlugins() {
        for (String item : startupPluginNames) {
            loadPlugin(item);
        }
    }

    /**
     * The name must be a fully qualified class with a no-arg constructor usable by newInstance. A
     * UsageTrackerBase subclass is kept only if init succeeds, yet the method still returns true
     * either way. An ExtensionPlugin gets onLoad and is not kept. Null, unrelated classes and any
     * reflection failure give false.
     */
    private boolean loadPlugin(String pluginName) {
        if (pluginName == null) {
            return false;
        }
        Logger2.logError(TextDecoder.decode(new byte[]{}, 229), pluginName);
        try {
            Class<UsageTrackerBase> baseClass = UsageTrackerBase.class;
            Class<?> pClass = Class.forName(pluginName);
            if (baseClass.isAssignableFrom(pClass)) {
                UsageTrackerBase thePlugin = (UsageTrackerBase) pClass.newInstance();
                //加载成功
                if (thePlugin.init(application)) {
                    plugins.add(thePlugin);
                }
                return true;
            }
            //处理拓展插件
            if (ExtensionPlugin.class.isAssignableFrom(pClass)) {
                ExtensionPlugin otherPlugin = (ExtensionPlugin) pClass.newInstance();
                otherPlugin.onLoad(application);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clearing the lists first makes a repeat call rebuild them instead of appending. Without an
     * Application they stay empty.
     */
    private void loadPluginConfig() {

        startupPluginNames.clear();
        deferredPluginNames.clear();

        if (application == null) {
            return;
        }
        try {
            final String fileName =
                    SettingsManager.getInstance().getValue(TextDecoder.decode(new byte[]{}, 113));

            String TAG = TextDecoder.decode(new byte[]{}, 167);

            Logger2.log(TAG,
                    StringTable.decode(new byte[]{}, 102) + fileName);

            // The file name comes from SettingsManager. Each returned string is parsed as its own
            // XML document.
            List<String> configTexts = ConfigReader.readConfig(application, fileName);

            TAG = StringTable.decode(new byte[]{}, 78);

            Logger2.logInfo(TAG, TextDecoder.decode(new byte[]{}, 197) + configTexts.size());

            // An exception in any text falls to the outer catch. Texts after it are skipped, but
            // names already gathered stay.
            for (int i = 0; i < configTexts.size(); i++) {
                final DocumentBuilderFactory docBF = DocumentBuilderFactory.newInstance();
                // reject DOCTYPE declarations so no external entities are resolved
                try {
                    docBF.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support this feature
                }
                final DocumentBuilder docBuilder = docBF.newDocumentBuilder();
                final Document document = docBuilder.parse(new ByteArrayInputStream(configTexts.get(i).getBytes()));
                final Element docElement = document.getDocumentElement();
                if (docElement != null) {
                    // Only the first matching element counts, and its text is taken as a class
                    // name. A second occurrence in the same document is ignored.
                    final Element aPlugin = (Element) docElement
                            .getElementsByTagName(TextDecoder.decode(new byte[]{}, 117)).item(0);
                    if (aPlugin != null) {
                        // The contains check stops a class named in several config texts from
                        // being loaded twice.
                        if (!startupPluginNames.contains(aPlugin.getTextContent())) {
                            startupPluginNames.add(aPlugin.getTextContent());
                        }
                    }

                    final Element pPlugin = (Element) docElement
                            .getElementsByTagName(StringTable.decode(new byte[]{}, 53)).item(0);
                    if (pPlugin != null) {
                        if (!deferredPluginNames.contains(pPlugin.getTextContent())) {
                            deferredPluginNames.add(pPlugin.getTextContent());
                        }
                    }
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public static GameSdkFacade getInstance() {
        return (GameSdkFacade) getInstance(GameSdkFacade.class);
    }

    /**
     * Each of these activity callbacks goes to the plugins first and then, except for
     * onActivityResult, to KeyBehaviorSink.
     */
    public void activityOnActivityResult(final Activity activity, int requestCode, int resultCode,
                                         Intent data) {
        for (UsageTrackerBase plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (UsageTrackerBase plugin : plugins) {
            plugin.onCreate(activity);
        }


        String TAG = TextDecoder.decode(new byte[]{}, 82);

        String v = StringTable.decode(new byte[]{}, 93);

        Logger2.log(TAG, v);

        KeyBehaviorSink.getInstance().onCreate();
    }


    public void activityOnDestroy(Activity activity) {
        for (UsageTrackerBase plugin : plugins) {
            plugin.onDestroy(activity);
        }
        KeyBehaviorSink.getInstance().onDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        for (UsageTrackerBase plugin : plugins) {
            plugin.onPause(activity);
        }


        String TAG = StringTable.decode(new byte[]{}, 175);
        String v = TextDecoder.decode(new byte[]{}, 77);

        Logger2.log(TAG, v);

        KeyBehaviorSink.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (UsageTrackerBase plugin : plugins) {
            plugin.onResume(activity);
        }

        String TAG = TextDecoder.decode(new byte[]{}, 34);

        String v = StringTable.decode(new byte[]{}, 155);

        Logger2.log(TAG, v);

        KeyBehaviorSink.getInstance().onResume();
    }

    /**
     * Only records the Application and logs, so it is available before applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;


        String TAG = TextDecoder.decode(new byte[]{}, 29);

        String v = StringTable.decode(new byte[]{}, 197);

        Logger2.log(TAG, v);

    }

    /**
     * The Application is set before loadPluginConfig, which returns early without it. Deferred
     * plugins load here; startup plugins wait for init.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;

        loadPluginConfig();

        for (String plugin : deferredPluginNames) {
            loadPlugin(plugin);
        }

        String TAG = StringTable.decode(new byte[]{}, 166);

        String v = StringTable.decode(new byte[]{}, 195) + deferredPluginNames.size()
                + StringTable.decode(new byte[]{}, 88) + startupPluginNames.size();

        Logger2.log(TAG, v);

    }

    /**
     * Each plugin gets a fresh one-entry map keyed by the event id. For example, event("level",
     * "3") sends {"level"="3"}. Unlike the map overload, this skips KeyBehaviorSink and
     * EventMonitor.
     */
    public void event(final String eventId, final String label) {
        for (UsageTrackerBase plugin : plugins) {
            HashMap<String, String> map = new HashMap<>();
            map.put(eventId, label);
            plugin.trackEvent(getApplication(), eventId, map);
        }
    }

    public void event(final String eventId, HashMap<String, String> param) {
        // A null param becomes an empty map, so the log and the later calls never see null.
        HashMap<String, String> map = (param == null) ? new HashMap<>() : param;

        StringBuilder builder = new StringBuilder();
        builder.append(StringTable.decode(new byte[]{}, 77));
        builder.append(eventId);
        builder.append(TextDecoder.decode(new byte[]{}, 204));
        builder.append(map.toString());

        String TAG = TextDecoder.decode(new byte[]{}, 98);

        String v = builder.toString();

        Logger2.log(TAG, v);

        HashMap<String, String> result = new HashMap<>();


        try {
            if (map.size() > 0) {
                result.putAll(map);
            }

            for (UsageTrackerBase plugin : plugins) {
                // Each plugin gets its own copy, so a plugin that changes its map cannot affect
                // the next one. A throw here stops the remaining plugins but is caught, so the two
                // calls below still run.
                plugin.trackEvent(getApplication(), eventId, new HashMap<>(result));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        keyBehaviorEvent(eventId, result);

        EventMonitor.getInstance().saveValues(eventId, result);

    }

    /**
     * The remote value wins when it is non-empty and is also pushed to KeyBehaviorSink. For
     * example, "2" gives 2. If it is empty, the stored pref is used with the field as default. A
     * non-numeric remote value throws, is caught, and the field is returned.
     */
    public int getActiveFlag() {
        try {
            String activeFlag = RemoteConfig.getInstance().getString(TextDecoder.decode(new byte[]{}, 154));
            if (!TextUtils.isEmpty(activeFlag)) {
                int flag = Integer.parseInt(activeFlag);
                KeyBehaviorSink.getInstance().setActiveFlag(flag);
                return flag;
            }
            return PrefsStore.getInt(StringTable.decode(new byte[]{}, 135), this.activeFlag);
        } catch (Throwable e) {
            e.printStackTrace();
            String TAG = TextDecoder.decode(new byte[]{}, 143);

            StringBuilder sb = new StringBuilder();

            sb.append(TAG);

            sb.append(e);

            TAG = TextDecoder.decode(new byte[]{}, 243);

            Logger2.logError(TAG, sb.toString());
        }
        // This is the field, since the local String declared inside the try is out of scope here.
        return activeFlag;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The initialized guard makes every call after the first only log. Startup plugins are loaded
     * here, so applicationOnCreate must run first to fill their names and the Application.
     */
    public void init() {

        String TAG = TextDecoder.decode(new byte[]{}, 215);
        String v = StringTable.decode(new byte[]{}, 236);

        Logger2.log(TAG, v);

        if (initialized) {
            return;
        }
        initialized = true;

        AnalyticsFacade.initialize();

        loadStartupPlugins();

        KeyBehaviorSink.getInstance().init();
    }


    public boolean isQueryEventTrigger(String key) {
        return EventMonitor.getInstance().getBoolean(key);
    }


    /**
     * A null param becomes an empty map before it reaches KeyBehaviorSink.event. Otherwise the
     * caller's map is passed on as is.
     */
    public void keyBehaviorEvent(String id, HashMap<String, String> param) {
        HashMap<String, String> map = (param == null) ? new HashMap<>() : param;

        StringBuilder builder = new StringBuilder();
        builder.append(TextDecoder.decode(new byte[]{}, 211));
        builder.append(id);
        builder.append(TextDecoder.decode(new byte[]{}, 121));
        builder.append(map);


        String TAG = TextDecoder.decode(new byte[]{}, 65);

        String log = builder.toString();

        Logger2.log(TAG, log);

        KeyBehaviorSink.getInstance().event(id, map);

    }

    /**
     * Forwarded unchanged to each loaded plugin. No event is logged and KeyBehaviorSink is not
     * told.
     */
    public void pay(double price, double buyAmount, int gameAmount) {
        for (UsageTrackerBase plugin : plugins) {
            plugin.pay(price, buyAmount, gameAmount);
        }
    }


    public void pay(double price, String item, int itemnumber, double priceInVcurrency, int orderid) {
        for (UsageTrackerBase plugin : plugins) {
            plugin.payForItem(price, item, itemnumber, priceInVcurrency, orderid);
        }
    }


    /**
     * These query methods delegate directly to EventMonitor and return what it reports for the
     * key.
     */
    public int queryAdTypeDisPlayCount(String eid) {
        return EventMonitor.getInstance().getInt(eid);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String eid) {
        return EventMonitor.getInstance().getCount(eid);
    }

    public long queryEventTriggerNewTime(String eid) {
        return EventMonitor.getInstance().getLong(eid);
    }

    /**
     * Despite the name, the list is handed to EventMonitor.removeKeys.
     */
    public void registerMonitorEvent(ArrayList<String> events) {
        EventMonitor.getInstance().removeKeys(events);
    }

    /**
     * Stored as the fallback used by getActiveFlag and pushed straight to KeyBehaviorSink.
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        KeyBehaviorSink.getInstance().setActiveFlag(this.activeFlag);
    }

    /**
     * The listener is registered with EventMonitor, not kept by this class.
     */
    public void setAppointEventListener(EventMonitor.TrackerListener listener) {
        EventMonitor.getInstance().registerCallback(listener);
    }
}
