/*
 * Routes app calls to a set of SocialAgent plugins that are loaded by class name the first time
 * init runs. init reads a config file named by SettingsManager and keeps one element's text from
 * each XML entry as a class name. It creates each SocialAgent subclass by reflection and adds it
 * to the agents list when the agent's init callback runs. It then reads an asset XML file to pick
 * a default agent id from 1 to 4. Lifecycle methods pass each event to every loaded agent, while
 * feature methods find an agent by the id it reports and forward to it, mostly inside Runnables
 * handed to MainThread.post; a wx app id, once set, is handed to callbacks queued before it was
 * known.
 */
package com.belbelio.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cp.bk.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import StringTable.api.model.CustomerServiceListener;
import StringTable.api.model.HttpResponse2;
import StringTable.api.model.WxConfigCallback;
import StringTable.internal.internal.common.common.StringDecoder;
import StringTable.internal.internal.common.common.StringDecoder2;
import app.cache.ip.city.AdManager.MainThread;
import app.core.config.SettingsManager;
import app.core.sdk.base.util.ConfigReader;
import app.sdk.core.core.common.ContextHolder;
import sdk.core.base.common.util.Logger2;

/**
 * 社交管理类 管理引入的各个第三方社交平台的直接操作
 */
public class SocialManager {

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static SocialManager instance = null;
    /**
     * Null or empty until setWxAppid runs; registerWxConfigCallback uses this to decide whether to
     * answer a callback at once or queue it.
     */
    private volatile String wxAppid;
    /**
     * Created lazily under the class lock in registerWxConfigCallback; while it is null,
     * notifyWxConfigCallbacks treats the queue as empty.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
    /**
     * Filled only by the completion Runnable that loadAgent passes to each agent's init, so an
     * agent that never runs that Runnable is invisible to getAgent and to the lifecycle methods.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();

    /**
     * Set at the start of init so that config parsing and agent loading happen at most once per
     * instance.
     */
    private boolean initialized = false;

    /**
     * Stays 0 until init runs; init then sets it to 1, or to 2, 3 or 4 from the asset file, so
     * getDefaultAgent called before init looks up id 0.
     */
    private int defaultAgentId = 0;

    /**
     * Static and shared; loadConfig clears and refills it with agent class names in file order,
     * and init walks it to load each agent.
     */
    private static final List<String> configValues = new ArrayList<String>() {
    };

    /**
     * 获取单例模式中的实例
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /* 活动生命周期的回调 */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards the result to each loaded agent in load order; before init the list is empty
        // and nothing happens.
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnCreate(Activity activity) {
        // Loading starts here, so the first activity's onCreate triggers it; later calls return at
        // once because of the initialized flag. An agent whose init callback has not run by this
        // loop does not receive this onCreate.
        init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent newIntent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, newIntent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Hands the current app id to each queued callback and removes it after the call, so a
     * callback fires at most once. Removing inside the loop works because a CopyOnWriteArrayList
     * iterates over a snapshot. Example: two queued callbacks and setWxAppid("abc") give two calls
     * with "abc" and leave the queue empty, so a later set only logs a warning.
     */
    private void notifyWxConfigCallbacks() {
        // Uses the same class lock as registerWxConfigCallback, so no callback can be queued
        // between the check and the flush.
        synchronized (SocialManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 216));
                return;
            }
            for (WxConfigCallback callback : wxConfigCallbacks) {
                callback.client(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * Gets a file path from SettingsManager under a decoded key and reads it with ConfigReader,
     * which returns a list of strings. It parses each string as an XML document and keeps the text
     * of the first element with a given tag name.
     */
    private void loadConfig(Context context) {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 175));
        // A null context returns before the clear below, so names from any earlier load stay in
        // place.
        if (context == null) {
            return;
        }
        // Cleared first so a second run does not keep old names; if a failure stops the loop part
        // way, the names gathered so far remain.
        configValues.clear();
        try {
            final String filePath = SettingsManager.getInstance().getValue(StringDecoder2.decode(new byte[]{}, 127));

            Logger2.debug(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 79) + filePath);
            final List<String> list = ConfigReader.readConfig(context, filePath);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 75) + list);
            // A null or empty list leaves no class names, so init loads no agents; the finally
            // block still logs.
            if (list == null || (list.size() == 0)) {
                return;
            }
            for (String string : list) {
                // Each entry gets its own factory and builder.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset to turn the entry into bytes for the
                // parser.
                Document doc = builder.parse(new ByteArrayInputStream(string.getBytes()));

                Element rootNode = doc.getDocumentElement();
                if (rootNode != null) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 89));
                    // item(0) gives null when the tag is absent, and only the first matching
                    // element in each document is used.
                    Element itemElement = (Element) rootNode
                            .getElementsByTagName(StringDecoder2.decode(new byte[]{}, 17)).item(0);
                    if (itemElement != null) {
                        configValues.add(itemElement.getTextContent());
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 152) + itemElement.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // Any IO or parse failure ends the whole loop: later entries are skipped and earlier
            // values are kept.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 116));
        }

    }

    /**
     * Loads a class through this class's loader and keeps it only if it implements SocialAgent. It
     * creates the agent with the no-arg constructor and starts its init with the application
     * context.
     */
    private void loadAgent(String className) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 24) + className);
        if (className == null) {
            return;
        }

        final Class agentClass = SocialAgent.class;
        final Class agentClassRef = getClass();
        ClassLoader loader = agentClassRef.getClassLoader();

        try {
            Class cls = loader.loadClass(className);
            // A class that does not implement SocialAgent is skipped without any log.
            if (agentClass.isAssignableFrom(cls)) {
                final SocialAgent agent = (SocialAgent) cls.newInstance();
                Logger2.debug(StringDecoder.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 211));
                // The agent joins the agents list only when it runs this Runnable, so the time at
                // which it is added is up to the agent.
                agent.init(ContextHolder.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 44) + className);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception is printed and only this class name is skipped; this includes a
            // missing class, an unusable constructor or an exception thrown from agent.init, and
            // init goes on to the next name.
            e.printStackTrace();
        }

    }

    /**
     * Runs on the caller's thread, unlike login and share. The listener lets the response fill a
     * new map, then drops that map.
     */
    public void askPeopleForSomething(int index, String[] methodName, String argumentStr, String type, int socialType) {
        SocialAgent agent = getInstance().getAgent(socialType);
        if (agent != null) {
            agent.askPeopleForSomething(index, methodName, argumentStr, type, new CustomerServiceListener() {
                @Override
                public void client(HttpResponse2 r) {
                    HashMap<String, String> returnMap = new HashMap<>();
                    r.client(returnMap);
                }
            });
        }
    }

    /**
     * 直接获取目标agent
     *
     * @param agentID agent ID
     */
    public SocialAgent getAgent(int agentID) {
        // A linear search: the first agent with a matching id wins if two report the same id, and
        // null comes back when none matches.
        for (SocialAgent agent : agents) {
            if (agent.getAgentId() == agentID) {
                return agent;
            }
        }
        return null;
    }

    public SocialAgent getDefaultAgent() {
        // Before init this looks up id 0.
        return getAgent(defaultAgentId);
    }

    /**
     * 获取登录后的返回信息
     *
     * @param agentID agent ID
     */
    public HashMap<String, String> getLoginResult(int agentID) {
        // Returns the map that the response fills; null means no agent or no result, which is not
        // the same as an empty map.
        SocialAgent agent = getInstance().getAgent(agentID);
        if (agent != null) {
            HttpResponse2 loginResult = agent.getLoginResult();
            if (loginResult != null) {
                HashMap<String, String> returnMap = new HashMap<String, String>();
                loginResult.client(returnMap);
                return returnMap;
            }
        }

        return null;
    }

    /**
     * 获取用户的信息
     *
     * @param agentID agent ID
     */
    public HashMap<String, String> getUserInfo(int agentID) {
        // Follows the same null rules as getLoginResult, using the agent's user info result.
        SocialAgent agent = getInstance().getAgent(agentID);
        if (agent != null) {
            HttpResponse2 userInfoResult = agent.getUserInfoResult();
            if (userInfoResult != null) {
                HashMap<String, String> returnMap = new HashMap<String, String>();
                userInfoResult.client(returnMap);
                return returnMap;
            }
        }

        return null;
    }

    /**
     * 初始化
     */
    public void init() {
        // Locking on this with the flag check makes concurrent callers wait while the first one
        // does the whole load.
        synchronized (this) {
            if (initialized) {
                return;
            }
            // Set before the work, so a failure during loading does not allow a second attempt.
            initialized = true;
            loadConfig(ContextHolder.getInstance().getContext());
            for (String value : configValues) {
                loadAgent(value);
            }

            // Fallback kept when the asset cannot be opened or parsed, lacks the element, or holds
            // a name that matches none of the four below.
            defaultAgentId = 1;

            InputStream input = null;
            try {
                input = ContextHolder.getInstance().getContext()
                        .getAssets()
                        .open(StringDecoder2.decode(new byte[]{}, 217));
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(input);

                Element rootNode = doc.getDocumentElement();
                if (rootNode != null) {
                    Element itemElement = (Element) rootNode
                            .getElementsByTagName(StringDecoder2.decode(new byte[]{}, 206)).item(0);
                    if (itemElement != null) {
                        String agentName = itemElement.getTextContent();
                        // Names are compared ignoring case; text that matches the third name gives
                        // id 3, and unmatched text leaves id 1.
                        if (agentName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 102))) {
                            defaultAgentId = 1;
                        } else if (agentName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 137))) {
                            defaultAgentId = 2;
                        } else if (agentName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 198))) {
                            defaultAgentId = 3;
                        } else if (agentName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 211))) {
                            defaultAgentId = 4;
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                // Closes the asset stream whether parsing succeeded or threw, and ignores any
                // failure to close.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * 邀请
     */
    public void invite(final HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Checks run inside the Runnable, so a null or incomplete map is dropped without
                // error to the caller.
                if (params == null) {
                    return;
                }

                if (params.get(StringDecoder2.decode(new byte[]{}, 23)) == null) {
                    return;
                }

                // The id string goes through Integer.parseInt; a value that is not a number throws
                // NumberFormatException inside the posted Runnable.
                SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 151))));
                if (agent != null) {
                    agent.invite(params, new CustomerServiceListener() {
                        @Override
                        public void client(HttpResponse2 r) {
                        }
                    });
                }

            }
        });

    }

    /**
     * 邀请是否开启
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        // Runs synchronously and gives false for null params, a missing key or an unknown agent
        // id.
        if (params == null) {
            return false;
        }

        if (params.get(StringDecoder2.decode(new byte[]{}, 111))
                == null) {
            return false;
        }
        // Parses the agent id from params; a value that is not a number throws
        // NumberFormatException to the caller.
        SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 221))));
        if (agent != null) {
            return agent.isInviteEnabled();
        }
        return false;
    }

    /**
     * agent是否已初始化
     */
    public boolean isInited(int agentID) {
        // Gives false when no agent has this id, so an unloaded agent looks the same as one not
        // yet initialized.
        SocialAgent agent = getInstance().getAgent(agentID);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * agent是否已登录
     */
    public boolean isLogined(int agentID) {
        // Gives false when no agent reports this id.
        SocialAgent agent = getInstance().getAgent(agentID);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * 是否已有平台内注册的社交
     */
    public boolean isSupportSocialAgent(int agentId) {
        // Gives false when no agent reports this id.
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isSupportSocialAgent();
        }
        return false;
    }

    /**
     * 启动app中的小程序
     *
     * @param agentID     agent ID
     * @param originId    小程序id
     * @param launchOPath 小程序的地址
     */
    public void launchMiniProgram(int agentID, String originId, String launchOPath) {
        // Does nothing if no agent reports this id.
        SocialAgent agent = getInstance().getAgent(agentID);
        if (agent != null) {
            agent.launchMiniProgram(originId, launchOPath);
        }

    }

    /**
     * 打开页面，失败时改用备用地址
     */
    public void launchPage(int socialType, String url, String packageName) {
        // Only socialType 3 does anything. getPackageInfo throws when the named package is
        // missing, which sends control to the catch; a failure in the first startActivity lands
        // there too.
        if (socialType == 3) {
            Context context = ContextHolder.getInstance().getContext();
            try {
                context
                        .getPackageManager()
                        .getPackageInfo(StringDecoder2.decode(new byte[]{}, 106), 0);
                context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, 202), Uri.parse(StringDecoder.decode(new byte[]{}, 105) + url)));
            } catch (Exception e) {
                context = ContextHolder.getInstance().getContext();
                // Builds the other intent from a decoded prefix joined with packageName and starts
                // it from the application context.
                context.startActivity(new Intent(StringDecoder2.decode(new byte[]{}, 100), Uri.parse(
                        StringDecoder.decode(new byte[]{}, 125) + packageName)));
            }
        }
    }

    /**
     * 登录
     */
    public void login(final int agentID) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // The agent lookup happens when the posted Runnable runs, so an agent added after
                // this call but before the Runnable runs is still found.
                SocialAgent agent = getInstance().getAgent(agentID);
                if (agent != null) {
                    agent.login(new CustomerServiceListener() {
                        @Override
                        public void client(HttpResponse2 r) {

                            HashMap<String, String> returnMap = new HashMap<String, String>();
                            // The response fills a new map that is then dropped; nothing reaches
                            // the caller.
                            r.client(returnMap);
                        }
                    });
                }
            }
        });
    }

    public void login(final int agentID, final int accountType) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentID);
                if (agent != null) {
                    // Passes accountType to the agent unchanged.
                    agent.login(accountType, new CustomerServiceListener() {
                        @Override
                        public void client(HttpResponse2 r) {

                            HashMap<String, String> returnMap = new HashMap<String, String>();
                            r.client(returnMap);
                        }
                    });
                }
            }
        });
    }

    public void login(final int agentID, final CustomerServiceListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentID);
                if (agent != null) {
                    agent.login(listener);
                } else {
                    // A missing agent gives the listener null, so every listener passed here must
                    // accept a null response.
                    listener.client(null);
                }
            }
        });
    }

    /**
     * 登出
     */
    public void logout(final int agentID) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentID);
                if (agent != null) {
                    // Does nothing if no agent reports this id.
                    agent.logout();
                }
            }
        });
    }

    /**
     * 打开应用
     */
    public void openApplication(final int agentID) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentID);
                if (agent != null) {
                    // Does nothing if no agent reports this id.
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * 打开微信客服
     */
    public void openWxCustomer(final String url, final String title, final CustomerServiceListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Always uses agent id 1, whatever the default agent is.
                SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(url, title, listener);
                } else {
                    // The listener gets null when agent 1 is not loaded.
                    listener.client(null);
                }
            }
        });
    }

    public void registerWxConfigCallback(WxConfigCallback callback) {
        synchronized (SocialManager.class) {
            // The queue is created even when callback is null.
            if (wxConfigCallbacks == null) {
                wxConfigCallbacks = new CopyOnWriteArrayList<WxConfigCallback>();
            }
            if (callback == null) {
                return;
            }
            // A non-empty id answers the callback at once, on the caller's thread, and never
            // queues it. Example: registering before setWxAppid("abc") waits for "abc";
            // registering after it gets "abc" immediately.
            if (!TextUtils.isEmpty(wxAppid)) {
                callback.client(wxAppid);
            } else {
                wxConfigCallbacks.add(callback);
            }
        }
    }

    public void setUserInfo(int agentId, HashMap<String, String> info) {
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            // Does nothing if no agent reports this id.
            agent.setUserInfo(info);
        }
    }

    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        // Flushes the queue even when appid is null or empty, so waiting callbacks then receive
        // that value.
        notifyWxConfigCallbacks();
    }

    /**
     * 社交分享
     */
    public void share(final HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    return;
                }

                // Share needs this key present; otherwise the request is dropped.
                if (params.get(StringDecoder.decode(new byte[]{}, 186)) == null) {
                    return;
                }

                SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 208))));
                if (agent != null) {
                    agent.share(params, new CustomerServiceListener() {
                        @Override
                        public void client(HttpResponse2 r) {
                            // Only a non-null response has config called on it.
                            if (r != null) {
                                r.config();
                            }
                        }
                    });
                }

            }
        });
    }

    public void updateUserInfo(int agentId, int accountType) {
        // Final copies let the anonymous Runnable capture the arguments.
        final int finalType = accountType;
        final int finalId = agentId;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(finalId);
                if (agent != null) {
                    // Type 0 picks the listener-only overload; any other value goes through the
                    // two-argument call, so type 2 becomes updateUserInfo(listener, 2).
                    if (finalType == 0) {
                        agent.updateUserInfo(new CustomerServiceListener() {

                            @Override
                            public void client(HttpResponse2 r) {

                                HashMap<String, String> returnMap = new HashMap<String, String>();
                                r.client(returnMap);
                            }
                        });
                    } else {
                        agent.updateUserInfo(new CustomerServiceListener() {

                            @Override
                            public void client(HttpResponse2 r) {

                                HashMap<String, String> returnMap = new HashMap<String, String>();
                                r.client(returnMap);
                            }
                        }, finalType);
                    }

                }
            }
        });
    }

    public void updateUserInfo(final int agentId, final CustomerServiceListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.updateUserInfo(listener);
                } else {
                    // The listener gets null when no agent reports this id.
                    listener.client(null);
                }
            }
        });
    }
}
