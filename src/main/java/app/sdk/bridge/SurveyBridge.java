/*
 * Holds the host activity, a few switches and the deep-link parameters in one lazily created
 * instance. It routes each call to billing, real-name, the game server, the social manager, the ad
 * manager, the analytics hub or device helpers. Most calls rely on initContext having run: it
 * stores the activity, shows consent and starts the ad manager with the manifest's app id. Server
 * requests that Unity waits on go through ask, which turns a "|"-separated answer into typed
 * values posted under a numeric code. Ad steps reach Unity through one static listener registered
 * in initContext.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.netstate.DeviceInfo;
import com.sv.hub.AnalyticsHub;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import StringTable.device.core.core.device.DeviceIdManager;
import app.cache.init.Module;
import app.cache.init.ModuleLoader;
import app.cache.ip.city.AdManager.DeviceUtils;
import app.config.settings.fee.StringDecoder2.FeeItem;
import app.core.config.SettingsManager;
import app.cache.ip.city.notification.NotificationHelper;
import app.cache.ip.city.util.PermissionUtil;
import app.cache.ip.city.version.util.VersionUtil;
import com.quavonix.NativeBridge;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import StringTable.api.model.CustomerServiceListener;
import StringTable.api.model.HttpResponse2;
import app.cache.ConsentStore;
import app.cache.ip.city.AdManager.MainThread;
import app.core.base.service.agreement.AgreementPages;
import app.core.base.service.config.AgreementConfig;
import ad.core.sdk.client.AdClient;
import ad.core.sdk.client.AdManager;
import app.sdk.common.text.log.Logger2;
import com.xiaomi.gamecenter.channel.signature.ApkChannelComment;
import com.xiaomi.gamecenter.sdk.utils.SocketTouch;
import billing.BillingService;
import com.app.notice.TopNoticeActivity;
import com.belbelio.social.SocialManager;
import server.GameServer;
import signin.RealNameService;

/**
 * The SDK facade: the one object the Unity bridge calls. Each member hands its call to the part of the
 * SDK that does that job; results for Unity go back as BridgeEvents on EventBus.
 */
public class SurveyBridge implements LifecycleObserver {
    /**
     * Default vibration length in milliseconds for shockPhone.
     */
    private static final long SHOCK_MILLIS = 400;
    /** Pay types the player may be offered first. */
    private static final int PAY_WX = 1;
    private static final int PAY_ZFB = 2;

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SurveyBridge instance;

    /**
     * Set by initContext and cleared on host destroy; calls that open screens, read files or query
     * the device through it need initContext first and a host still alive.
     */
    private Activity activity;
    private boolean key = true;
    /**
     * volatile because setKeyEnable's delayed change writes it from a task posted to the main
     * thread.
     */
    private volatile boolean keyEnable = true;
    private int hideAdFlag;
    private boolean forceUpdate;
    private boolean updateHidden;
    private boolean consumeOrderSwitch;
    private boolean authForceClose;
    private boolean debug;
    private String gameName;
    private String sceneName;
    /**
     * Run by applicationExit before the app ends; its presence is also what isSupportExit reports.
     */
    private ExitCallback exitCallback;
    /**
     * Picks the fee_N.xml file that the default fee lookups and isBillingPointExist read; starts
     * as PAY_WX.
     */
    private int payType = PAY_WX;
    /**
     * Replaced whole by setDeeplinkParams and read by getLaunchOption, both under the map's own
     * lock.
     */
    private final HashMap<String, String> deeplinkParams = new HashMap<>();

    public interface CustomerCallback {
        void onUserInfo(boolean success, String msg);
    }

    public interface ResultCallback {
        void onResult2(boolean success, String msg);
    }

    public interface ExitCallback {
        void onClosed();
    }

    /**
     * The unlocked check skips locking once the instance exists; the locked recheck keeps two
     * racing first callers from each building one.
     */
    public static SurveyBridge getInstance() {
        if (instance == null) {
            synchronized (SurveyBridge.class) {
                if (instance == null) {
                    instance = new SurveyBridge();
                }
            }
        }
        return instance;
    }

    private static GameServer server() {
        return GameServer.get();
    }

    private static int configInt(String key) {
        String value = server().config(key);
        // A missing key gives 0; a present value that is not a decimal integer makes parseInt
        // throw NumberFormatException to the caller.
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Sends the request and posts Unity's callback (the BridgeEvent code) with the server's answer: its
     * values, split on "|", in the order and types the callback reads. With no answer, the callback gets
     * its failure form.
     */
    private static void ask(int code, String request, Object... args) {
        String answer = server().send(request, args);
        // The failure form fixes both how many values Unity gets and each one's type, e.g. code 7
        // starts as {-1, "", ""}.
        Object[] values = noAnswer(code);
        // The split limit keeps any extra | inside the last value: for code 7, "0|ok|a|b" gives
        // "0", "ok" and "a|b". A shorter answer leaves the remaining defaults, so code 23 with
        // "x|5" becomes {"x", 5, ""}.
        String[] parts = answer == null ? new String[0] : answer.split("\\|", values.length);
        for (int i = 0; i < parts.length; i++) {
            // Slots typed Integer are parsed from the trimmed text, and a non-number throws out of
            // ask with nothing posted; Boolean slots are true only for "true" in any case; other
            // slots keep the raw part.
            values[i] = values[i] instanceof Integer ? Integer.valueOf(parts[i].trim())
                    : values[i] instanceof Boolean ? Boolean.valueOf(parts[i].trim()) : parts[i];
        }
        // Posted on the thread that called ask, once send has returned its answer.
        EventBus.getDefault().post(new BridgeEvent(code, values));
    }

    /**
     * A server callback's values when the server gives no answer: error codes and results -1, amounts and
     * flags 0 or false, no text.
     */
    private static Object[] noAnswer(int code) {
        // Codes not listed here, such as 6, 13, 16 and 26, get two empty strings.
        switch (code) {
            case 5:
                return new Object[]{0, 0, ""};
            case 7:
            case 8:
            case 12:
                return new Object[]{-1, "", ""};
            case 15:
                return new Object[]{0, "", ""};
            case 14:
                return new Object[]{"", "", ""};
            case 23:
                return new Object[]{"", -1, ""};
            case 27:
                // Code 27 carries one Boolean, so ask turns an answer of "true" into true and
                // anything else into false.
                return new Object[]{false};
            case 17:
            case 28:
                return new Object[]{""};
            default:
                return new Object[]{"", ""};
        }
    }

    // ---- the host activity, its lifecycle and keys ----

    public void initContext(Activity activity) {
        // The activity is stored first because showConsent reads the field.
        this.activity = activity;
        SocialManager.getInstance().activityOnCreate(activity);
        showConsent();
        // The listener is in place before the ad manager starts, so steps of the first ads already
        // reach AD_EVENTS.
        AdManager.getManager().setListener(AD_EVENTS);
        // The app id comes from the manifest meta-data "appid"; it is "" when there is no context.
        ads().start(activity, getAppid());
        ads().loadConfig(activity);
    }

    /**
     * Called only once the instance is added as an observer of a lifecycle; dropping the activity
     * keeps this singleton from holding the destroyed host.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onHostDestroy() {
        activity = null;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** Sets whether the host takes key presses, after delayMillis (at once when 0). */
    public void setKeyEnable(final boolean enable, long delayMillis) {
        // A zero or negative delay applies at once on the calling thread.
        if (delayMillis <= 0) {
            keyEnable = enable;
        } else {
            // Delayed changes are not cancelled: setKeyEnable(false, 500) followed by
            // setKeyEnable(true, 0) gives true now and false 500 ms later.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyEnable = enable;
                }
            }, delayMillis);
        }
    }

    /** Whether the game takes key presses once the host is back in front. */
    public boolean isKey() {
        return key;
    }

    public void setExitCallBack(ExitCallback callback) {
        // Setting null makes isSupportExit false and applicationExit skip the callback.
        this.exitCallback = callback;
    }

    /** Leaves the game: Unity's player closes, then the app ends once the SDK session is not busy. */
    public void applicationExit() {
        if (exitCallback != null) {
            // Unity's side is told before the navigator starts waiting on the SDK session.
            exitCallback.onClosed();
        }
        // Each exit builds a new navigator, which registers a progress listener with the current
        // SDK session and then checks at once whether it can leave.
        new AppNavigator().exit(activity);
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void hideUpdateWin() {
        updateHidden = true;
    }

    public String getUpdateInfo() {
        // Returned as the server holds it, without a null fallback.
        return server().config("updateInfo");
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // The lock makes the clear and fill one step, so getLaunchOption never sees a
        // half-replaced map.
        synchronized (deeplinkParams) {
            deeplinkParams.clear();
            // putAll copies the entries, so later changes to the caller's map do not show here.
            deeplinkParams.putAll(params);
        }
    }

    /** The parameters the app was last opened with by a link, as JSON. */
    public String getLaunchOption() {
        synchronized (deeplinkParams) {
            // e.g. {"src":"ad"} for one parameter, "{}" before any link.
            return new JSONObject(deeplinkParams).toString();
        }
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int hideAdFlag) {
        this.hideAdFlag = hideAdFlag;
    }

    public void setLogFlag(boolean logFlag) {
        // A static switch of the imported Logger2, shared by every user of that class.
        Logger2.enabled = logFlag;
    }

    public void setDebug(boolean isDebug) {
        this.debug = isDebug;
    }

    public void setGameName(String name) {
        this.gameName = name;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public long getElapsedRealtime() {
        // Milliseconds since boot, counting deep sleep, so it does not jump when the wall clock is
        // changed.
        return SystemClock.elapsedRealtime();
    }

    // ---- payment: the billing service ----

    private void pay(int productId) {
        // The product id also serves as the order billing receives.
        pay(productId, productId);
    }

    /** Hands the order to billing as the game gave it: a product id, a map or its text. */
    private void pay(int productId, Object order) {
        // Billing answers before this returns; the event's info slot repeats the result, and the
        // pay id is 0 for the map and text orders.
        BillingService.Result answer = BillingService.pay(order);
        // 11: pay result (result, pay id, info, trade id)
        EventBus.getDefault().post(new BridgeEvent(11, answer.result, productId, answer.result, answer.orderId));
    }

    /**
     * Across the int overloads, only the product id reaches billing and the event.
     */
    public void orderPay(int productId) {
        pay(productId);
    }

    public void orderPay(int productId, int count) {
        pay(productId);
    }

    public void orderPay(int productId, String info) {
        pay(productId);
    }

    public void orderPay(int productId, int count, String info) {
        pay(productId);
    }

    public void orderPay(int productId, int count, int price, String info) {
        pay(productId);
    }

    public void orderPay(int productId, int count, String name, String desc, int price, String orderId,
            String extra, String callback) {
        pay(productId);
    }

    public void orderPay(int productId, int count, String name, String desc, int price, String orderId,
            String extra, String callback, String param) {
        pay(productId);
    }

    public void orderPay(HashMap<String, String> params) {
        // The map itself is the order; Unity sees pay id 0 in event 11.
        pay(0, params);
    }

    public void orderPay(int productId, HashMap<String, String> params) {
        pay(productId);
    }

    public void orderPay(String params) {
        // The text is the order as given; pay id 0, as with the map form.
        pay(0, params);
    }

    public void orderPayWithType(int payChannel, int productId, int productCount, String productName) {
        pay(productId);
    }

    public boolean isPayReady() {
        return BillingService.isReady();
    }

    /** The fee points of a pay type: its fee file, from internal storage, else from the assets. */
    private static String feeFile(int payType) {
        // e.g. pay type 2 reads fee_2.xml.
        return "fee_" + payType + ".xml";
    }

    private app.config.settings.fee.StringDecoder2 fees(int payType) {
        // A new reader each call, so every lookup loads the fee file afresh.
        app.config.settings.fee.StringDecoder2 fees = new app.config.settings.fee.StringDecoder2();
        fees.instance(activity, feeFile(payType));
        return fees;
    }

    public boolean isBillingPointExist(String point) {
        for (FeeItem item : fees(getDefaultPayType()).config) {
            // Each item's client value is compared as text, so point "5" matches client 5; only
            // the default pay type's file is searched.
            if (String.valueOf(item.getClient()).equals(point)) {
                return true;
            }
        }
        return false;
    }

    public void showPayFailDialog() {
        // Shown over the host activity with the arguments 0 and an empty string.
        new app.config.settings.dialog.PriceDialog(activity, 0, "").show();
    }

    public void getProdouctData() {
        server().send("getProdouctData");
    }

    public void getProdouctDataV3() {
        server().send("getProdouctDataV3");
    }

    public void setConsumeOrderSwitch(boolean onOff) {
        consumeOrderSwitch = onOff;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    // ---- real name: the sign-in service ----

    public void certification(String loginId, String resultId) {
        // Runs on the calling thread; a null answer is posted as an empty string.
        String certInfo = RealNameService.certify(loginId, resultId);
        // 24: real-name result
        EventBus.getDefault().post(new BridgeEvent(24, certInfo == null ? "" : certInfo));
    }

    public int authState() {
        // The sign-in service's current state code, passed through.
        return RealNameService.authState();
    }

    /** The tree's own check: true only for the OK result it returns. */
    public boolean identityCardVerification(String idCard) {
        // A null answer from the validator also gives false.
        return app.text.strings.codec.impl.PrimaryDecoder.decode(new byte[]{}, 95)
                .equals(app.cache.store2.dialog.IdCardValidator.validateIdCard(idCard));
    }

    public void openAuth() {
        // Certifies with empty login and result ids, which also posts event 24.
        certification("", "");
    }

    public void setAuthForceClose(boolean isForce) {
        authForceClose = isForce;
    }

    // ---- the game server ----

    public void checkOrderId(String orderId) {
        server().send("checkOrderId", orderId);
    }

    public String consumePayOrder(String orderId) {
        // Returns the server's answer text as is.
        return server().send("consumePayOrder", orderId);
    }

    public void getLostOrderData() {
        server().send("getLostOrderData");
    }

    public void getLostOrderDataV3() {
        server().send("getLostOrderDataV3");
    }

    public void getOrderData(String cpOrderId) {
        server().send("getOrderData", cpOrderId);
    }

    public void getOrderDataV3(String cpOrderId) {
        server().send("getOrderDataV3", cpOrderId);
    }

    public void replenishmentPayOrder() {
        server().send("replenishmentPayOrder");
    }

    public String getUnshippedOrderList() {
        // Read from the server config at once, unlike the ask form below.
        return server().config("unshippedOrderList");
    }

    public void getUnshippedOrderListInThread() {
        // Despite the name, this runs on the calling thread: ask sends, then posts code 26 with
        // two text values before returning.
        ask(26, "getUnshippedOrderList");
    }

    public void updateOrderState(String userId) {
        server().send("updateOrderState", userId);
    }

    public void updateOrderStateV3(String userId) {
        server().send("updateOrderStateV3", userId);
    }

    public boolean CDKeyIsSupport() {
        // parseBoolean is true only for "true" in any case, so a missing value reads as false.
        return Boolean.parseBoolean(server().config("cdKeySupport"));
    }

    public boolean redeemEnable() {
        return Boolean.parseBoolean(server().config("redeemEnable"));
    }

    public void useCDKey(String params) {
        // Code 14 carries three texts; getDhmInfo posts under the same code.
        ask(14, "useCDKey", params);
    }

    public void getDhmInfo(String code) {
        ask(14, "getDhmInfo", code);
    }

    public String wordFilter(String text) {
        // The server's filtered text, handed back to the caller.
        return server().filter(text);
    }

    public void wordFilterUpdate() {
        server().send("wordFilterUpdate");
    }

    public void kafkaReport(int type, String content) {
        server().send("kafkaReport", type, content);
    }

    public void setALiYunUpData(String fileName) {
        server().send("uploadFile", fileName);
    }

    public void getVerForNet() {
        // Code 17 carries a single text value.
        ask(17, "getVerForNet");
    }

    public void getSurveyVerForNet() {
        ask(27, "getSurveyVerForNet");
    }

    public void initGameConfig(int loginType) {
        server().send("initGameConfig", loginType);
    }

    public void setGameSystemUrl(String type, String url) {
        // The addresses set here are what getHostUrl and the server-page openers read.
        server().setUrl(type, url);
    }

    public String getHostUrl(String key, String def) {
        String url = server().url(key);
        // def when the server holds no address for the key.
        return url == null ? def : url;
    }

    public void setDomainType(int type) {
        server().send("setDomainType", type);
    }

    public void setNodeInfo(String nodeInfo) {
        server().send("setNodeInfo", nodeInfo);
    }

    public String getAutoNodeInfo() {
        return server().config("autoNodeInfo");
    }

    public boolean getAuditSwitch() {
        // True only when the server's auditSwitch reads "true".
        return Boolean.parseBoolean(server().config("auditSwitch"));
    }

    public void getBlackConfig(String key) {
        server().send("getBlackConfig", key);
    }

    public void getCashConfig() {
        // Code 5 starts as two integers and a text, so the first two answer parts must be numbers.
        ask(5, "getCashConfig");
    }

    public String getConfigValue(String key) {
        // getConfigVigameValue and getCustomSwitch make the same lookup.
        return server().config(key);
    }

    public String getConfigVigameValue(String key) {
        return server().config(key);
    }

    public String getCustomSwitch(String key) {
        return server().config(key);
    }

    public String getRedPacketSwitch() {
        return server().config("redPacketSwitch");
    }

    public String getXyxConfigString() {
        return server().config("xyxConfig");
    }

    public String nativeGetConfigString() {
        return server().config("nativeConfig");
    }

    public void requestXyxConfig(String id) {
        server().send("requestXyxConfig", id);
    }

    public String getTasksActvitys() {
        return server().config("tasksActivities");
    }

    public int getButtonType(int id) {
        // The key is the prefix plus the id, e.g. id 3 reads "buttonType3"; 0 when missing.
        return configInt("buttonType" + id);
    }

    public int getGiftCtrlFlagUse(int id) {
        return configInt("giftCtrlFlag" + id);
    }

    public int getQuestionResState() {
        return configInt("questionResState");
    }

    public int getSurveyResState() {
        return configInt("surveyResState");
    }

    public boolean isMoreGameBtn() {
        return Boolean.parseBoolean(server().config("moreGameBtn"));
    }

    public void getGameNoticeConfig() {
        server().send("getGameNoticeConfig");
    }

    public void getLoginNoticeConfig() {
        server().send("getLoginNoticeConfig");
    }

    public void getMailConfig(String act) {
        server().send("getMailConfig", act);
    }

    public void getQuestionWinConfig() {
        ask(13, "getQuestionWinConfig");
    }

    public void getSurveyWinConfig() {
        ask(16, "getSurveyWinConfig");
    }

    public void getReportUserData() {
        // Code 23 holds a text, an integer and a text, in that order.
        ask(23, "getReportUserData");
    }

    public void getUserSysInfo(String fatherKey) {
        server().send("getUserSysInfo", fatherKey);
    }

    public void getAccountLevel() {
        // Code 28 carries one text value.
        ask(28, "getAccountLevel");
    }

    public void gameHolidays() {
        server().send("gameHolidays");
    }

    public void getChatList() {
        server().send("getChatList");
    }

    public void getHbGroupMsg(int type, String msg) {
        // Code 12 shares the failure form of 7 and 8: an error code of -1, then two texts.
        ask(12, "getHbGroupMsg", type, msg);
    }

    public void getIntegralData() {
        // getIntegralData and reportIntegral both use code 6, whose default form is two texts.
        ask(6, "getIntegralData");
    }

    public void reportIntegral(String configKey) {
        ask(6, "reportIntegral", configKey);
    }

    public void sumbitRankData(String boardName, int rankCount, int score, int rankCountsID, int scoreID) {
        // The request is named submitRankData, spelled differently from this method.
        server().send("submitRankData", boardName, rankCount, score, rankCountsID, scoreID);
    }

    public void gameSystemBind(String userId, String account, String password, String token, String extra, int type) {
        server().send("gameSystemBind", userId, account, password, token, extra, type);
    }

    public void gameSystemLogin(int request, String userId, String account, String password, String token,
            int loginType, int level, int vipLevel, int state, HashMap<String, String> extras, String channel,
            String version, String custom) {
        // The request name is gameSystem plus the number, e.g. request 2 sends "gameSystem2"; the
        // login and report overloads share this scheme, so the number alone names the request.
        server().send("gameSystem" + request, userId, account, password, token, loginType, level, vipLevel, state,
                extras, channel, version, custom);
    }

    public void gameSystemLogin(int request, String userId, String account, String password, String token,
            int loginType, int level, int vipLevel, int state, String channel, String version, String custom,
            String extra) {
        // Same request as the map overload, but with channel, version and custom before a closing
        // extra text.
        server().send("gameSystem" + request, userId, account, password, token, loginType, level, vipLevel, state,
                channel, version, custom, extra);
    }

    public void gameSystemReport(int request, String userId, int level, int vipLevel, int state,
            HashMap<String, String> extras, String channel, String custom) {
        server().send("gameSystem" + request, userId, level, vipLevel, state, extras, channel, custom);
    }

    public void gameSystemReport(int request, String userId, int level, int vipLevel, int state, String msgId,
            String channel, String custom) {
        server().send("gameSystem" + request, userId, level, vipLevel, state, msgId, channel, custom);
    }

    public void netCashLogin() {
        // Every netCash call posts code 7: an integer error code, -1 on no answer, then two texts.
        ask(7, "netCashLogin");
    }

    public void netCashWithDrawCoins(String auto, int coin, float cashMoney) {
        ask(7, "netCashWithDrawCoins", auto, coin, cashMoney);
    }

    public void netCashCustomWithDraw(String auto, float cashMoney) {
        ask(7, "netCashCustomWithDraw", auto, cashMoney);
    }

    public void netCashAwardCoins(int coins) {
        ask(7, "netCashAwardCoins", coins);
    }

    public void netCashEnterWallet() {
        ask(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        ask(7, "netCashGetCoins");
    }

    public void netCashGetWithDrawConfig() {
        ask(7, "netCashGetWithDrawConfig");
    }

    public void netCashBindAL(String auto) {
        ask(7, "netCashBindAL", auto);
    }

    public void netCashBindWX(String openId, String appId, String posCode, String poster) {
        ask(7, "netCashBindWX", openId, appId, posCode, poster);
    }

    public void netCashWXLogin(String openId, String appId, String posCode, String poster) {
        ask(7, "netCashWXLogin", openId, appId, posCode, poster);
    }

    public void netCashWithdraw(String popId, int coin, float amount) {
        ask(7, "netCashWithdraw", popId, coin, amount);
    }

    public void netCashLimitWithdraw(String popId, int coin, float amount) {
        ask(7, "netCashLimitWithdraw", popId, coin, amount);
    }

    public void netCashGetRecordRequire(String auto) {
        ask(7, "netCashGetRecordRequire", auto);
    }

    public void netCashGetNewWithDraw(String auto, String tagId, float cashMoney) {
        ask(7, "netCashGetNewWithDraw", auto, tagId, cashMoney);
    }

    public void netCashGetRequireWithDraw(String auto, String id, int drawNumber) {
        ask(7, "netCashGetRequireWithDraw", auto, id, drawNumber);
    }

    public void netCashGetRequireWithDraw(String popId, String userId, float limit) {
        ask(7, "netCashGetRequireWithDraw", popId, userId, limit);
    }

    public void netCashGetPigglyInfo() {
        ask(7, "netCashGetPigglyInfo");
    }

    public void netCashGetUserInfo(String auto, String peer) {
        ask(7, "netCashGetUserInfo", auto, peer);
    }

    public void netCashGetPiggly() {
        ask(7, "netCashGetPiggly");
    }

    public void netCashQuickAward(int openId, String appId, int poster) {
        ask(7, "netCashQuickAward", openId, appId, poster);
    }

    public void pvpAdReport(int adId) {
        // Every pvp call posts code 15: an integer first, 0 on no answer, then two texts.
        ask(15, "pvpAdReport", adId);
    }

    public void pvpBindWX(String openId, String nickName, String headImageUrl) {
        ask(15, "pvpBindWX", openId, nickName, headImageUrl);
    }

    public void pvpGameStart(String groupId) {
        ask(15, "pvpGameStart", groupId);
    }

    public void pvpLogin(String uid, String loginToken, String currencyCode) {
        ask(15, "pvpLogin", uid, loginToken, currencyCode);
    }

    public void pvpReceiveAward(String groupId) {
        ask(15, "pvpReceiveAward", groupId);
    }

    public void pvpTicketReport(int ticketId, int ticket) {
        ask(15, "pvpTicketReport", ticketId, ticket);
    }

    public void pvpWithDraw(String withDrawId) {
        ask(15, "pvpWithDraw", withDrawId);
    }

    public void pvpWithDrawList(int cashNum, int cashType) {
        ask(15, "pvpWithDrawList", cashNum, cashType);
    }

    // ---- invite, login, share and the other screens: the social manager ----

    public void inviteWithDraw(int drawNumber, float drawMoney) {
        // Every invite call posts code 8, with the same form as the netCash calls.
        ask(8, "inviteWithDraw", drawNumber, drawMoney);
    }

    public void inviteLogin() {
        ask(8, "inviteLogin");
    }

    public void inviteShare() {
        ask(8, "inviteShare");
    }

    public void inviteVisit() {
        ask(8, "inviteVisit");
    }

    public void invitePassReport(int level) {
        ask(8, "invitePassReport", level);
    }

    public void inviteADReport(int level) {
        ask(8, "inviteADReport", level);
    }

    public void inviteGetRankInfo() {
        ask(8, "inviteGetRankInfo");
    }

    public void inviteBindWX(String openId, String appId, String posCode, String folder) {
        ask(8, "inviteBindWX", openId, appId, posCode, folder);
    }

    public void getInviteInfo() {
        ask(8, "getInviteInfo");
    }

    public void getInviteDevoteList(int page, int count) {
        ask(8, "getInviteDevoteList", page, count);
    }

    public void getInviteDrawList(int page, int count) {
        ask(8, "getInviteDrawList", page, count);
    }

    public void login(int type, final ResultCallback callback) {
        // The callback gets success when the agent's result code is 0, and the agent's values as
        // JSON.
        SocialManager.getInstance().login(type, new CustomerServiceListener() {
            @Override
            public void client(HttpResponse2 result) {
                callback.onResult2(succeeded(result), toJson(result));
            }
        });
    }

    public void loginAndGetUserInfo(final int loginType, final ResultCallback callback) {
        SocialManager.getInstance().login(loginType, new CustomerServiceListener() {
            @Override
            public void client(HttpResponse2 result) {
                // User info is read after the login answers; without it the callback gets the
                // login result's values instead.
                HashMap<String, String> info = SocialManager.getInstance().getUserInfo(loginType);
                callback.onResult2(succeeded(result), info == null ? toJson(result) : new JSONObject(info).toString());
            }
        });
    }

    public void getUserInfo(int loginType, CustomerCallback callback) {
        HashMap<String, String> info = SocialManager.getInstance().getUserInfo(loginType);
        // Success is simply whether user info exists for that login type.
        callback.onUserInfo(info != null, info == null ? "" : new JSONObject(info).toString());
    }

    public void getWeChatInfo(int openId) {
        // the agent of this type fetches its user info again
        SocialManager.getInstance().updateUserInfo(openId, 0);
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    public void share(HashMap<String, String> shareParams) {
        SocialManager.getInstance().share(shareParams);
    }

    public void closeAccount() {
        server().send("closeAccount");
    }

    public void openWxCustomer(String account, String publicName, final CustomerCallback callback) {
        SocialManager.getInstance().openWxCustomer(account, publicName, new CustomerServiceListener() {
            @Override
            public void client(HttpResponse2 result) {
                // Reported as with login: success for result code 0, the values as JSON.
                callback.onUserInfo(succeeded(result), toJson(result));
            }
        });
    }

    public void OpenWebGLGame(String url) {
        // The web view opens the address as given; the other URL openers below do the same.
        AgreementConfig.getInstance().openUrl(activity, url);
    }

    public void openActivityNotice() {
        String notice = server().config("activityNotice");
        // Nothing opens when the server has no notice text.
        if (notice != null) {
            activity.startActivity(new Intent(activity, TopNoticeActivity.class)
                    // the notice screen reads its text from this extra (TopNoticeActivity.onCreate)
                    .putExtra(sdk.base.base.common.common.StringDecoder2.decode(new byte[]{}, 135), notice));
        }
    }

    public void openActivityPage() {
        openPage("activityPage", null);
    }

    public void openActivityWeb(String url, String code) {
        AgreementConfig.getInstance().openUrl(activity, url);
    }

    public void openAppraise() {
        // A store link to this app's own package; with no app to take it, nothing happens.
        view(Uri.parse("market://details?id=" + activity.getPackageName()), null);
    }

    public void openClientCenter(String s, String s1, boolean b) {
        openPage("clientCenter", null);
    }

    public void openDB() {
        openPage("db", null);
    }

    public int openDeepLink(String url) {
        // 1 when an app took the link, 0 when none could.
        return view(Uri.parse(url), null) ? 1 : 0;
    }

    public void openDialogWeb(String url, String code) {
        AgreementConfig.getInstance().openUrl(activity, url);
    }

    public void openExitGame() {
        applicationExit();
    }

    public void openFeedback() {
        openPage("feedback", null);
    }

    public void openFeedback(String s) {
        openPage("feedback", null);
    }

    public void openFeedback(String s, String s1) {
        openPage("feedback", null);
    }

    public void openInnerUrl(String url) {
        AgreementConfig.getInstance().openUrl(activity, url);
    }

    public void openIntegralActivity() {
        openPage("integral", null);
    }

    public void openMarket(String s) {
        // s is the package the store shows.
        view(Uri.parse("market://details?id=" + s), null);
    }

    public void openMarketPlus(String s, String s2) {
        // s: the game's package, s2: the store app that should show it
        view(Uri.parse("market://details?id=" + s), s2);
    }

    public void openMiniProgram(String url, String code) {
        // url: the mini program's id, code: its page; WeChat's agent opens it
        SocialManager.getInstance().launchMiniProgram(WECHAT_AGENT, url, code);
    }

    public void openMoreGame() {
        openPage("moreGame", null);
    }

    public void openNewIntegralActivity(String s) {
        openPage("newIntegral", null);
    }

    public void openNewIntegralActivityV3(String s) {
        openPage("newIntegralV3", null);
    }

    public boolean openNotificationSettings() {
        // Opens this app's notification settings; false when no screen takes the intent.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openPrivacyPolicy() {
        // With no privacy address configured, the consent screen stands in for the policy page.
        if (AgreementConfig.getInstance().getPrivacyUrl() == null) {
            showConsent();
        } else {
            AgreementPages.getInstance().openPrivacyPolicy(activity, 1);
        }
    }

    public void openQuestionH5(String userId) {
        // The question page opens with the player's id appended.
        openPage("question", userId);
    }

    public void openQuestionnaire(String s) {
        openPage("questionnaire", null);
    }

    public void openRank() {
        openPage("rank", null);
    }

    public void openSurveyH5(String userId) {
        openPage("survey", userId);
    }

    public void openUrl(String url) {
        view(Uri.parse(url), null);
    }

    public void openUserAgreement() {
        // Same fallback as openPrivacyPolicy, for the user agreement address.
        if (AgreementConfig.getInstance().getUserAgreementUrl() == null) {
            showConsent();
        } else {
            AgreementPages.getInstance().openUserAgreement(activity, 1);
        }
    }

    public void openUserAgreementByWeb() {
        // Opens the agreement page directly, without the consent fallback.
        AgreementPages.getInstance().openUserAgreement(activity, 1);
    }

    public void openUserAgreementNoCompany() {
        // The same page with 0 instead of 1 as the second argument.
        AgreementPages.getInstance().openUserAgreement(activity, 0);
    }

    /**
     * The game server's page of that name (its address as Unity set it) in the web view, for the player when
     * given; none without an address. The pages use no other argument Unity passes.
     */
    private void openPage(String page, String userId) {
        String url = server().url(page);
        if (url != null) {
            // The player id is appended as a query parameter, e.g. page?x=1 becomes
            // page?x=1&userId=42.
            AgreementConfig.getInstance().openUrl(activity, userId == null ? url
                    : Uri.parse(url).buildUpon().appendQueryParameter("userId", userId).toString());
        }
    }

    /** The agent id of WeChat in the social manager. */
    private static final int WECHAT_AGENT = 1;

    private static boolean succeeded(HttpResponse2 result) {
        // A null result counts as failure; only a result code of 0 succeeds.
        return result != null && result.config() == 0;
    }

    /** The agent's result values as a JSON object ("{}" when no agent answered). */
    private static String toJson(HttpResponse2 result) {
        HashMap<String, String> values = new HashMap<>();
        if (result != null) {
            // The result fills the map with its own values.
            result.client(values);
        }
        return new JSONObject(values).toString();
    }

    /** Opens the uri in the app that shows it (in the given app when pkg is set); false when none does. */
    private boolean view(Uri uri, String pkg) {
        try {
            // A null package leaves the choice of app open; a set one limits it to that app.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(pkg));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The consent screen, unless the player has agreed; refusing it leaves the game. */
    private void showConsent() {
        // Refusing runs applicationExit, which calls the exit callback and ends the process once
        // the session is idle; accepting does nothing more here.
        ConsentStore.getInstance(activity).showConsent(activity, new ConsentStore.ConsentListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void close() {
                applicationExit();
            }
        });
    }

    // ---- ads ----

    /**
     * Hands the ad code's steps to Unity: a click as action 0, the end of a request as action 3 (with the end of a
     * template ad as the message ad result, of a splash ad as the splash result), and an ad that shows as its start.
     */
    private static final AdManager.Listener AD_EVENTS = new AdManager.Listener() {
        @Override
        public void onAdAction(AdClient ad, int action) {
            if (action == AdClient.ACTION_SHOW) {
                // Code 20 tells Unity an ad started at its location.
                EventBus.getDefault().post(new BridgeEvent(20, true, ad.getLocation()));
            }
            if (action == AdClient.ACTION_CLICK || action == AdClient.ACTION_RESULT) {
                // Field mapping: the ad id as text, the slot as placement id, no value, the
                // location again as placement name, ecpm 0, the error message as fill info, and an
                // error code only on results, 0 for clicks.
                app.sdk.bridge.AdContext record = new app.sdk.bridge.AdContext(ad.getLocation(), ad.getAdType(), action,
                        String.valueOf(ad.getId()), ad.getSlotId(), "", ad.getLocation(), 0, ad.getErrorMessage(),
                        action == AdClient.ACTION_RESULT ? ad.getErrorCode() : 0);
                // Posted as the record itself, not wrapped in a BridgeEvent, so subscribers to
                // AdContext get it.
                EventBus.getDefault().post(record);
                if (action == AdClient.ACTION_RESULT && AdManager.TEMPLATE.equals(ad.getAdType())) {
                    // Code 21 carries the message ad result as JSON; code 25 carries a splash
                    // result with its location.
                    EventBus.getDefault().post(new BridgeEvent(21, record.toString()));
                } else if (action == AdClient.ACTION_RESULT && AdManager.SPLASH.equals(ad.getAdType())) {
                    EventBus.getDefault().post(new BridgeEvent(25, ad.getLocation(), record.toString()));
                }
            }
        }
    };

    private static AdManager ads() {
        return AdManager.getManager();
    }

    /** A place of no known kind, with no slot in the config, ends at once as a failed request. */
    private static AdClient openAdOfKind(String kind, String placement) {
        if (kind == null) {
            AdClient unknown = new AdClient("", placement, "");
            unknown.reportError("open", "no ad kind or slot", "", placement);
            return unknown;
        }
        // The slot is looked up for this kind and placement in the ad config.
        return ads().open(kind, placement, ads().slotFor(kind, placement));
    }

    public void openAd(String placement) {
        // The kind comes from the placement name; an unknown one ends as a failed request.
        openAdOfKind(AdManager.kindOf(placement), placement);
    }

    /** An ad at a place on the screen: a banner there (left x, top y, size wide and high), other kinds as openAd. */
    public void openAd(String placement, int type, int x, int y, int size) {
        String kind = AdManager.kindOf(placement);
        if (!AdManager.BANNER.equals(kind)) {
            openAdOfKind(kind, placement);
            return;
        }
        // The size sets both width and height, so size 300 asks for a 300 by 300 banner at x, y.
        ads.banner.widget.core.AdContext request = new ads.banner.widget.core.AdContext(kind, placement, ads().slotFor(kind, placement));
        request.putParam(ads.banner.widget.core.AdContext.WIDTH, String.valueOf(size));
        request.putParam(ads.banner.widget.core.AdContext.HEIGHT, String.valueOf(size));
        request.putParam(ads.banner.widget.core.AdContext.LEFT, String.valueOf(x));
        request.putParam(ads.banner.widget.core.AdContext.TOP, String.valueOf(y));
        // Shown over the host activity, which initContext must have stored.
        ads().openBanner(activity, request);
    }

    public void openYsAd(String adId, int adType, int width, int height) {
        // Native ads use the ad id as their placement.
        openAdOfKind(AdManager.NATIVE, adId);
    }

    public void openYsAdLimitSize(String adId, int adType, int x, int y, int size, int layout) {
        openAdOfKind(AdManager.NATIVE, adId);
    }

    public void closeAd(String type) {
        // Closes by kind, so it acts on that kind as a whole, not on one placement.
        ads().close(AdManager.kindOf(type));
    }

    public void openAutoPos(String pos) {
        openAdOfKind(AdManager.BANNER, pos);
    }

    public void closeAutoPos(String pos) {
        // Closes by the banner kind, whatever pos was opened.
        ads().close(AdManager.BANNER);
    }

    /** A message ad is a template ad over the game; its end goes to Unity as any ad's. */
    public void showMsgAD(String msgContext, String backCall) {
        // backCall, not msgContext, names the placement.
        openAdOfKind(AdManager.TEMPLATE, backCall);
    }

    public void closeMSGAD(String id) {
        ads().close(AdManager.TEMPLATE);
    }

    /** Whether an ad of the placement's kind and slot has loaded and waits to be shown. */
    public boolean isAdReady(String placement) {
        String kind = AdManager.kindOf(placement);
        // An unknown kind is never ready.
        return kind != null && ads().isReady(kind, ads().slotFor(kind, placement));
    }

    public boolean isAdTypeExist(String adType) {
        String kind = AdManager.kindOf(adType);
        // Before any config loads, a type counts only if its kind equals its lower-cased name,
        // e.g. "Video" when kindOf gives "video"; with a config, it needs a non-empty slot for
        // that kind.
        return kind != null && (ads().config == null ? kind.equals(adType.toLowerCase()) : !ads().slotFor(kind, "").isEmpty());
    }

    public boolean isAdBeOpenInLevel(String type, int level) {
        return ads().isOpenInLevel(type, level);
    }

    public int getBannerHeight(String position) {
        // 0 when there is no banner or no layout params; position does not pick a banner.
        return ads().banner == null || ads().banner.getLayoutParams() == null ? 0 : ads().banner.getLayoutParams().height;
    }

    public String getAdPositionParam(String position, String key) {
        // Read from the banner's request parameters; "" when there is no banner or no such key.
        String value = ads().banner == null ? null : ads().banner.TAG.getParam(key);
        return value == null ? "" : value;
    }

    /** How many rewarded videos may open: the number of the config's video item; -1 without one. */
    public int getVideoLimitOpenNum() {
        sdk.core.settings.config.loader.AdConfig.AdItem video = ads().itemFor(AdManager.VIDEO);
        return video == null ? -1 : video.getNumber();
    }

    public void updateADCfg() {
        // Skipped before initContext and after the host is destroyed.
        if (activity != null) {
            ads().loadConfig(activity);
        }
    }

    /** A cross-promotion ad's click or exposure, counted by the ad event rate counter. */
    public void xyxAdClickExposure(boolean click, String adId) {
        if (click) {
            // A click counts through track, an exposure through trackFirst.
            ads.agent.base.core.ActivityLifecycleHelper.getInstance().track(adId);
        } else {
            ads.agent.base.core.ActivityLifecycleHelper.getInstance().trackFirst(adId);
        }
    }

    /**
     * The download dialog of an app the game offers at an address (a download the player may refuse): the dialog
     * shows the address, and the package file takes the address's last part as its name.
     */
    public void downloadApp(String url) {
        if (activity != null) {
            // The last path part, e.g. files/game.apk gives game.apk; a url with no path gives "".
            String name = Uri.parse(url).getLastPathSegment();
            new stringtable.core.ui.screenstate.dialog.adcontext.AdDialogRunnable(
                    new stringtable.core.ui.screenstate.dialog.adcontext.AdManager(
                            new stringtable.core.ui.screenstate.dialog.adcontext.AdManager.AdData("2", url)),
                    true, activity, new stringtable.core.ui.screenstate.dialog.adcontext.AdContext(url, name == null ? "" : name, true)).run();
        }
    }

    public void pullLaunchAppList(String arg) {
        server().send("pullLaunchAppList", arg);
    }

    // ---- analytics: the hub hands each report on to its plugins ----

    private static AnalyticsHub hub() {
        return AnalyticsHub.getInstance();
    }

    private static Context appContext() {
        // The context DeviceInfo holds, used for every hub event.
        return DeviceInfo.getContext();
    }

    /** Name/value pairs as event parameters. */
    private static HashMap<String, String> params(Object... pairs) {
        HashMap<String, String> params = new HashMap<>();
        // Pairs are read two at a time and a trailing name without a value is dropped: ("a", 1,
        // "b") gives {a: "1"}; a null becomes "null".
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return params;
    }

    public void TJCustomEvent(String eventId) {
        // TJ events go straight to the hub with that context.
        hub().event(appContext(), eventId);
    }

    public void TJCustomEvent(String eventId, String info) {
        hub().event(appContext(), eventId, info);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        hub().event(appContext(), eventId, params);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        hub().eventValue(appContext(), eventId, params, value);
    }

    public void TJChargeResult(String eventId) {
        // A charge result is reported as a plain event named by eventId.
        hub().event(appContext(), eventId);
    }

    public void TJPay(double cash, double coinAmount, int source) {
        hub().pay(cash, coinAmount, source);
    }

    public void TJPayAndBuy(double cash, String item, int itemNumber, double price, int source) {
        hub().pay(cash, item, itemNumber, price, source);
    }

    public void reportPayResult(String orderId, int payType, int amount, int gold) {
        // The amount goes as money and the gold as coins, with the pay type as source.
        hub().pay(amount, gold, payType);
    }

    public void bonus(double coinAmount, int source) {
        hub().bonus(coinAmount, source);
    }

    public void bonus(String item, int number, double price, int source) {
        hub().bonus(item, number, price, source);
    }

    public void buy(String item, int number, double price) {
        hub().buy(item, number, price);
    }

    public void use(String item, int number, double price) {
        hub().use(item, number, price);
    }

    public void cashMoney(int currencyAmount, String currencyType, String virtualCurrencyAmount, float payAmount,
            int payMethod) {
        // Every value is reported as text, e.g. a pay amount of 1.5 as "1.5".
        hub().event(appContext(), "cashMoney", params("currencyAmount", currencyAmount, "currencyType", currencyType,
                "virtualCurrencyAmount", virtualCurrencyAmount, "payAmount", payAmount, "payMethod", payMethod));
    }

    public void profileSignIn(String accountId, String accountType) {
        // The hub takes the account type first, the reverse of this method's order.
        hub().profileSignIn(accountType, accountId);
    }

    public void profileSignOff() {
        hub().profileSignOff();
    }

    public void setAccountId(String accountId) {
        hub().setAccountId(accountId);
    }

    public void startLevel(String level) {
        hub().startLevel(level);
    }

    public void finishLevel(String level, String extra) {
        hub().finishLevel(level, extra);
    }

    public void failLevel(String level, String extra) {
        hub().failLevel(level, extra);
    }

    public void onPageStart(String page) {
        hub().onPageStart(page);
    }

    public void onPageEnd(String page) {
        hub().onPageEnd(page);
    }

    public void exposure(String name, String param) {
        hub().event(appContext(), name, param);
    }

    public void reportAbTestAction(String codename) {
        hub().event(appContext(), codename);
    }

    public void reportBalance(int curNum, int paraType) {
        // Both numbers reach the hub as text parameters.
        hub().event(appContext(), "reportBalance", params("curNum", curNum, "paraType", paraType));
    }

    public void reportUserData(String report) {
        // The report text is sent as the event's label.
        hub().event(appContext(), "reportUserData", report);
    }

    public void reportUserGameInfo(String uid, String userName, int level, String server, String serverName,
            String balance, int vip, int partyId, String partyName) {
        // Account id and level are set before the event, so plugins already hold them when it
        // arrives.
        hub().setAccountId(uid);
        hub().setPlayerLevel(level);
        hub().event(appContext(), "reportUserGameInfo", params("uid", uid, "userName", userName, "level", level,
                "server", server, "serverName", serverName, "balance", balance, "vip", vip, "partyId", partyId,
                "partyName", partyName));
    }

    public void setTjParameter(String json) {
        // setTrackArtifact hands its text to the same call.
        hub().trackCustomParameter(json);
    }

    public void setCommonParameter(String json) {
        try {
            // Values keep their JSON types, e.g. {"lv":3} passes an Integer 3; a malformed text is
            // logged and nothing reaches the hub.
            JSONObject object = new JSONObject(json);
            HashMap<String, Object> params = new HashMap<>();
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                params.put(name, object.get(name));
            }
            hub().trackCommonParameter(params);
        } catch (org.json.JSONException e) {
            Logger2.log("SurveyBridge", "setCommonParameter: " + e);
        }
    }

    public void setTrackArtifact(String trackArtifact) {
        hub().trackCustomParameter(trackArtifact);
    }

    // ---- channel, signature and payment settings ----

    /** The hash of the app's signing certificate. */
    public String getSignature() {
        String[] info = SocketTouch.getPackageSignatureInfo(activity, activity.getPackageName());
        // The first entry of the signature info; "" when there is none.
        return info == null ? "" : info[0];
    }

    /** The channel written into the installed APK's ZIP comment; empty when none can be read. */
    public String getChannel() {
        try {
            // sourceDir is the path of the installed APK; any read or parse failure returns "".
            return ApkChannelComment.readChannel(new File(activity.getApplicationInfo().sourceDir));
        } catch (Exception e) {
            Logger2.warn("SurveyBridge", "no channel: " + e);
            return "";
        }
    }

    /** The application's setting (its manifest meta-data); "" when it declares none. */
    private static String setting(String key) {
        // "" when there is no context or no such meta-data, as SettingsManager returns.
        return SettingsManager.getInstance().getValue(key);
    }

    public String getBuyChannel() {
        // Buy channel and user id come from the server config, not the manifest.
        return server().config("buyChannel");
    }

    public String getBuyUserId() {
        return server().config("buyUserId");
    }

    public String getAppid() {
        // appid, appkey, prjid, dnid and lsn are all read this way from manifest meta-data.
        return setting("appid");
    }

    public String getAppKey() {
        return setting("appkey");
    }

    public String getPrjid() {
        return setting("prjid");
    }

    public String getDnid() {
        return setting("dnid");
    }

    public String getLsn() {
        return setting("lsn");
    }

    public int getMarketType() {
        String type = setting("marketType");
        // An unset value gives 0; a non-numeric one makes parseInt throw.
        return type.isEmpty() ? 0 : Integer.parseInt(type);
    }

    public boolean isExistModule(String module) {
        for (Module loaded : ModuleLoader.getSharedInstance().modules) {
            // Matches a loaded module's full class name exactly.
            if (loaded.getClass().getName().equals(module)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportExit() {
        return exitCallback != null;
    }

    public int getDefaultPayType() {
        return payType;
    }

    public String getDefaultFeeInfo() {
        // Reads the raw fee file of the current pay type, e.g. fee_1.xml by default.
        return getFeeInfoByType(getDefaultPayType());
    }

    public String getDefaultFeeItem(int id) {
        return getFeeItemByTypeAndId(getDefaultPayType(), id);
    }

    public String getFeeInfoByType(int type) {
        // A null from the reader, when neither storage has the file, becomes "".
        String info = getAssetsFileData(feeFile(type));
        return info == null ? "" : info;
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        // The item with this id in the type's fee file, described as text; "" when absent.
        FeeItem item = fees(type).find(id);
        return item == null ? "" : item.describe();
    }

    public int getChargeStatus() {
        return configInt("chargeStatus");
    }

    public void setPayWxFirst() {
        // Switching the type changes which fee file every default lookup reads.
        payType = PAY_WX;
    }

    public void setPayZfbFirst() {
        payType = PAY_ZFB;
    }

    // ---- device and system ----

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        // Reflection failures inside the notch check propagate to the caller.
        return app.cache.ip.city.display.NotchHelper.hasNotch(activity);
    }

    /** The safe area of the screen as "left top right bottom". */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        // flattenToString writes the four edges with spaces, e.g. "0 80 1080 2340".
        return app.cache.ip.city.display.NotchHelper.getSafeAreaRect(activity).flattenToString();
    }

    public String getAndroidId() {
        return DeviceInfo.getContentResolverId();
    }

    public String getImei() {
        return DeviceInfo.getPhoneIdentity();
    }

    public String getImsi() {
        return DeviceInfo.getFallbackId();
    }

    public String getOaid() {
        // Read through the OAID helper with the host activity.
        return OaidManager.getInstance().getOaid(activity);
    }

    public String getUuid() {
        return DeviceIdManager.getInstance().getClientId();
    }

    public String getIp() {
        return DeviceUtils.getIpAddress();
    }

    /** The player's city as the game server places it (null when it has none). */
    public String getCity() {
        return server().config("city");
    }

    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public int getNetState() {
        return DeviceUtils.getNetState(activity);
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    public String getOpenGLVersion() {
        return DeviceUtils.getOpenGLVersion(activity);
    }

    public int getIsHarmonyOs() {
        return DeviceUtils.isHarmonyOs() ? 1 : 0;
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public String getAppName() {
        // The app's label from its application info.
        return String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    }

    public String getVerName() {
        // Called first and its result dropped; versionName is read only after it.
        VersionUtil.getVersionCode(activity);
        return VersionUtil.versionName;
    }

    /** The file from internal storage, else from the assets; null when neither has it. */
    public String getAssetsFileData(String fileName) {
        // A new reader each call, looked up against the host activity.
        return new app.config.settings.fee.StringDecoder2().client(activity, fileName);
    }

    public String getNativeData(String key) {
        return NativeBridge.getData(key);
    }

    public boolean grantedPermission(String permission) {
        // Checked against the host activity.
        return PermissionUtil.hasPermission(activity, permission);
    }

    /** Asks for the comma-separated permissions; the answer reaches Unity through the activity's result. */
    public void requestPermissions(String backCall) {
        // The list is split on commas without trimming, so "a, b" keeps a leading space in the
        // second name.
        PermissionUtil.requestPermissions(activity, backCall.split(","));
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MILLIS);
    }

    public void shockPhoneTime(long time) {
        // Vibrates for time milliseconds through the host activity.
        DeviceUtils.vibrate(activity, time);
    }

    public void showToast(String message) {
        app.cache.ip.city.ui.ToastUtil.showToast(activity, message);
    }

    /**
     * Shows (or replaces) the notification of the task: the title, and flashData's values as its text.
     * The time and flash count are not used by the notification helper.
     */
    public void notifyNotification(int taskId, String title, long time, int flashTimes,
            HashMap<String, String> flashData) {
        // HashMap values come out in no fixed order, so the lines may not follow insertion; a null
        // map gives empty text.
        String content = flashData == null ? "" : TextUtils.join("\n", flashData.values());
        // The task id goes in both as text and as a number.
        NotificationHelper.getInstance(activity).showNotification(title, content, String.valueOf(taskId), taskId, 1);
    }
}
