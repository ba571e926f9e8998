/*
 * Runs a Unity game inside an Android activity and acts as the two-way bridge between the game
 * scripts and the SDK. The public methods take calls from the game and hand them to
 * SurveyBridge.getInstance(), many of them posted to the main thread first. Results come back
 * through SDK callbacks that post BridgeEvent, AdContext or String events on EventBus, and the
 * @Subscribe handlers turn each one into a text payload sent with UnityPlayer.UnitySendMessage.
 * Most lifecycle callbacks are also forwarded to an ActivityLifecycleHelper. onCreate must run
 * init() before key events, onPause or onResume arrive, because those dereference gameManager,
 * which init() sets. Payments reported through PayResultCallUnity's recording branch are kept in
 * three in-memory lists that the game reads and clears.
 */
package com.zenbevio.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import app.sdk.bridge.ActivityLifecycleHelper;
import app.sdk.bridge.AdContext;
import app.sdk.bridge.BridgeEvent;
import app.sdk.bridge.ItemRecord;
import app.sdk.bridge.SurveyBridge;
import app.cache.ip.city.AdManager.MainThread;
import app.cache.ip.city.AdManager.MainThreadRunner;
import app.sdk.bridge.util.DebugDialog;
import app.sdk.common.text.log.Logger2;
import app.sdk.core.common.config.ConfigStore;
import app.sdk.core.ui.util.DensityUtil;
import app.sdk.core.util.codec.DataDecoder;
import app.sdk.game.settings.config.GameConfig;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity, so the game view and its player come from the base class.
 * Implements LifecycleOwner by handing out the helper's lifecycle, which lets SurveyBridge observe
 * this activity once init() adds it as an observer.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Set only in init(), to whatever SurveyBridge.getInstance() returns at that moment. It stays
     * null until onCreate runs init(), so onKeyDown, onKeyUp, onPause, onResume and isExistModule
     * must not run earlier.
     */
    public SurveyBridge gameManager;
    /**
     * Built with this activity as soon as the instance exists, so getLifecycle() already works
     * before onCreate; the forwarded lifecycle callbacks all go to this one helper.
     */
    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);
    private String TAG = StringDecoder.decode(new byte[]{}, 174);

    /**
     * Wall-clock time in milliseconds of the first tap of the current tap series on the overlay
     * added by test(); zero means no series is running.
     */
    private long clickStartTime;

    /**
     * Taps counted in the current series; reaching five within the window that starts at
     * clickStartTime fires the configured action and resets both fields.
     */
    private int clickTime;

    //SDK获取异常订单
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Together with payList, which holds one payment id per entry, this list and tradeInfoList
     * hold recorded payments that have not been cleared yet. Here each entry is tradeId, a decoded
     * separator and payId; tradeInfoList adds a second separator and the info text. The lists live
     * only in this activity instance and accept duplicates.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Static, so it can be reached without an activity instance; it only relays the bridge's
     * answer and lets the declared reflection exceptions through to the caller.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return SurveyBridge.getInstance().checkHasCutout();

    }

    /**
     * Same pattern as checkHasCutout: a static relay whose reflection exceptions propagate
     * unchanged.
     */
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return SurveyBridge.getInstance().getScreenSafeRect();

    }

    /**
     * Reports a permission result to the game as one JSON object. The object holds the request
     * code, the outcome type chosen by onRequestPermissionsResult (0 to 3) and an array with one
     * object per permission and its grant code. Any exception while building it is printed and
     * nothing is sent.
     */
    private void requestPermissionsCallUnity(int requestCode, String permissions[], int[] grantResults, int vaildType) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // Walks permissions and reads grantResults at the same index, so grantResults must be
            // at least as long as permissions; a shorter array throws, which the catch below turns
            // into no message at all.
            for (int i = 0; i < permissions.length; i++) {
                String json = StringDecoder.decode(new byte[]{}, 62) + permissions[i]
                        + StringDecoder2.decode(new byte[]{}, 4) + grantResults[i]
                        + StringDecoder2.decode(new byte[]{}, 123);
                // Each element is built as text from a decoded prefix, the permission name, a
                // decoded middle and the grant code, then parsed back. Text that does not form
                // valid JSON raises JSONException and aborts the whole report, not just that
                // element.
                jsonArray.put(new JSONObject(json));
            }

            // The three keys are decoded names; the game reads the request code, the outcome type
            // and the array under them.
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 164), requestCode);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 177), vaildType);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 150), jsonArray);
            Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 246) + jsonObject.toString());
            // The payload is the serialized object. Example: request code 5 with one denied
            // permission gives an array with a single entry whose grant code is -1, the value of
            // PackageManager.PERMISSION_DENIED.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 90),
                    StringDecoder.decode(new byte[]{}, 0), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the game an ad was clicked; adevent passes the ad's location as adId, not an id from
     * the ad record.
     */
    public void AdClickedCall(String adId) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 93),
                StringDecoder2.decode(new byte[]{}, 51), adId);
    }

    public void AdResultCall(boolean adType, ItemRecord adResult) {
        // Builds the first payload from a decoded format string with eight values in a fixed
        // order: ad id, the success flag, placement id, ad value, placement name, eCPM, fill info
        // and error code. The format's placeholders must match that order and count.
        String temp = String.format(StringDecoder2.decode(new byte[]{}, 14), adResult.getAdId(), adType, adResult.getPlacementId(),
                adResult.getAdValue(), adResult.getPlacementName(), adResult.getEcpm(), adResult.getFillInfo(), adResult.getErrorCode());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 245),
                StringDecoder2.decode(new byte[]{}, 171), temp);
        // A second message carries adResult.toString(), so the game receives both the formatted
        // line and the record's own text form, in this order.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 135),
                StringDecoder.decode(new byte[]{}, 5), adResult.toString());

    }

    /**
     * Turns a payment result into a message for the game: payId, a result-specific separator and
     * info, then a separator and tradeId. The first result branch also records the payment in the
     * three lists so the game can fetch and clear it later.
     */
    public void PayResultCallUnity(String result, int payId, String info, String tradeId) {
        // Default payload used when result matches none of the three branches; the trade id is
        // still appended below.
        String info2 = StringDecoder.decode(new byte[]{}, 28);
        // result must be non-null, since equals is called on it. The branches are tested in order
        // and only the first match applies.
        if (result.equals(StringDecoder2.decode(new byte[]{}, 81))) {
            //存入本地的已经成功没有发货的订单
            payList.add(payId);
            // Example: tradeId T9 and payId 4 store T9, the separator and 4, the same shape
            // ClearTradeIdList later searches by substring.
            tradeList.add(tradeId + StringDecoder.decode(new byte[]{}, 70) + payId);
            tradeInfoList.add(tradeId + StringDecoder.decode(new byte[]{}, 46) + payId
                    + StringDecoder.decode(new byte[]{}, 99) + info);
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 227) + tradeId + StringDecoder2.decode(new byte[]{}, 78)
                    + payId + StringDecoder.decode(new byte[]{}, 182) + info);
            // Replaces the default with payId, a decoded separator and info; for payId 4 the
            // payload starts with 4, then the separator, then the info text.
            info2 = payId + StringDecoder2.decode(new byte[]{}, 204) + info;
        } else if (result.equals(StringDecoder.decode(new byte[]{}, 125))) {
            info2 = payId + StringDecoder2.decode(new byte[]{}, 80) + info;
        } else if (result.equals(StringDecoder2.decode(new byte[]{}, 14))) {
            info2 = payId + StringDecoder2.decode(new byte[]{}, 85) + info;
        }
        // Appended in every branch, including the default, so the trade id always ends the payload
        // after a decoded separator.
        info2 += StringDecoder2.decode(new byte[]{}, 170) + tradeId;
        Log.e(TAG, StringDecoder2.decode(new byte[]{}, 249) + info2);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 68),
                StringDecoder.decode(new byte[]{}, 54), info2);
    }

    public boolean CDKeyIsSupport() {
        return SurveyBridge.getInstance().CDKeyIsSupport();
    }

    /**
     * Returns a snapshot copy: an empty list gives a zero-length array, and later changes to
     * tradeList do not alter an array already returned.
     */
    public String[] GetLostTradeIdList() {

        String[] strArray = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 108) + tradeList.get(i));
            strArray[i] = tradeList.get(i);
        }
        return strArray;
    }

    /**
     * Same snapshot copy as GetLostTradeIdList, for the entries that also carry the info text.
     */
    public String[] GetLostTradeInfoList() {

        String[] strArray = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            strArray[i] = tradeInfoList.get(i);
        }
        return strArray;
    }

    /**
     * Removes at most one entry: the first whose text contains tradeId anywhere. Because the match
     * is a substring test, a tradeId of T1 also matches an entry built from T12 if that one comes
     * first.
     */
    public void ClearTradeIdList(String tradeId) {

        for (int i = 0; i < tradeList.size(); i++) {
            String id = tradeList.get(i);
            if (id.contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-match substring removal as ClearTradeIdList, applied to the list that also
     * carries the info text. The two lists are cleared independently, so the game has to call
     * both.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            String id = tradeInfoList.get(i);
            if (id.contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies payList into a primitive array, unboxing each entry; a payId recorded twice appears
     * twice.
     */
    public int[] GetPayList() {
        int[] strArray = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            strArray[i] = payList.get(i);
        }
        return strArray;
    }

    /**
     * Removes only the first entry equal to payId, so a payId recorded twice keeps one copy until
     * a second call.
     */
    public void ClearPayList(int payId) {
        for (int i = 0; i < payList.size(); i++) {
            int pId = payList.get(i);
            if (pId == payId) {
                // remove(i) uses the int index overload rather than removal by value, which is why
                // the loop tracks the position instead of passing payId.
                payList.remove(i);
                break;
            }
        }
    }

    public void OpenWebGLGame(String url) {
        SurveyBridge.getInstance().OpenWebGLGame(url);
    }

    public void TJCustomEvent(String eventId) {
        SurveyBridge.getInstance().TJCustomEvent(eventId);
    }

    /**
     * The JSON-string overload of TJEventValue near the end builds this kind of map and then calls
     * either this method on the bridge or TJCustomEvent.
     */
    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        SurveyBridge.getInstance().TJEventValue(eventId, params, value);
    }

    /**
     * The game does not choose the pay type; it is the bridge's current default pay type, read at
     * call time.
     */
    public void TJPayCharge(String orderId, int amount, int gold) {
        SurveyBridge.getInstance().reportPayResult(orderId, SurveyBridge.getInstance().getDefaultPayType(), amount, gold);
    }

    public void TJChargeResult(String eventId) {
        SurveyBridge.getInstance().TJChargeResult(eventId);
    }

    /**
     * Forwards to the bridge's bonus; a second TJBonus overload further down takes a title, id,
     * amount and type instead.
     */
    public void TJBonus(double coinAmount, int source) {
        SurveyBridge.getInstance().bonus(coinAmount, source);
    }

    public void TJBuy(String item, int itemNumber, double priceInVirtualCurrency) {
        SurveyBridge.getInstance().buy(item, itemNumber, priceInVirtualCurrency);
    }

    public void TJPay(double cash, double coinAmount, int source) {
        SurveyBridge.getInstance().TJPay(cash, coinAmount, source);
    }

    public void TJPayAndBuy(double cash, String item, int itemNumber, double priceInVirtualCurrency, int source) {
        SurveyBridge.getInstance().TJPayAndBuy(cash, item, itemNumber, priceInVirtualCurrency, source);
    }

    /**
     * Runs on the main thread for each AdContext posted to EventBus. Action 0 reports a click by
     * location; action 3 reports a result unless the ad type equals one decoded value. Any other
     * action is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(final AdContext ad) {
        if (ad != null) {
            final String location = ad.getLocation();
            final String adtype = ad.getAdType();
            int errcode = ad.getErrorCode();

            Logger2.info(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 120) + ad.getAction() + StringDecoder2.decode(new byte[]{}, 172) + location);

            // action 0: ad clicked; action 3: ad result
            if (ad.getAction() == 0) {
                AdClickedCall(location);
            } else if (ad.getAction() == 3) {
                // adtype must be non-null here, because equals is called on it; ads of the
                // excluded type never produce a result message.
                if (!adtype.equals(StringDecoder.decode(new byte[]{}, 155))) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 97) + errcode);

                    // An error code of 0 counts as success and any other value as failure; both
                    // cases send the same record, only the flag differs.
                    if (errcode == 0) {
                        AdResultCall(true, ad);
                    } else {
                        AdResultCall(false, ad);
                    }
                }
            }
        }
    }

    /**
     * Posted to the main thread via MainThread.post, so this call returns to the game before the
     * bridge's exit runs.
     */
    public void applicationExit() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().applicationExit();
            }
        });
    }

    /**
     * Posted the same way; type is captured by the runnable and read when it runs.
     */
    public void closeAd(final String type) {

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().closeAd(type);
            }
        });
    }

    public void closeAutoPos(String pos) {

        SurveyBridge.getInstance().closeAutoPos(pos);
    }

    public void closeMSGAD(String Id) {

        SurveyBridge.getInstance().closeMSGAD(Id);
    }

    public void TJProfileSignIn(String accountId, String accountType) {

        SurveyBridge.getInstance().profileSignIn(accountId, accountType);
    }

    public void TJProfileSignOff() {

        SurveyBridge.getInstance().profileSignOff();
    }

    public void cashMoney(int currencyAmount, String currencyType, String virtualCurrencyAmount, float payAmount, int payMethod) {

        SurveyBridge.getInstance().cashMoney(currencyAmount, currencyType, virtualCurrencyAmount, payAmount, payMethod);
    }

    public void TJUse(String virtualCurrencyAmount, int channelNum, double originalPrice) {

        SurveyBridge.getInstance().use(virtualCurrencyAmount, channelNum, originalPrice);
    }

    public void closeAccount() {

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().closeAccount();
            }
        });
    }

    /**
     * Concatenating with an empty string turns a null callback into the text null instead of
     * throwing.
     */
    public void accountLevelUnity(String callback) {

        Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 177) + callback);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 16), callback + "");
    }

    public void certification(String loginId, String resultId) {

        SurveyBridge.getInstance().certification(loginId, resultId);
    }

    public int authState() {

        return SurveyBridge.getInstance().authState();
    }

    /**
     * Sends the certification outcome to the game as resultCode, a separator, the raw certInfo,
     * another separator and isAdult. Missing keys or bad JSON leave the defaults 1 and 0, so the
     * game still gets a message.
     */
    public void authCertifyCallUnity(final String certInfo) {

        Logger2.debug(TAG, certInfo);

        if (!TextUtils.isEmpty(certInfo)) {

            // Defaults to 1, so a payload without the result key is reported with code 1.
            int resultCode = 1;

            // Stays 0 unless a result code of 0 comes with a decodable data field that holds the
            // adult key.
            int isAdult = 0;
            try {

                JSONObject jo = new JSONObject(certInfo);
                if (jo.has(StringDecoder2.decode(new byte[]{}, 224))) {
                    resultCode = jo.getInt(StringDecoder.decode(new byte[]{}, 47));

                    // Only a result code of 0 unlocks reading the data field; any other code is
                    // sent as it was read, with isAdult 0.
                    if (resultCode == 0) {
                        if(jo.has(StringDecoder.decode(new byte[]{}, 75))) {

                            String data = jo.getString(StringDecoder2.decode(new byte[]{}, 199));
                            // The data field is itself encoded; DataDecoder turns it into JSON
                            // text before it is parsed a second time.
                            data = DataDecoder.decode(data);
                            JSONObject joCertData = new JSONObject(data);
                            if (joCertData.has(StringDecoder2.decode(new byte[]{}, 206))) {
                                isAdult = joCertData.getInt(StringDecoder2.decode(new byte[]{}, 244));
                            }
                        }
                    }
                }
            } catch (JSONException e) {

                // The failure is only logged and values read before it stay; for example a parsed
                // resultCode of 0 with an unparsable data field is sent as 0 with isAdult 0.
                Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 162));
            } finally {

                // Runs in finally, so the message goes out after success, after a JSONException,
                // and even when another exception from the decoder is about to propagate. Example:
                // resultCode 0 and isAdult 1 give 0, a separator, certInfo, a separator, then 1.
                UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 58), resultCode + StringDecoder.decode(new byte[]{}, 3) + certInfo + StringDecoder2.decode(new byte[]{}, 89) + isAdult);
            }

        } else {
            // Empty or null certInfo skips parsing and sends only the raw text between a decoded
            // prefix and suffix, with no result code or isAdult; a null certInfo appears as the
            // text null.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 156) + certInfo + StringDecoder2.decode(new byte[]{}, 99));
        }
    }

    public void downloadApp(String appId) {
        SurveyBridge.getInstance().downloadApp(appId);
    }

    /**
     * Sends coolPos and adData joined by a decoded separator; reached through BridgeEvent code 25.
     */
    public void coolSplashCallUnity(final String coolPos, final String adData) {

        Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 21) + coolPos + StringDecoder.decode(new byte[]{}, 45) + adData);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 15), coolPos + StringDecoder.decode(new byte[]{}, 197) + adData);
    }

    public void checkOrderId(String orderId) {

        SurveyBridge.getInstance().checkOrderId(orderId);
    }

    public String consumePayOrder(String orderId) {
        return SurveyBridge.getInstance().consumePayOrder(orderId);
    }

    /**
     * Main-thread dispatcher for BridgeEvent: the code picks a ...CallUnity method and the args
     * array is unpacked by position with casts. Each code expects its exact argument types and
     * count; a wrong type throws ClassCastException and a null Boolean or Integer throws when
     * unboxed. Codes without a case, such as 10 and 19, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BridgeEvent eventMessage) {
        if (eventMessage != null) {
            Object[] arguments = eventMessage.getArgs();
            switch (eventMessage.getCode()) {
                // Posted by login() with only the success flag, so only arguments[0] is read.
                case 0:
                    loginResultCallUnity((Boolean) arguments[0]);
                    return;
                // Codes 1 and 2 share a handler: getUserInfo posts 1 and loginAndGetUserInfo posts
                // 2, both with a success flag and a message.
                case 1:
                case 2:
                    getUserInfoResultCallUnity((Boolean) arguments[0], (String) arguments[1]);
                    return;
                case 3:
                    requestPushInfoCallUnity((Boolean) arguments[0]);
                    return;
                case 4:
                    requestGameParamCallUnity((String) arguments[0], (Integer) arguments[1]);
                    return;
                case 5:
                    requestCashInfoCallUnity((Integer) arguments[0], (Integer) arguments[1], (String) arguments[2]);
                    return;
                case 6:
                    requestIntegralDataCallUnity((String) arguments[0], (String) arguments[1]);
                    return;
                case 7:
                    requestNetCashInfoCallUnity((Integer) arguments[0], (String) arguments[1], (String) arguments[2]);
                    return;
                case 8:
                    requestInviteInfoCallUnity((Integer) arguments[0], (String) arguments[1], (String) arguments[2]);
                    return;
                case 9:
                    requestGetSceneNameCallUnity();
                    return;
                // Payment results: the arguments are result, payId, info and tradeId, matching
                // PayResultCallUnity's parameters, which also records the payment in the pending
                // lists.
                case 11:
                    PayResultCallUnity((String) arguments[0], (Integer) arguments[1], (String) arguments[2], (String) arguments[3]);
                    return;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) arguments[0], (String) arguments[1], (String) arguments[2]);
                    return;
                case 13:
                    requestQuestionCallUnity((String) arguments[0], (String) arguments[1]);
                    return;
                case 14:
                    requestCDKeyCallUnity((String) arguments[0], (String) arguments[1], (String) arguments[2]);
                    return;
                case 15:
                    requestPvpInfoCallUnity((Integer) arguments[0], (String) arguments[1], (String) arguments[2]);
                    return;
                case 16:
                    requestSurveyCallUnity((String) arguments[0], (String) arguments[1]);
                    return;
                case 17:
                    requestApkUpdateCallUnity((String) arguments[0]);
                    return;
                case 18:
                    requestGetNodeInfoCallUnity();
                    return;
                case 20:
                    onAdStart((Boolean) arguments[0], (String) arguments[1]);
                    return;
                case 21:
                    msgAdResultCall((String) arguments[0]);
                    return;
                // Code 22 is posted by openWxCustomer's callback with the openId and unionId it
                // parsed, in that order.
                case 22:
                    openWxCustomerResultCallUnity((String) arguments[0], (String) arguments[1]);
                    return;
                case 23:
                    reportUserDataCallUnity((String) arguments[0], (Integer) arguments[1], (String) arguments[2]);
                    return;
                case 24:
                    authCertifyCallUnity((String) arguments[0]);
                    return;
                case 25:
                    coolSplashCallUnity((String) arguments[0], (String) arguments[1]);
                    return;
                case 26:
                    unshippedCallUnity((String) arguments[0], (String) arguments[1]);
                    return;
                case 27:
                    questionnaireUnity((Boolean) arguments[0]);
                    return;
                case 28:
                    accountLevelUnity((String) arguments[0]);
                    return;

            }
        }
    }

    public void exposure(String name, String param) {
        SurveyBridge.getInstance().exposure(name, param);
    }

    /**
     * Runs through ThreadHelper.execute instead of the MainThread.post used by most calls here;
     * level and extra are captured by the runnable.
     */
    public void failLevel(String level, String extra) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().failLevel(level, extra);
            }
        });
    }

    /**
     * Same hand-off as failLevel, for a finished level.
     */
    public void finishLevel(String level, String extra) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().finishLevel(level, extra);
            }
        });
    }

    public void gameHolidays() {
        SurveyBridge.getInstance().gameHolidays();
    }

    public void gameSystemBind(String userId, String account, String password, String token, String extra, int type) {
        SurveyBridge.getInstance().gameSystemBind(userId, account, password, token, extra, type);
    }

    // 1001 = login request
    public void gameSystemLogin(String userId, String account, String password, String token, int loginType, int level,
            int vipLevel, int state, HashMap<String, String> extras, String channel, String version, String custom) {
        SurveyBridge.getInstance()
                .gameSystemLogin(1001, userId, account, password, token, loginType, level, vipLevel, state, extras, channel, version, custom);
    }

    // 1002 = query request, sent through the login call
    public void gameSystemQuery(String userId, String account, String password, String token, int loginType, int level,
            int vipLevel, int state, HashMap<String, String> extras, String channel, String version, String custom) {
        SurveyBridge.getInstance()
                .gameSystemLogin(1002, userId, account, password, token, loginType, level, vipLevel, state, extras, channel, version, custom);
    }

    // Registration goes through the login call with an empty user id
    public void gameSystemRegister(String account, String password, String token, int loginType, int level, int vipLevel,
            int state, HashMap<String, String> extras, String channel, String version, String custom) {
        SurveyBridge.getInstance()
                .gameSystemLogin(1001, "", account, password, token, loginType, level, vipLevel, state, extras, channel, version, custom);
    }

    /**
     * Uses report code 2001, alongside the login and query codes 1001 and 1002 used just above.
     */
    public void gameSystemReport(String userId, int level, int vipLevel, int state, HashMap<String, String> extras,
            String channel, String custom) {
        SurveyBridge.getInstance().gameSystemReport(2001, userId, level, vipLevel, state, extras, channel, custom);
    }

    public void getAccountLevel() {
        SurveyBridge.getInstance().getAccountLevel();
    }

    /**
     * Like most methods in this block, a direct call on the caller's thread whose return value
     * comes unchanged from the bridge.
     */
    public String getAdPositionParam(String position, String key) {
        return SurveyBridge.getInstance().getAdPositionParam(position, key);
    }

    public String getAndroidId() {
        return SurveyBridge.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return SurveyBridge.getInstance().getAppKey();
    }

    public String getAppName() {
        return SurveyBridge.getInstance().getAppName();
    }

    public String getAppid() {
        return SurveyBridge.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return SurveyBridge.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return SurveyBridge.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return SurveyBridge.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String position) {
        return SurveyBridge.getInstance().getBannerHeight(position);
    }

    public void getBlackConfig(String key) {
        SurveyBridge.getInstance().getBlackConfig(key);
    }

    public int getButtonType(int id) {
        return SurveyBridge.getInstance().getButtonType(id);
    }

    public String getBuyChannel() {
        return SurveyBridge.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SurveyBridge.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        SurveyBridge.getInstance().getCashConfig();
    }

    public String getChannel() {
        return SurveyBridge.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return SurveyBridge.getInstance().getChargeStatus();
    }

    public void getChatList() {
        SurveyBridge.getInstance().getChatList();
    }

    public String getCity() {
        return SurveyBridge.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return SurveyBridge.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return SurveyBridge.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return SurveyBridge.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return SurveyBridge.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String key) {
        return SurveyBridge.getInstance().getCustomSwitch(key);
    }

    public String getDefaultFeeInfo() {
        return SurveyBridge.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int id) {
        return SurveyBridge.getInstance().getDefaultFeeItem(id);
    }

    public int getDefaultPayType() {
        return SurveyBridge.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String code) {
        SurveyBridge.getInstance().getDhmInfo(code);
    }

    public String getDnid() {
        return SurveyBridge.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return SurveyBridge.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return SurveyBridge.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return SurveyBridge.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void getGameNoticeConfig() {
        SurveyBridge.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int id) {
        return SurveyBridge.getInstance().getGiftCtrlFlagUse(id);
    }

    public void getHbGroupMsg(int type, String msg) {
        SurveyBridge.getInstance().getHbGroupMsg(type, msg);
    }

    public void getInviteInfo() {
        SurveyBridge.getInstance().getInviteInfo();
    }

    public String getIp() {
        return SurveyBridge.getInstance().getIp();
    }

    public int getHideAdFlag() {
        return SurveyBridge.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String key, String def) {
        return SurveyBridge.getInstance().getHostUrl(key, def);
    }

    public String getImei() {
        return SurveyBridge.getInstance().getImei();
    }

    public String getImsi() {
        return SurveyBridge.getInstance().getImsi();
    }

    public void getIntegralData() {
        SurveyBridge.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int page, int count) {
        SurveyBridge.getInstance().getInviteDevoteList(page, count);
    }

    public void getInviteDrawList(int page, int count) {
        SurveyBridge.getInstance().getInviteDrawList(page, count);
    }

    public int getIsHarmonyOs() {
        return SurveyBridge.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return SurveyBridge.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return SurveyBridge.getInstance().getLaunchOption();
    }

    /**
     * Comes from the helper rather than the base activity. The NonNull contract holds only as long
     * as gameLifecycle.getLifecycle() never returns null.
     */
    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return this.gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        SurveyBridge.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        SurveyBridge.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        SurveyBridge.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return SurveyBridge.getInstance().getLsn();
    }

    public void getMailConfig(String act) {
        SurveyBridge.getInstance().getMailConfig(act);
    }

    public int getMarketType() {
        return SurveyBridge.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return SurveyBridge.getInstance().getMusicVolume();
    }

    public String getNativeData(String key) {
        return SurveyBridge.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return SurveyBridge.getInstance().getNetState();
    }

    public String getOaid() {
        return SurveyBridge.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return SurveyBridge.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String cpOrderId) {
        SurveyBridge.getInstance().getOrderData(cpOrderId);
    }

    public void getOrderDataV3(String cpOrderId) {
        SurveyBridge.getInstance().getOrderDataV3(cpOrderId);
    }

    public String getPkgName() {
        return SurveyBridge.getInstance().getPkgName();
    }

    public String getPrjid() {
        return SurveyBridge.getInstance().getPrjid();
    }

    public void getProdouctData() {
        SurveyBridge.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SurveyBridge.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return SurveyBridge.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        SurveyBridge.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return SurveyBridge.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        SurveyBridge.getInstance().getReportUserData();
    }

    public String getSignature() {
        return SurveyBridge.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return SurveyBridge.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        SurveyBridge.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        SurveyBridge.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return SurveyBridge.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return SurveyBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SurveyBridge.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return SurveyBridge.getInstance().getUpdateInfo();
    }

    /**
     * The bridge's callback does not answer the game directly; it re-posts on EventBus as code 1,
     * so event() runs getUserInfoResultCallUnity on the main thread whatever thread the callback
     * came from.
     */
    public void getUserInfo(int loginType) {
        SurveyBridge.getInstance().getUserInfo(loginType, new SurveyBridge.CustomerCallback() {
            @Override
            public void onUserInfo(boolean success, String msg) {
                EventBus.getDefault().post(new BridgeEvent(1, success, msg));
            }
        });
    }

    /**
     * 应用初始化接口
     *
     */
    public void init() {
        // The shared ContextHolder gets this activity before the bridge is initialized with it.
        app.sdk.core.core.common.ContextHolder.getInstance().config(this);
        // The only assignment of gameManager; everything that reads the field depends on onCreate
        // having reached this point.
        gameManager = SurveyBridge.getInstance() ;
        gameManager.initContext(this);
        // Registers the bridge as an observer of the helper's lifecycle, so from here on it
        // follows this activity's lifecycle changes.
        getLifecycle().addObserver(gameManager);
    }

    /**
     * 初始化游戏配置信息
     */
    public void initGameConfig(final int loginType) {
        SurveyBridge.getInstance().initGameConfig( loginType);

    }

    public boolean identityCardVerification(String idCard) {
        return SurveyBridge.getInstance().identityCardVerification( idCard);
    }

    /**
     * 获取广告是否已准备完毕
     */
    public boolean isAdReady(final String placement) {
        return SurveyBridge.getInstance().isAdReady( placement);

    }
    /**
     * 配置信息
     */
    public String getXyxConfigString() {
       return SurveyBridge.getInstance().getXyxConfigString();
    }

    public String nativeGetConfigString(){
        return SurveyBridge.getInstance().nativeGetConfigString();
    }

    /**
     * 是否存在模块
     */
    public boolean isExistModule(final String key) {
        // Unlike its neighbours this reads the gameManager field rather than
        // SurveyBridge.getInstance(), so it throws NullPointerException if called before init().
        return gameManager.isExistModule(key);
    }

    /**
     * 获取uuid
     *
     */
    public String getUuid() {
        return  SurveyBridge.getInstance().getUuid();
    }

    /**
     * 获取用户信息
     *
     */
    public void getUserSysInfo(final String  fatherKey) {
        SurveyBridge.getInstance().getUserSysInfo( fatherKey);
    }

    /**
     * 获取wifi信息
     *
     */
    public String getWifiSSID(){
        return SurveyBridge.getInstance().getWifiSSID();
    }

    /**
     * 发送内容给后台
     *
     * @param content 内容
     */
    public void kafkaReport(final int type, final String content) {
       SurveyBridge.getInstance().kafkaReport( type, content);

    }

    /* 获取渠道对应的广告类型是否开启 */
    public boolean isAdBeOpenInLevel(final String type,final int level) {
        return SurveyBridge.getInstance().isAdBeOpenInLevel( type,  level);
    }

    /**
     * 是否支持应用退出
     *
     */
    public boolean isSupportExit() {
         return SurveyBridge.getInstance().isSupportExit();
    }

    /**
     * 是否已获得权限
     *
     */
    public boolean grantedPermission(final String  permission){
        return SurveyBridge.getInstance().grantedPermission(permission);
    }

    /**
     * 获取应用版本号
     *
     */
    public String getVerName(){
        return  SurveyBridge.getInstance().getVerName();
    }

    /**
     * 是否显示更多游戏按钮
     */
    public boolean isMoreGameBtn() {
        return SurveyBridge.getInstance().isMoreGameBtn();
    }

    /**
     * 关卡观看视频数
     */
    public int getVideoLimitOpenNum(){
        return SurveyBridge.getInstance().getVideoLimitOpenNum();
    }

    /**
     * 获取网络版本号
     */
    public void getVerForNet(){
        SurveyBridge.getInstance().getVerForNet();
    }

    /**
     * 隐藏更新界面
     */
    public void hideUpdateWin(){
         SurveyBridge.getInstance().hideUpdateWin();
    }

    /**
     *提现
     */

    public void netCashWithDrawCoins(final String  auto, final int coin, final float cashMoney){
        // Passes the caller's values through unchanged; the related netCashWithdraw overloads
        // below differ in whether the caller supplies the first string.
        SurveyBridge.getInstance().netCashWithDrawCoins(auto, coin, cashMoney);
    }
    /**
     *（自定义）提现
     */
    public void netCashCustomWithDraw(final String auto,  final float cashMoney){
        SurveyBridge.getInstance().netCashCustomWithDraw(auto, cashMoney);
    }
    /**
     * 增加金币
     */
    public void netCashAwardCoins(final int  coins){
        SurveyBridge.getInstance().netCashAwardCoins(coins);
    }

    /**
     * 提现入口
     */
    public void netCashEnterWallet(){
        SurveyBridge.getInstance().netCashEnterWallet();
    }

    /**
     * 获取提现金币
     */
    public void netCashGetCoins(){
        SurveyBridge.getInstance().netCashGetCoins();
    }

    /**
     * 获取提现方式配置表
     */
    public void netCashGetWithDrawConfig(){
        SurveyBridge.getInstance().netCashGetWithDrawConfig();
    }

    /**
     * 绑定支付宝账号
     */
    public void netCashBindAL(final String auto){
           SurveyBridge.getInstance().netCashBindAL(auto);
    }
    /**
     * 绑定微信账号
     */
    public void netCashBindWX(final String openID, final  String appId, final String poscode, final String  poster){
           SurveyBridge.getInstance().netCashBindWX(openID, appId, poscode, poster);
    }
    /**
     * 微信登录
     */
    public void netCashWXLogin(final String openID, final  String appId, final String poscode, final String  poster){
           SurveyBridge.getInstance().netCashWXLogin(openID, appId, poscode, poster);
    }
    /**
     * 提现
     */
    public void netCashWithdraw(final int coin,final float withdrawMoney){
        // The game supplies only coin and amount; the first argument is a fixed decoded string.
        // The three-argument overload further down lets the caller pass that value instead.
        SurveyBridge.getInstance().netCashWithdraw(StringDecoder2.client(new byte[] {}, 53), coin, withdrawMoney);
    }

    /**
     * 限制提现
     */
    public void netCashLimitWithdraw(final int coin, final float withdrawMoney){
        // Same pattern as netCashWithdraw: a fixed decoded first argument here, a caller-supplied
        // one in the three-argument overload below.
        SurveyBridge.getInstance().netCashLimitWithdraw(StringDecoder2.client(new byte[] {}, 115), coin, withdrawMoney);
    }

    /**
     * 获取微信用户信息
     */
    public void getWeChatInfo(final int  openID){
       SurveyBridge.getInstance().getWeChatInfo( openID);
    }
    /**
     * 提现记录请求
     */
    public void netCashGetRecordRequire(final String  auto){
        SurveyBridge.getInstance().netCashGetRecordRequire( auto);
    }

    /**
     * 获取提现自定义档位
     */
    public void netCashGetNewWithDraw(final String auto,final String tagId,final float cashMoney){
        SurveyBridge.getInstance().netCashGetNewWithDraw(auto, tagId, cashMoney);
    }
    /**
     * 获取提现记录
     */
    public void netCashGetRequireWithDraw(final String auto, final String id,final int drawNumber){
        SurveyBridge.getInstance().netCashGetRequireWithDraw(auto, id, drawNumber);
    }

    /**
     *获取猪猪匣率
     */
    public void netCashGetPigglyInfo(){
         SurveyBridge.getInstance().netCashGetPigglyInfo();
    }

    /**
     * 提现登录
     */
    public void netCashLogin() {
        SurveyBridge.getInstance().netCashLogin();
    }
    /**
     * 获取提现用户信息
     */
    public void netCashGetUserInfo(final String  auto, final String peer){
        SurveyBridge.getInstance().netCashGetUserInfo(auto, peer);
    }
    /**
     * 领取猪猪匣子金币
     */
    public void netCashGetPiggly() {
       SurveyBridge.getInstance().netCashGetPiggly();
    }

    /**
     * 快捷增加金币
     */
    public void netCashQuickAward(final int  openID, final String appId, final int poster){
        SurveyBridge.getInstance().netCashQuickAward(openID, appId, poster);
    }

    /**
     * Passes the result text through unchanged; reached through BridgeEvent code 21.
     */
    public void msgAdResultCall(String result){
        Log.e(StringDecoder.client(new byte[] {}, 42), StringDecoder2.client(new byte[] {}, 52) + result);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[] {}, 155), StringDecoder2.client(new byte[] {}, 19), result);
    }

    public void onAdStart(boolean success, String msg){
        // The payload is the flag as true or false, a decoded separator and msg; success with
        // message ok gives true, the separator, then ok.
        String result = Boolean.toString(success) + StringDecoder2.client(new byte[] {}, 41) + msg;
        Log.e(StringDecoder2.client(new byte[] {}, 241), StringDecoder2.client(new byte[] {}, 35) + result);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[] {}, 163), StringDecoder2.client(new byte[] {}, 31), result);

    }
    

    public void loginResultCallUnity(boolean success){
        String result;
        // The game only receives one of two fixed decoded strings; the message from the login
        // callback is not forwarded.
        if (success){
            result = StringDecoder.client(new byte[] {}, 189);
        }
        else{
            result = StringDecoder.client(new byte[] {}, 125);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.client(new byte[] {}, 251), StringDecoder2.client(new byte[] {}, 76), result);
    }

    public void getUserInfoResultCallUnity(boolean success, String back){
        String result;
        if (success){
            // The success flag is encoded as a decoded suffix on back rather than sent separately,
            // so the game tells the cases apart by the end of the payload.
            result = back + StringDecoder2.client(new byte[] {}, 67);
        }
        else{
            result = back + StringDecoder.client(new byte[] {}, 173);
        }
        Logger2.log(StringDecoder2.client(new byte[] {}, 49), StringDecoder2.client(new byte[] {}, 188) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.client(new byte[] {}, 100), StringDecoder2.client(new byte[] {}, 168), result);

    }
    /**
     * 发送通知
     */
    public void notifyNotification(final int taskId,final String title,final long time,final int flashTimes,final HashMap<String,String> flashData){
        // Posted to the main thread; the caller returns before the notification is handed to the
        // bridge.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().notifyNotification( taskId, title, time, flashTimes, flashData);
            }
        });
    }

    public void login(final int type){
         // Does not answer the game directly: the callback posts BridgeEvent code 0, which event()
         // delivers on the main thread to loginResultCallUnity.
         SurveyBridge.getInstance().login(type, new SurveyBridge.ResultCallback() {
             @Override
             public void onResult2(boolean success, String msg) {
                 // 0: 登录结果
                 EventBus.getDefault().post(new BridgeEvent(0,success));
             }
         });
    }

    public void loginAndGetUserInfo(final int  loginType){
        // The answer travels as BridgeEvent code 2 with the flag and message, ending in
        // getUserInfoResultCallUnity just like getUserInfo's code 1.
        SurveyBridge.getInstance().loginAndGetUserInfo(loginType, new SurveyBridge.ResultCallback() {
            @Override
            public void onResult2(boolean success, String msg) {
                // 2: 登录并获取用户信息的结果
                EventBus.getDefault().post(new BridgeEvent(2,success,msg));
            }
        });
    }

    /**
     *邀请提现
     */
    public void inviteWithDraw(final int drawNumber,final float drawMoney){
        SurveyBridge.getInstance().inviteWithDraw( drawNumber, drawMoney);
    }
    public void inviteLogin() {
        SurveyBridge.getInstance().inviteLogin();
    }

    public void inviteShare(){
        SurveyBridge.getInstance().inviteShare();
    }
    public void inviteVisit(){
        SurveyBridge.getInstance().inviteVisit();
    }

    public void invitePassReport(final int level){
        SurveyBridge.getInstance().invitePassReport(level);
    }

    public void inviteADReport(final int level)
    {
        SurveyBridge.getInstance().inviteADReport(level);
    }

    /* 获取邀请排行信息 */
    public void inviteGetRankInfo(){
        SurveyBridge.getInstance().inviteGetRankInfo();
    }

    public void inviteBindWX(final String openId,final  String appId,final  String poscode,final  String folder){
        SurveyBridge.getInstance().inviteBindWX(openId, appId, poscode, folder);
    }

    /* 是否支持该社交渠道 */
    public boolean isSupportSocialAgent(final int  type)
    {
        return SurveyBridge.getInstance().isSupportSocialAgent(type);
    }

    public boolean isBillingPointExist(final String point)
    {
        return SurveyBridge.getInstance().isBillingPointExist(point);
    }

    public boolean isPayReady()
    {
        return SurveyBridge.getInstance().isPayReady();
    }

    public boolean isAdTypeExist(final String aidType)
    {
        return SurveyBridge.getInstance().isAdTypeExist(aidType);
    }

    /**
     * After the base class updates, the app info and ad agent held in InfoHolder are refreshed;
     * either one that was never set is null and skipped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppInfo appInfo = app.sdk.core.info.holder.InfoHolder.appInfo;
        if (appInfo != null) {
            appInfo.onConfigurationChanged();
        }
        AdAgent adAgentField = app.sdk.core.info.holder.InfoHolder.adAgent;
        if (adAgentField != null) {
            adAgentField.config();
        }
    }

    /**
     * super.onBackPressed() is not called, so the back key does only what the helper does with it
     * and does not finish the activity on its own.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first, then the helper receives it along with this
        // activity.
        gameLifecycle.onActivityResult(this, requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Orientation is set before super.onCreate so the first layout already uses it; any
            // exception from reading the config is ignored and the current orientation stays.
            setRequestedOrientation(GameConfig.getConfig().getOrientation());
        } catch (Exception e) {

        }
        // Reset the tap detector used by test(), so a fresh activity starts with no tap series.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registered before init() and the helper's onCreate, so events posted while those run
        // already reach this activity's @Subscribe methods.
        EventBus.getDefault().register(this);
        init();
        // The helper's onCreate runs after init(), so anything it triggers can already use
        // gameManager and the observer added there.
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Update settings are optional: any exception while reading them is swallowed and
            // startup continues.
            if (GameConfig.getConfig().shouldHideUpdate()) {
                hideUpdateWin();
            }
            boolean forceUpdate = GameConfig.getConfig().isForceUpdate();
            if (forceUpdate) {
                // forceUpdate is only pushed to the bridge when true; a false value leaves the
                // bridge's own setting untouched.
                SurveyBridge.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception e) {

        }
        // When the bridge reports the exit dialog as closed, the Unity player owned by the base
        // activity is destroyed; the activity itself is not finished here.
        SurveyBridge.getInstance().setExitCallBack(new SurveyBridge.ExitCallback() {
            @Override
            public void onClosed() {
                Logger2.log(TAG, StringDecoderB.decode(new byte[]{}, 243));
                mUnityPlayer.destroy();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from delivering further events to this destroyed activity
        // and from holding a reference to it; the helper is told last.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled the press is reported as not handled and UnityPlayerActivity
        // never sees it, so the game gets no key input.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so a key released while disabled is not delivered either.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later resumes read the deep link of this intent, not of the one that started the activity.
        setIntent(intent);
        // The helper gets the new intent only after setIntent, so it reads the same intent that
        // getIntent() now returns.
        gameLifecycle.onNewIntent(this, intent);

    }

    /**
     * 页面结束统计
     */
    public void onPageEnd(final String s) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().onPageEnd(s);
            }
        });
    }

    /**
     * 页面统计
     */
    public void onPageStart(final String s) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().onPageStart(s);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Key input is switched off immediately, with a delay of 0, whenever the activity pauses;
        // onResume turns it back on according to the bridge's isKey().
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code other than 1 is sent to the game untouched as outcome type 3, and the
        // base class is not called for it.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // For code 1 below API level 23 nothing is sent to the game; only the base class is
        // called.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            // An empty result means the request was cancelled: nothing was granted.
            boolean isPermit = grantResults.length > 0;
            // One denied entry marks the whole request as not permitted; grantResults must be as
            // long as permissions, since it is read by the permission index.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isPermit = false;
                }
            }
            //允许启动权限
            if (isPermit) {
                // Outcome 0: the result was non-empty and every permission was granted.
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            //不允许权限并不在提示
            } else if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                // Outcome 1: something was denied and the rationale check is false for
                // permissions[0]; only the first permission is checked, not the one that was
                // denied.
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                // Outcome 2: denied while the rationale may still be shown. An empty result also
                // lands here, since isPermit starts false and no first permission exists.
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        // Reached only for request code 1, after the game has been told when the API level is 23
        // or higher.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Key input returns to whatever isKey() reports, with 600 passed as the delay argument;
        // onPause holds the matching switch-off.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Calls the focus handler directly with true, so the helper is told the window has focus
        // on every resume even if the system sends no focus change.
        onWindowFocusChanged(true);
        // Adds the transparent tap area described in test(); this happens on every resume.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        gameLifecycle.onWindowFocusChanged(z);
        // The helper is told about focus after the base class, the same order the other forwarded
        // callbacks use.
        Logger2.log(TAG, StringDecoderB.decode(new byte[]{}, 132));
    }

    /**
     * 打开活动公告
     */
    public void openActivityNotice() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openActivityNotice();
            }
        });
    }

    /**
     * 打开活动页面
     */
    public void openActivityPage() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openActivityPage();
            }
        });
    }

    /**
     * 打开活动网页
     */
    public void openActivityWeb(final String url, final String code) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openActivityWeb(url, code);
            }
        });
    }

    /**
     * Posted to the main thread through MainThread.post; the five-argument openAd overload further
     * down uses MainThreadRunner.runOnMainThread instead.
     */
    public void openAd(final String s) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openAd(s);
            }
        });
    }

    /**
     * 打开评价页面
     */
    public void openAppraise() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openAppraise();
            }
        });
    }

    /**
     * 打开授权页面
     */
    public void openAuth() {
        // Called directly on the caller's thread, unlike the posted open* methods around it.
        SurveyBridge.getInstance().openAuth();
    }

    public void openAutoPos(String s) {
        SurveyBridge.getInstance().openAutoPos(s);
    }

    /**
     * 打开客服中心
     */
    public void openClientCenter(String s, String s1, boolean b) {
        SurveyBridge.getInstance().openClientCenter(s, s1, b);
    }

    public void openDB() {
        SurveyBridge.getInstance().openDB();
    }

    /**
     * 打开深度链接
     */
    public int openDeepLink(String url) {
        // Returns the bridge's result code unchanged; openZfbDp relies on the same call.
        return SurveyBridge.getInstance().openDeepLink(url);
    }

    /**
     * 以对话框打开网页
     */
    public void openDialogWeb(final String url, final String code) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openDialogWeb(url, code);
            }
        });
    }

    /**
     * 打开退出游戏
     */
    public void openExitGame() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openExitGame();
            }
        });
    }

    /**
     * 打开意见反馈页面
     */
    public void openFeedback() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openFeedback();
            }
        });
    }

    /**
     * 内部打开外部网页
     */
    public void openInnerUrl(final String s) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openInnerUrl(s);
            }
        });
    }

    /**
     * 积分
     */
    public void openIntegralActivity() {
        SurveyBridge.getInstance().openIntegralActivity();
    }

    /**
     * 打开软件市场页
     */
    public void openMarket(final String s) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openMarket(s);
            }
        });
    }

    /**
     * 打开软件市场页(扩展)
     */
    public void openMarketPlus(final String s, final String s2) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openMarketPlus(s, s2);
            }
        });
    }

    /**
     * 打开小程序
     */
    public void openMiniProgram(final String url, final String code) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openMiniProgram(url, code);
            }
        });
    }

    /**
     * 打开更多游戏
     */
    public void openMoreGame() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openMoreGame();
            }
        });
    }

    /**
     * 打开积分签到页
     */
    public void openNewIntegralActivity(String s) {
        SurveyBridge.getInstance().openNewIntegralActivity(s);
    }

    /**
     * 打开积分签到页V3
     */
    public void openNewIntegralActivityV3(String s) {
        SurveyBridge.getInstance().openNewIntegralActivityV3(s);
    }

    /**
     * 打开推送设置
     */
    public boolean openNotificationSettings() {
        // Returns the bridge's boolean as is; no main-thread hand-off happens here.
        return SurveyBridge.getInstance().openNotificationSettings();
    }

    /**
     * 打开隐私政策
     */
    public void openPrivacyPolicy() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openPrivacyPolicy();
            }
        });
    }

    /**
     * 开启问卷
     */
    public void openQuestionH5(String userid) {
        SurveyBridge.getInstance().openQuestionH5(userid);
    }

    /**
     * 打开问卷
     */
    public void openQuestionnaire(String s) {
        SurveyBridge.getInstance().openQuestionnaire(s);
    }

    /**
     * 打开排行榜
     */
    public void openRank() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openRank();
            }
        });
    }

    /**
     * 打开问卷调查
     */
    public void openSurveyH5(String userid) {
        SurveyBridge.getInstance().openSurveyH5(userid);
    }

    /**
     * 打开外部链接
     */
    public void openUrl(final String s) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openUrl(s);
            }
        });
    }

    /**
     * 服务协议
     */
    public void openUserAgreement() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openUserAgreement();
            }
        });
    }
    /**
     * 服务协议(网页)
     */
    public void openUserAgreementByWeb() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    /**
     * 打开不带公司名的用户协议
     */
    public void openUserAgreementNoCompany() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * 微信客服
     */
    public void openWxCustomer(final String s, final String s1) {
        SurveyBridge.getInstance().openWxCustomer(s, s1, new SurveyBridge.CustomerCallback() {
            @Override
            public void onUserInfo(boolean b, String s) {
                // Both ids start empty; if parsing fails part-way, openId may already be set while
                // unionId stays empty.
                String unionId = "";
                String openId = "";
                try {
                    // The callback parameter s shadows the method's own s, so this parses the
                    // bridge's reply, not the caller's first argument.
                    JSONObject jsonObject = new JSONObject(s);
                    openId = jsonObject.getString(StringDecoderB.decode(new byte[]{}, 129));
                    unionId = jsonObject.getString(StringDecoderB.decode(new byte[]{}, 87));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Always posted, even after a parse failure, so the game always gets an answer
                // through event() code 22.
                EventBus.getDefault().post(new BridgeEvent(22, openId, unionId));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String weChatAccount,String weChatPublicName) {
        // The payload is weChatAccount, a decoded separator and weChatPublicName; when reached
        // from code 22 these hold the openId and unionId.
        StringBuilder buider = new StringBuilder();
        buider.append(weChatAccount);
        buider.append(StringDecoder.byte_str_a(new byte[]{}, 74));
        buider.append(weChatPublicName);
        Logger2.info(TextDecoder.byte_str_b(new byte[]{}, 114),TextDecoder.byte_str_b(new byte[]{}, 84)+buider.toString());
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 77), TextDecoder.byte_str_b(new byte[]{}, 181), buider.toString());
    }

    // The third argument is not passed on.
    public void openYsAd(String adId, int c2aAdType, int requestTimeOutMills, int nativeCenterWidth, final int nativeCenterHeight) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openYsAd(adId, c2aAdType, nativeCenterWidth, nativeCenterHeight);
            }
        });
    }

    public int openZfbDp(){
        // Reads the deep link from an asset file with a fixed decoded name and opens it; the
        // return value is whatever openDeepLink reports.
        String datas = getAssetsFileData(StringDecoder.byte_str_a(new byte[]{}, 64));
        return SurveyBridge.getInstance().openDeepLink(datas);
    }

    /**
     * Posted to the main thread; the orderPay overloads further down do the same through
     * MainThreadRunner.runOnMainThread.
     */
    public void orderPay(final int productId) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(productId);
            }
        });
    }

    public void orderPayWithType(final int paychenal,final int productid,final int productCount,final String productName) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPayWithType(paychenal,productid,productCount,productName);
            }
        });
    }

    public void pullLaunchAppList(String arg) {
        SurveyBridge.getInstance().pullLaunchAppList(arg);
    }

    public void pvpAdReport(int adId) {
        SurveyBridge.getInstance().pvpAdReport(adId);
    }

    public void pvpBindWX(String openIdStr, String nickName, String headImageUrl) {
        SurveyBridge.getInstance().pvpBindWX(openIdStr, nickName, headImageUrl);
    }

    public void pvpGameStart(String groupId) {
        SurveyBridge.getInstance().pvpGameStart(groupId);
    }

    public void pvpLogin(String uidStr, String loginTokenStr, String currencyCodeArg) {
        SurveyBridge.getInstance().pvpLogin(uidStr, loginTokenStr, currencyCodeArg);
    }

    public void pvpReceiveAward(String groupId) {
        SurveyBridge.getInstance().pvpReceiveAward(groupId);
    }

    public void pvpTicketReport(int ticketId, int ticket) {
        SurveyBridge.getInstance().pvpTicketReport(ticketId, ticket);
    }

    public void pvpWithDraw(String withDrawId) {
        SurveyBridge.getInstance().pvpWithDraw(withDrawId);
    }

    public void pvpWithDrawList(int cashNum, int cashType) {
        SurveyBridge.getInstance().pvpWithDrawList(cashNum, cashType);
    }

    public void questionnaireUnity(boolean op) {
        Logger2.debug(TAG, TextDecoder.byte_str_b(new byte[]{}, 6)+op);
        // op plus an empty string sends the flag as the text true or false.
        UnityPlayer.UnitySendMessage(TextDecoder.byte_str_b(new byte[]{}, 193), TextDecoder.byte_str_b(new byte[]{}, 77), op+"");
    }

    public boolean redeemEnable(){
        return SurveyBridge.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        SurveyBridge.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String codename) {
        SurveyBridge.getInstance().reportAbTestAction(codename);
    }

    public void reportBalance(int curNum, int paraType) {
        SurveyBridge.getInstance().reportBalance(curNum, paraType);
    }

    public void reportIntegral(String configKey) {
        SurveyBridge.getInstance().reportIntegral(configKey);
    }

    public void reportUserData(final String reportStr){
        SurveyBridge.getInstance().reportUserData(reportStr);
    }

    public void reportUserDataCallUnity(String channelId,int result, String reportStr) {
        Logger2.debug(TAG, reportStr);
        // Defaults to one decoded text for any non-zero result; only 0 selects the other.
        String resultText = StringDecoder.byte_str_a(new byte[]{}, 45);
        if(result == 0){
            resultText = StringDecoder.byte_str_a(new byte[]{}, 194);
        }
        // Fields are joined with '#': channel c1, result 0 and report x give c1, '#', the result-0
        // text, '#', x. A '#' inside any field cannot be told apart from the separators.
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 9), StringDecoder.byte_str_a(new byte[]{}, 221), channelId+"#"+resultText+"#"+reportStr);
    }

    public void reportUserGameInfo(final String uid,final String userName,final int level,final String server,final String serverName,final String balance,final int vip,final int partyId,final String partyName) {
        SurveyBridge.getInstance().reportUserGameInfo(uid,userName,level,server,serverName,balance,vip,partyId,partyName);
    }

    public void requestApkUpdateCallUnity(String updateurl) {
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 201), TextDecoder.byte_str_b(new byte[]{}, 251), updateurl);
    }

    public void requestCDKeyCallUnity(String msg, String giftType, String giftId) {
        UnityPlayer.UnitySendMessage(TextDecoder.byte_str_b(new byte[]{}, 203), TextDecoder.byte_str_b(new byte[]{}, 146), msg+TextDecoder.byte_str_b(new byte[]{}, 88)+giftType+TextDecoder.byte_str_b(new byte[]{}, 171)+giftId);
    }

    public void requestCashInfoCallUnity(int conditionCash, int levelLimit, String stateMsg) {
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 110), StringDecoder.byte_str_a(new byte[]{}, 242), stateMsg+StringDecoder.byte_str_a(new byte[]{}, 125)+conditionCash+TextDecoder.byte_str_b(new byte[]{}, 162)+levelLimit);
    }

    public void requestGameParamCallUnity(String key, int value) {
        // Only value is sent, as text; key does not appear in the payload.
        UnityPlayer.UnitySendMessage(TextDecoder.byte_str_b(new byte[]{}, 139), TextDecoder.byte_str_b(new byte[]{}, 241), value+"");
    }

    public void requestGetNodeInfoCallUnity() {
        Logger2.warn(TextDecoder.byte_str_b(new byte[]{}, 152), StringDecoder.byte_str_a(new byte[]{}, 226));
        // The payload is empty; only the target object and method name carry meaning.
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 102), TextDecoder.byte_str_b(new byte[]{}, 64), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Also an empty payload, reached through BridgeEvent code 9.
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 180), StringDecoder.byte_str_a(new byte[]{}, 2), "");
    }

    public void requestHbGroupInfoCallUnity(int msg, String _id, String nickName) {
        UnityPlayer.UnitySendMessage(TextDecoder.byte_str_b(new byte[]{}, 164), TextDecoder.byte_str_b(new byte[]{}, 224), msg+StringDecoder.byte_str_a(new byte[]{}, 78)+_id+TextDecoder.byte_str_b(new byte[]{}, 211)+nickName);
    }

    public void requestIntegralDataCallUnity(String type, String value) {
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 138), TextDecoder.byte_str_b(new byte[]{}, 116), type+TextDecoder.byte_str_b(new byte[]{}, 205)+value);
    }

    public void requestInviteInfoCallUnity(int errorCode, String dayStatus, String targetStatus) {
        UnityPlayer.UnitySendMessage(TextDecoder.byte_str_b(new byte[]{}, 184), TextDecoder.byte_str_b(new byte[]{}, 51), errorCode+StringDecoder.byte_str_a(new byte[]{}, 152)+dayStatus+StringDecoder.byte_str_a(new byte[]{}, 237)+targetStatus);
    }

    public void requestNetCashInfoCallUnity(int messageCode, String messageObj, String messageMsg) {
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 113), StringDecoder.byte_str_a(new byte[]{}, 68), messageCode+StringDecoder.byte_str_a(new byte[]{}, 248)+messageObj+StringDecoder.byte_str_a(new byte[]{}, 50)+messageMsg);
    }

    public void requestPermissions(String backCall) {
        SurveyBridge.getInstance().requestPermissions(backCall);
    }

    public void requestPushInfoCallUnity(boolean isPush) {
        // Maps the flag to one of two decoded strings rather than sending true or false.
        String isOpenPush = isPush
                ? StringDecoder.decode(new byte[]{}, 160)
                : TextDecoder.decode(new byte[]{}, 204);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 85),
                StringDecoder.decode(new byte[]{}, 164), isOpenPush);
    }

    public void requestPvpInfoCallUnity(int isJoin, String id, String gameId) {
        // Joins isJoin, id and gameId with two decoded separators, in that order.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 83),
                TextDecoder.decode(new byte[]{}, 16),
                isJoin + TextDecoder.decode(new byte[]{}, 238) + id
                + StringDecoder.decode(new byte[]{}, 121) + gameId);
    }

    public void requestQuestionCallUnity(String ans, String object) {
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 122),
                StringDecoder.decode(new byte[]{}, 45),
                ans + TextDecoder.decode(new byte[]{}, 236) + object);
    }

    public void requestSurveyCallUnity(String ans, String questionnaireId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 7),
                StringDecoder.decode(new byte[]{}, 152),
                ans + StringDecoder.decode(new byte[]{}, 212) + questionnaireId);
    }

    public void requestXyxConfig(String id) {
        SurveyBridge.getInstance().requestXyxConfig(id);
    }

    public void setALiYunUpData(String fileName) {
        SurveyBridge.getInstance().setALiYunUpData(fileName);
    }

    public void setAccountId(String accountId) {
        SurveyBridge.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean isForce) {
        SurveyBridge.getInstance().setAuthForceClose(isForce);
    }

    public void setCommonParameter(String json) {
        SurveyBridge.getInstance().setCommonParameter(json);
    }

    public void setConsumeOrderSwitch(boolean onOff) {
        SurveyBridge.getInstance().setConsumeOrderSwitch(onOff);
    }

    public void setDebug(boolean isDebug) {
        SurveyBridge.getInstance().setDebug(isDebug);
    }

    public void setDomainType(int type) {
        SurveyBridge.getInstance().setDomainType(type);
    }

    public void setGameName(String name) {
        SurveyBridge.getInstance().setGameName(name);
    }

    public void setGameSystemUrl(String urlPath) {
        // The one-argument form supplies a fixed decoded second value; the two-argument overload
        // below passes the caller's type and url.
        SurveyBridge.getInstance().setGameSystemUrl(urlPath, TextDecoder.decode(new byte[]{}, 17));
    }

    public void setHideAdFlag(int hideAdFlag) {
        SurveyBridge.getInstance().setHideAdFlag(hideAdFlag);
    }

    public void setKeyEnable(boolean b) {
        // Switches keys with a delay of 0, the same call onPause makes.
        SurveyBridge.getInstance().setKeyEnable(b, 0L);
    }

    public void setLogFlag(boolean logFlag) {
        SurveyBridge.getInstance().setLogFlag(logFlag);
    }

    public void setNodeInfo(String nodeInfo) {
        SurveyBridge.getInstance().setNodeInfo(nodeInfo);
    }
    public void setPayWxFirst() {
        SurveyBridge.getInstance().setPayWxFirst();
    }
    public void setPayZfbFirst() {
        SurveyBridge.getInstance().setPayZfbFirst();
    }
    public void setSceneName(String sceneName) {
        SurveyBridge.getInstance().setSceneName(sceneName);
    }

    public void setTjParameter(String json) {
        SurveyBridge.getInstance().setTjParameter(json);
    }

    public void setTrackArtifact(String trackArtifact) {
        SurveyBridge.getInstance().setTrackArtifact(trackArtifact);
    }

    /**
     * Posted to the main thread; the String overload of share below builds this map from JSON
     * first.
     */
    public void share(final HashMap<String, String> shareParams) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().share(shareParams);
            }
        });
    }

    public void shockPhone() {
        SurveyBridge.getInstance().shockPhone();
    }
    public void shockPhoneTime(long time) {
        SurveyBridge.getInstance().shockPhoneTime(time);
    }
    public void showMsgAD(String msgContext, String backCall) {
        SurveyBridge.getInstance().showMsgAD(msgContext, backCall);
    }
    public void showPayFailDialog() {
        SurveyBridge.getInstance().showPayFailDialog();
    }

    public void showToast(final String message) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().showToast(message);
            }
        });
    }
    /**
     * Opens the debug dialog directly on the caller's thread.
     */
    public void showYXDebugDialog() {
        DebugDialog.getInstance().show();
    }
    public void startLevel(final String levelName) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().startLevel(levelName);
            }
        });
    }
    public void sumbitRankData(final String boardName, final int rankCount, final int score, final int rankCountsID, final int scoreID) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().sumbitRankData(boardName, rankCount, score, rankCountsID, scoreID);
            }
        });
    }

    /**
     * Adds a transparent 10 by 60 dp tap area to the top-right corner of the content. Five taps
     * within two seconds of the first tap load a class named in ConfigStore, create it with its
     * no-argument constructor and call a configured one-argument method with this activity.
     */
    public void test() {

        final FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses wall-clock time, so a clock change during a series can shorten or stretch
                // the window.
                long currentTime = System.currentTimeMillis();
                // The two seconds run from the first tap of the series, not from the previous tap,
                // because clickStartTime is only set when a series starts. Example: taps at 0,
                // 400, 800, 1200 and 1600 ms reach five and fire; taps at 0, 600, 1200, 1800 and
                // 2400 ms restart the count at the fifth tap.
                if (currentTime - clickStartTime < 2000L) { // 两次间隔时间小于2s，点击次数增加
                    clickTime += 1;
                    if (clickTime >= 5) {
                        // Both counters reset before the action runs, so a failure below still
                        // leaves the detector ready; the next tap starts over because
                        // clickStartTime is 0.
                        clickTime = 0;
                        clickStartTime = 0L;
                        Logger2.config(TAG, StringDecoder.decode(new byte[]{}, 45));
                        // The class name comes from ConfigStore; if it is missing or unknown,
                        // Class.forName throws and the catch only logs it.
                        String className = ConfigStore.getInstance().getValue(TextDecoder.decode(new byte[]{}, 199));
                        Logger2.config(TAG, TextDecoder.decode(new byte[]{}, 130) + className);
                        try {
                            Class<?> clazz = Class.forName(className);
                            // newInstance needs an accessible no-argument constructor; otherwise
                            // it throws and nothing is invoked.
                            Object object = clazz.newInstance();
                            Class[] cArgs = new Class[1];
                            cArgs[0] = Activity.class;
                            Object[] objects = new Object[1];
                            objects[0] = UnityBridgeActivity.this;
                            // The method name comes from ConfigStore with a decoded default; an
                            // empty result falls back to a second decoded name.
                            String methodName = ConfigStore.getInstance().getString(TextDecoder.decode(new byte[]{}, 37),
                                    StringDecoder.decode(new byte[]{}, 122));
                            if (TextUtils.isEmpty(methodName)) {
                                methodName = TextDecoder.decode(new byte[]{}, 54);
                            }
                            // getMethod only finds public methods whose single parameter is
                            // declared exactly as Activity; a method taking this activity's own
                            // class would not match.
                            Method action = clazz.getMethod(methodName, cArgs);
                            action.invoke(object, objects);
                        } catch (Exception e) {
                            // Any failure, including one thrown inside the invoked method and
                            // wrapped in InvocationTargetException, is only logged.
                            Logger2.config(TAG, TextDecoder.decode(new byte[]{}, 248) + e.toString());
                        }
                    }
                } else {// 点击间隔时间大于2S，则记录当前点击时间。
                    // A tap after the window starts a new series and counts as its first tap.
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                Logger2.config(TAG, StringDecoder.decode(new byte[]{}, 194) + clickTime);

            }
        });
        // Sizes are converted from dp so the area covers the same physical size on every screen
        // density: 10 dp wide and 60 dp tall.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(this, 10.0F),
                DensityUtil.dp2px(this, 60.0F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // addContentView puts the area on top of the existing content without replacing it, so
        // each call adds another area.
        this.addContentView(frameLayout, layoutParams);
    }

    // 未发货订单处理回调
    public void unshippedCallUnity(String orderIds, String backCall) {
        // Reached through BridgeEvent code 26; the payload is a decoded prefix, orderIds, a
        // decoded separator and backCall.
        Logger2.warn(TAG, StringDecoder.decode(new byte[]{}, 241) + orderIds
                + TextDecoder.decode(new byte[]{}, 133) + backCall);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 145),
                TextDecoder.decode(new byte[]{}, 180),
                StringDecoder.decode(new byte[]{}, 64) + orderIds
                + StringDecoder.decode(new byte[]{}, 29) + backCall);
    }

    public void updateADCfg() {
        SurveyBridge.getInstance().updateADCfg();
    }

    /**
     * 游戏更新订单状态接口
     */
    public void updateOrderState(String userId){
        SurveyBridge.getInstance().updateOrderState(userId);
    }

    /**
     * 更新订单状态接口（V3）
     */
    public void updateOrderStateV3(String userId){
        SurveyBridge.getInstance().updateOrderStateV3(userId);
    }

    /**
     * 游戏兑换码使用接口
     *
     * @param params 兑换码
     */
    public void useCDKey(String params) {
        SurveyBridge.getInstance().useCDKey(params);
    }

    /**
     * 敏感词过滤
     */
    public String wordFilter(String params) {
        return SurveyBridge.getInstance().wordFilter(params);

    }

    /**
     * 更新敏感词
     */
    public void wordFilterUpdate() {
        SurveyBridge.getInstance().wordFilterUpdate();
    }

    /**
     * 广告点击和曝光接口
     */
    public void xyxAdClickExposure(boolean click,String aId) {
        SurveyBridge.getInstance().xyxAdClickExposure(click,aId);
    }

    public void TJBonus(String title, int idenId, double bonus, int type) {
        SurveyBridge.getInstance().bonus(title, idenId, bonus, type);
    }

    /**
     * 跟踪自定义事件
     *
     * @param eventId 事件标识
     * @param info    事件备注信息
     */
    public void TJCustomEvent(String eventId, String info) {
        SurveyBridge.getInstance().TJCustomEvent(eventId, info);
    }

    /**
     * 跟踪带数量和属性的事件
     *
     * @param call  事件标识
     * @param key    事件备注信息（json string）
     * @param value  事件数值，为-1时按自定义事件上报
     */
    public void TJEventValue(String call, String key, int value){
        // Any failure, including bad JSON in key, is printed and nothing is reported.
        try {
            // An empty or null key skips reporting entirely, even when value is set.
            if(!TextUtils.isEmpty(key)){
                HashMap<String,String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(key);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String keyName =  iterator.next().toString();
                    String keyValue = jsonObject.getString(keyName);
                    // Entries with an empty name are dropped; every value is read with getString.
                    if(!TextUtils.isEmpty(keyName)){
                        map .put(keyName,keyValue);
                    }
                }
                // Any value other than -1, including 0 and other negatives, goes to TJEventValue
                // with the map.
                if(value == -1){
                    SurveyBridge.getInstance().TJCustomEvent(call,map);
                }else{
                    SurveyBridge.getInstance().TJEventValue(call,map,value);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String currencyAmount, String currencyType, int paySource) {
        // Both strings are parsed with Double.parseDouble and a NumberFormatException is not
        // caught here; currencyType fills the coinAmount position of the numeric TJPay.
        SurveyBridge.getInstance().TJPay(Double.parseDouble(currencyAmount), Double.parseDouble(currencyType), paySource);
    }

    public void TJPayAndBuy(String currencyAmount, String itemId, int paySource, String currencyType, int itemNumber) {
        // Reorders arguments for the numeric TJPayAndBuy: currencyAmount becomes cash, itemId the
        // item, itemNumber the count, currencyType (parsed as a number) the virtual-currency price
        // and paySource the source. An unparsable number throws to the caller.
        SurveyBridge.getInstance().TJPayAndBuy(Double.parseDouble(currencyAmount), itemId, itemNumber, Double.parseDouble(currencyType), paySource);
    }

    /**
     * 投放系统登录
     */
    public void gameSystemLogin(String appId, String userId, String showType, int mobile, int clientid, int reportNum, int msgId, HashMap<String, String> map, String deviceType, String deviceId, String devicePkgn) {
               // Login code 1001, with an empty string passed ahead of appId and the caller's
               // remaining values in their given order.
               SurveyBridge.getInstance().gameSystemLogin(1001,"",appId,userId,showType,mobile,clientid,reportNum,msgId,map,deviceType,deviceId,devicePkgn);
    }

    /**
     * 投放系统查询
     */
    public void gameSystemQuery(String showType, String appId, String userId, String deviceType, int mobile, int clientid, int reportNum, int msgId, String deviceId, String devicePkgn, String imeil, String deviceImel) {
        // Query code 1002; here showType takes the slot that holds the empty string in the login
        // variants.
        SurveyBridge.getInstance().gameSystemLogin(1002,showType,appId,userId,deviceType,mobile,clientid,reportNum,msgId,deviceId,devicePkgn,imeil,deviceImel);
    }

    /**
     * 投放系统上报
     */
    public void gameSystemReport(String appId, int mobile, int clientid, int reportNum, String msgId, String deviceId, String devicePkgn) {
        SurveyBridge.getInstance().gameSystemReport(2001,appId,mobile, clientid, reportNum,msgId, deviceId,devicePkgn);
    }

    /**
     * Three-argument form where the caller chooses every value; the other
     * netCashGetRequireWithDraw overload takes an id and a draw count instead.
     */
    public void netCashGetRequireWithDraw(String popId, String userId, float limit) {
        SurveyBridge.getInstance().netCashGetRequireWithDraw(popId,userId,limit);
    }

    public void netCashLimitWithdraw(String popid, int type, float amount) {
        SurveyBridge.getInstance().netCashLimitWithdraw(popid,type,amount);
    }

    /**
     * Unlike the two-argument netCashWithdraw above, the caller supplies the first string here.
     */
    public void netCashWithdraw(String popid, int type, float amount) {
        SurveyBridge.getInstance().netCashWithdraw(popid,type,amount);
    }

    /**
     * 打开广告
     */
    public void openAd(final String placement, final int type, final int x, final int y, final int size) {
        // Scheduled with MainThreadRunner.runOnMainThread; placement, type, position and size are
        // passed unchanged.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openAd(placement,type,x,y,size);
            }
        });
    }

    /**
     * 打开反馈页
     */
    public void openFeedback(final String tj) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openFeedback(tj);
            }
        });
    }

    /**
     * 打开限制大小的广告
     */
    public void openYsAd(final String adId, final int adType, final int x, final int y,
                         final int size,final int ysAdXmlLayout){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openYsAdLimitSize(adId,adType,x,y,size,ysAdXmlLayout);
            }
        });
    }

    /**
     * The orderPay overloads from here on differ only in the arguments they carry; each schedules
     * the matching bridge overload on the main thread with its values unchanged.
     */
    public void orderPay(final int url, final int If){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(url,If);
            }
        });

    }

    public void orderPay(final int url, final String If){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(url,If);
            }
        });
    }

    public void orderPay(final int url, final int If, final String Else){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(url,If,Else);
            }
        });
    }

    public void orderPay(final int tm, final int If, final int param1, final String As){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(tm,If,param1,As);
            }
        });
    }

    public void orderPay(final int tm, final int If, final String param1, final String aci,
                         final int If1, final String param2, final String aci1, final String aci2){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(tm,If,param1,aci,If1,param2,aci1,aci2);
            }
        });
    }

    public void orderPay(final int tm, final int If, final String param1, final String aci,
                         final int If1, final String param2, final String aci1, final String aci2, final String param){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(tm,If,param1,aci,If1,param2,aci1,aci2,param);
            }
        });
    }

    public void orderPay(final HashMap<String, String> map){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(map);
            }
        });
    }

    public void orderPay(final int tm , final HashMap<String, String> map){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(tm,map);
            }
        });
    }

    public void orderPay(final String url ){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(url);
            }
        });
    }

    public void setGameSystemUrl(String type, String url) {
        SurveyBridge.getInstance().setGameSystemUrl(type, url);
    }

    /**
     * 分享
     */
    public void share(String params) {
        // Parses params as a JSON object and copies each key with its string value into a map; if
        // params is not valid JSON the error is printed and nothing is shared.
        try {
            JSONObject object = new JSONObject(params);
            Iterator<String> keys = object.keys();
            HashMap<String, String> tt = new HashMap<>();
            while (keys.hasNext()) {
               String key  = keys.next();
               tt.put(key,object.getString(key));
            }
            // The map is complete before the runnable is scheduled, so the main thread receives
            // every entry.
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SurveyBridge.getInstance().share(tt);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪自定义事件
     *
     * @param event_name 事件识别名称
     * @param event_para    事件备注信息
     */
    public void TJCustomEvent(String event_name, HashMap<String, String> event_para) {
        SurveyBridge.getInstance().TJCustomEvent(event_name, event_para);
    }

    /**
     * 投放系统登录
     */
    public void gameSystemLogin(String appId, String userId, String showType, int mobile, int clientid, int reportNum, int msgId, String deviceType, String deviceId, String devicePkgn, String imeil) {
        SurveyBridge.getInstance().gameSystemLogin(1001,"",appId,userId,showType,mobile,clientid,reportNum,msgId,deviceType,deviceId,devicePkgn,imeil);
    }

    /**
     * 投放系统查询
     */
    public void gameSystemQuery(String showType) {
        // Only showType varies; every other field is sent as an empty string or 0, in the order of
        // the longer gameSystemQuery overload.
        SurveyBridge.getInstance().gameSystemLogin(1002,showType,"","","",0,0,0,0,"","","","");
    }

    /**
     * 打开反馈页
     */
    public void openFeedback(final String aciv,final String client) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openFeedback(aciv,client);
            }
        });
    }

    /**
     * Receives every plain String posted to the default EventBus, on the main thread. Three
     * markers are tried in order and the first one the text contains decides the target; text with
     * none of them is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String param) {

        // 按事件内容把取出的参数发给Unity
        if(!TextUtils.isEmpty(param)&&param.contains(StringDecoder2.decode(new byte[]{}, 82))){
            // Sends the second piece of the split. split treats the decoded separator as a regular
            // expression, and if it does not occur, index 1 throws ArrayIndexOutOfBoundsException.
            String str = param.split(StringDecoder2.decode(new byte[]{}, 235))[1];
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 13),str);
            return;
        }

        if(!TextUtils.isEmpty(param)&&param.contains(StringDecoder2.decode(new byte[]{}, 54))){
            String str = param.split(StringDecoder2.decode(new byte[]{}, 35))[1];
            // This branch puts a decoded prefix in front of the piece before sending.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 181),StringDecoder2.decode(new byte[]{}, 1)+str);
            return;
        }

        if(!TextUtils.isEmpty(param)&&param.contains(StringDecoder2.decode(new byte[]{}, 167))){
            String str = param.split(StringDecoder2.decode(new byte[]{}, 161))[1];
            // Same split rule as the branches above; the piece is also sent with a decoded prefix.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 35),StringDecoder2.decode(new byte[]{}, 35)+str);
            return;
        }

    }

    // 不声明受检异常而直接抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic cast idiom: T is inferred as an unchecked exception at the call site, so any
        // Throwable, checked or not, is thrown without being declared or wrapped. The
        // RuntimeException return type lets callers write throw rethrow(e) for flow analysis; the
        // method never returns.
        throw (T) thrown;
    }
}
