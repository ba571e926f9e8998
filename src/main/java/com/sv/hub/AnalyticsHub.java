/*
 * Fans out app lifecycle, analytics and purchase calls to a list of PluginListener objects, and
 * mirrors some events to GameSdkFacade. applicationAttachBaseContext must run first: it calls
 * loadPlugins, which parses each config entry as XML, takes one class name from each, and
 * registerPlugin instantiates the classes into the shared plugins list. Until then every
 * forwarding method reaches no plugins. Plugins are called in registration order, and the event
 * and level methods then call reportEvent, which probes GameSdkFacade once and caches the outcome
 * in initState. init sends its first-launch and per-launch events at most once per hub instance.
 */
package com.sv.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.netstate.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.config.config.common.common.StringDecoder;
import app.config.config.common.common.StringDecoder2;
import app.cache.ip.city.AdManager.SdkInitializer;
import app.cache.ip.city.util.PrefsStore;
import app.core.config.GameSdkFacade;
import app.core.config.SettingsManager;
import app.core.config.common.core.SingletonBase;
import app.core.sdk.base.util.ConfigReader;
import app.core.core.PluginListener;

/**
 * Singleton hub that forwards analytics calls to all registered PluginListener implementations.
 */
public class AnalyticsHub extends SingletonBase {
    /**
     * Filled only by registerPlugin; its order is the order in which every forwarding method calls
     * the plugins.
     */
    private final List<PluginListener> plugins = new ArrayList<>();
    // -1: not checked yet, 0: GameSdkFacade unavailable, 1: GameSdkFacade available
    private int initState = -1;
    /**
     * Set on the first init call so later calls skip plugin init and the launch events.
     */
    private boolean initialized = false;

    /**
     * The base class keeps one instance per class; the cast assumes the lookup for this class
     * yields an AnalyticsHub.
     */
    public static AnalyticsHub getInstance() {
        return (AnalyticsHub)getInstance(AnalyticsHub.class);
    }

    // Reads plugin class names from the configured XML entries and registers each one once.
    private void loadPlugins(Context context) {
        // Used as an ordered set: the contains check below keeps each class name once, in
        // first-seen order.
        ArrayList classNames = new ArrayList();

        try {
            // The settings value under a decoded key tells ConfigReader what to read; each entry
            // must be a String of XML. A null or empty result returns before any plugin is
            // registered.
            List entries = ConfigReader.readConfig(context, SettingsManager.getInstance().getValue(StringDecoder.decode(new byte[]{}, 90)));
            if (entries == null || entries.size() == 0) {
                return;
            }

            Iterator entryIterator = entries.iterator();

            while(entryIterator.hasNext()) {
                String entry = (String)entryIterator.next();
                // A new factory per entry; turning off external general and parameter entities
                // keeps the parser from loading content that an entry points to outside itself. A
                // parser that rejects these features still parses with its defaults.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support these features
                }
                // getBytes uses the platform default charset, and the parser decodes the entry
                // again from those bytes.
                Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                if (root != null) {
                    String tagName = StringDecoder.decode(new byte[]{}, 69);
                    // Only the first element with the decoded tag name counts, and an entry
                    // without one adds nothing. Example: entries naming A, B, A give the list [A,
                    // B].
                    Element element = (Element)root.getElementsByTagName(tagName).item(0);
                    if (element != null && !classNames.contains(element.getTextContent())) {
                        classNames.add(element.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // The try wraps the whole loop, so a failure stops reading the remaining entries, but
            // names gathered from earlier entries are still registered below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        Iterator iterator = classNames.iterator();

        while(iterator.hasNext()) {
            this.registerPlugin((String)iterator.next(), context);
        }

    }

    /**
     * Loads the class through this hub's own class loader and builds it with its no-argument
     * constructor. Classes that do not implement PluginListener are skipped, and any Exception
     * (class not found, no accessible constructor, constructor failure) is swallowed so the other
     * names still load.
     */
    private void registerPlugin(String className, Context context) {
        if (className != null) {
            ClassLoader classLoader = this.getClass().getClassLoader();

            try {
                Class listenerType = PluginListener.class;
                Class pluginClass = classLoader.loadClass(className);
                // Checked before the cast, so the cast on the next line cannot fail.
                if (listenerType.isAssignableFrom(pluginClass)) {
                    PluginListener plugin = (PluginListener)pluginClass.newInstance();
                    this.plugins.add(plugin);
                }
            } catch (Exception e) {
            }

        }
    }


    /**
     * Sends the event to GameSdkFacade only when it is available. The first call probes
     * getInstance; any Throwable leaves initState at 0, so later calls skip the facade without
     * probing again. Example: the first probe throws, the state becomes 0, and every later call
     * returns without reporting.
     */
    public void reportEvent(String eventId, HashMap<String, String> params) {
        if (this.initState == -1) {
            // Set before the probe so that a failure leaves the unavailable state rather than -1.
            this.initState = 0;

            try {
                GameSdkFacade.getInstance();
                this.initState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (this.initState == 1) {
            GameSdkFacade.getInstance().keyBehaviorEvent(eventId, params);
        }

    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Like every plain forwarding method below, this has no try, so an exception from one
        // plugin propagates and the plugins after it are not called.
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    public void activityOnCreate(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).onCreate(activity);
        }

    }

    public void activityOnDestroy(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).onDestroy(activity);
        }

    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).onPause(activity);
        }

    }

    public void activityOnNewIntent(Intent intent) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).onNewIntent(intent);
        }

    }

    public void activityOnResume(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).onResume(activity);
        }

    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Plugins are loaded from the application before the loop, so the ones just registered
        // receive this callback. The context parameter is not used. Calling this twice loads and
        // adds the classes again, because the duplicate check covers only a single pass.
        this.loadPlugins(application);
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).applicationAttachBaseContext(application);
        }

    }

    public void applicationOnCreate(Application application) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).applicationOnCreate(application);
        }

    }

    public void bonus(double amount, int source) {
        // The purchase and bonus methods forward to plugins only and send nothing to
        // GameSdkFacade.
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).bonus(amount, source);
        }

    }

    public void bonus(String item, int count, double price, int source) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).bonus(item, count, price, source);
        }

    }

    public void buy(String item, int count, double price) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).buy(item, count, price);
        }

    }

    public void event(Context context, String eventId) {
        // Ids with a decoded prefix get session-count params and go through the map overload,
        // which also reports to the facade. Other ids, including null or empty ones, go to plugins
        // bare and are reported with null params.
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(StringDecoder.decode(new byte[]{}, 108))) {
            HashMap params = new HashMap();
            int sessionCount = SdkInitializer.instance().getTotalOpenCount();
            // counts above 40 are reported as 40 plus an extra entry
            if (sessionCount > 40) {
                // Example: a count of 55 puts "40" under the capped key and a fixed decoded value
                // under a second key, while the count key below still gets "55". A count of 12
                // puts "12" under one key and "12" under the count key.
                String key = StringDecoder.decode(new byte[]{}, 179);
                params.put(key, 40 + "");
                key = StringDecoder.decode(new byte[]{}, 142);
                String value = StringDecoder2.decode(new byte[]{}, 64);
                params.put(key, value);
            } else {
                String key = StringDecoder.decode(new byte[]{}, 37);
                params.put(key, sessionCount + "");
            }

            // The uncapped count is added in both branches under its own key.
            String countKey = StringDecoder2.decode(new byte[]{}, 40);
            params.put(countKey, sessionCount + "");
            this.event(context, eventId, params);
        } else {
            Iterator iterator = this.plugins.iterator();

            while(iterator.hasNext()) {
                ((PluginListener)iterator.next()).event(context, eventId);
            }

            this.reportEvent(eventId, null);
        }

    }

    public void event(Context context, String eventId, String label) {
        // A null label falls back to the two-argument overload. Otherwise the facade gets a
        // one-entry map keyed by the event id, with the label as its value.
        if (label == null) {
            this.event(context, eventId);
        } else {
            Iterator iterator = this.plugins.iterator();

            while(iterator.hasNext()) {
                ((PluginListener)iterator.next()).event(context, eventId, label);
            }

            HashMap params = new HashMap(1);
            params.put(eventId, label);
            this.reportEvent(eventId, params);
        }

    }

    public void event(Context context, String eventId, HashMap<String, String> params) {
        try {
            // Each plugin and the facade get their own copy, so a plugin that changes its map
            // affects neither the others nor the caller. A null params throws NullPointerException
            // here, which is caught and printed, so nothing is sent. A plugin exception is caught
            // the same way and skips the later plugins and the report.
            HashMap paramsCopy = new HashMap(params);
            Iterator iterator = this.plugins.iterator();

            while(iterator.hasNext()) {
                ((PluginListener)iterator.next()).event(context, eventId, new HashMap(paramsCopy));
            }

            this.reportEvent(eventId, new HashMap(paramsCopy));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
        // The caller's map is passed as is to every plugin, and nothing is reported to the facade.
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).eventValue(context, eventId, params, value);
        }

    }

    public void failLevel(String level, String detail) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).failLevel(level, detail);
        }

        // The facade event id is a decoded prefix with the level appended; for level "3" it is
        // that prefix followed by "3".
        String eventId = StringDecoder2.decode(new byte[]{}, 98) + level;
        this.reportEvent(eventId, null);
    }

    public void finishLevel(String level, String detail) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).finishLevel(level, detail);
        }

        // Same pattern as failLevel, with a different decoded prefix.
        String eventId = StringDecoder2.decode(new byte[]{}, 100) + level;
        this.reportEvent(eventId, null);
    }

    public void init(Context ctx) {
        if (!this.initialized) {
            this.initialized = true;
            // Plugins are initialised before the launch events so that they already receive those
            // events.
            Iterator plt = this.plugins.iterator();
            while(plt.hasNext()) {
                ((PluginListener)plt.next()).init(ctx);
            }

            // An absent stored value reads as 0 and counts as first launch. The flag is written
            // before the event is sent.
            boolean isFirstLaunch = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 159), 0) == 0;
            if (isFirstLaunch) {
                PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 158), 1);
                this.event(ctx, StringDecoder.decode(new byte[]{}, 40));
            }

            // Sent on every first init, after the first-launch event when there is one.
            this.event(ctx, StringDecoder2.decode(new byte[]{}, 23));
        }
    }

    public void limitedEvent(Context context, String eventId, HashMap<String, String> params) {
        // A null map is replaced with a new one. A map that is passed in is changed in place, so
        // the caller sees the added device fields.
        if (params == null) {
            params = new HashMap();
        }

        String wifiSsid = DeviceInfo.getWifiSsid();
        String wifiSsidKey = StringDecoder.decode(new byte[]{}, 91);
        params.put(wifiSsidKey, wifiSsid);
        // The numeric readings are turned into strings by concatenating them with an empty string.
        String musicVolume = DeviceInfo.getMusicVolume() + "";
        String musicVolumeKey = StringDecoder2.decode(new byte[]{}, 88);
        params.put(musicVolumeKey, musicVolume);
        String chargingSource = DeviceInfo.getChargingSource() + "";
        String chargingSourceKey = StringDecoder2.decode(new byte[]{}, 159);
        params.put(chargingSourceKey, chargingSource);
        String batteryLevel = DeviceInfo.getBatteryLevel() + "";
        String batteryLevelKey = StringDecoder2.decode(new byte[]{}, 25);
        params.put(batteryLevelKey, batteryLevel);
        // The same map instance goes to every plugin, without copies, and nothing is reported to
        // the facade.
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).event(context, eventId, params);
        }

    }

    public void onPageEnd(String page) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).onPageEnd(page);
        }

    }

    public void onPageStart(String page) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).onPageStart(page);
        }

    }

    public void pay(double money, double coin, int source) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).pay(money, coin, source);
        }

    }

    public void pay(double money, String item, int count, double price, int source) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).pay(money, item, count, price, source);
        }

    }

    public void profileSignIn(String userId) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).profileSignIn(userId);
        }

    }

    public void profileSignIn(String provider, String userId) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).profileSignIn(provider, userId);
        }

    }

    public void profileSignOff() {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).profileSignOff();
        }

    }

    public void setAccountId(String accountId) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).setAccountId(accountId);
        }

    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).setFirstLaunchEvent(context, events);
        }

    }

    public void setOpenGLContext(GL10 gl) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).setOpenGLContext(gl);
        }

    }

    public void setPlayerLevel(int level) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).setPlayerLevel(level);
        }

        // The int level is appended to a decoded prefix; level 5 gives that prefix followed by
        // "5".
        String eventId = StringDecoder2.decode(new byte[]{}, 94);
        eventId = eventId + level;
        this.reportEvent(eventId, null);
    }

    public void startLevel(String level) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).startLevel(level);
        }

        // Same id building as setPlayerLevel, with a different prefix and a String level.
        String eventId = StringDecoder.decode(new byte[]{}, 120);
        eventId = eventId + level;
        this.reportEvent(eventId, null);
    }

    public void trackCommonParameter(Map<String, Object> params) {
        // The caller's map is shared with every plugin, without a copy.
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).trackCommonParameter(params);
        }

    }

    public void trackCustomParameter(String param) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).trackCustomParameter(param);
        }

    }

    public void use(String item, int count, double price) {
        Iterator iterator = this.plugins.iterator();

        while(iterator.hasNext()) {
            ((PluginListener)iterator.next()).use(item, count, price);
        }

    }
}
