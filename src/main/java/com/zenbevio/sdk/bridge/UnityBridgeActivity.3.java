package com.zenbevio.sdk.bridge;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.sdk.bridge.BridgeEvent;
import app.sdk.bridge.SurveyBridge;
import gamesdk.core.bridge.ActivityLifecycleHelper;

/**
 * Activity that Unity runs. It forwards calls from the game to the SurveyBridge singleton and
 * sends results back to Unity through EventBus events. It gets its Lifecycle from a helper rather
 * than from the base activity.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Built during field initialisation with this, so the helper gets the activity before any
     * constructor body or onCreate has run. The field is public and not final, so reassigning it
     * changes what getLifecycle returns.
     */
    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);

    /**
     * Always delivered on the main thread, whichever thread posted the event, so the Unity
     * callbacks below all run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BridgeEvent eventMessage) {
        // A null event is ignored rather than raising an error.
        if (eventMessage != null) {
            // Arguments are read by position and cast by the client code. A poster must supply at
            // least as many values as its case reads, in the same order and types. Otherwise the
            // cast or index throws inside the subscriber.
            Object[] arguments = eventMessage.config();
            // Codes with no case here, such as 10 and 19, fall through and are silently dropped.
            switch (eventMessage.client()) {
                case 0:
                    loginResultCallUnity((Boolean) arguments[0]);
                    return;
                case 1:
                // Codes 1 and 2 share one handler, so both must carry a Boolean followed by a
                // String.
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
                // There is no case 10. Code 11 goes straight to the pay result, which reads four
                // arguments.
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
                // There is no case 19. Code 20 reports ad start with a Boolean flag and a String.
                case 20:
                    onAdStart((Boolean) arguments[0], (String) arguments[1]);
                    return;
                case 21:
                    msgAdResultCall((String) arguments[0]);
                    return;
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

    public void failLevel(String level, String extra) {
        // Unlike the other pass-throughs, this one is handed to ThreadHelper rather than called on
        // the caller's thread. level and extra are captured by the Runnable, so they must stay
        // effectively final.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().failLevel(level, extra);
            }
        });
    }

    public void finishLevel(String level, String extra) {
        // Dispatched through ThreadHelper, the same way as failLevel.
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

    public void gameSystemReport(String userId, int level, int vipLevel, int state, HashMap<String, String> extras,
            String channel, String custom) {
        // Reports use code 2001, separate from the 1001 and 1002 codes that go through
        // gameSystemLogin.
        SurveyBridge.getInstance().gameSystemReport(2001, userId, level, vipLevel, state, extras, channel, custom);
    }

    public void getAccountLevel() {
        SurveyBridge.getInstance().getAccountLevel();
    }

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
     * as gameLifecycle.client() never returns null.
     */
    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return this.gameLifecycle.client();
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
     * The result comes back as an event rather than a return value. It reaches
     * getUserInfoResultCallUnity through event() on the main thread.
     */
    public void getUserInfo(int loginType) {
        SurveyBridge.getInstance().getUserInfo(loginType, new SurveyBridge.CustomerCallback() {
            @Override
            public void onUserInfo(boolean success, String msg) {
                // Code 1 makes event() read arguments[0] as a Boolean and arguments[1] as a
                // String. Keep success and msg in this order.
                EventBus.getDefault().post(new BridgeEvent(1, success, msg));
            }
        });
    }
}
