package com.zenbevio.sdk.bridge;

import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import app.sdk.bridge.SurveyBridge;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    private String TAG = StringDecoder.byte_str_a(new byte[]{}, 174);

    public void openWxCustomerResultCallUnity(String weChatAccount,String weChatPublicName) {
        StringBuilder buider = new StringBuilder();
        buider.append(weChatAccount);
        buider.append(StringDecoder.byte_str_a(new byte[]{}, 74));
        buider.append(weChatPublicName);
        DebugLog.i(TextDecoder.byte_str_b(new byte[]{}, 114),TextDecoder.byte_str_b(new byte[]{}, 84)+buider.toString());
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 77), TextDecoder.byte_str_b(new byte[]{}, 181), buider.toString());
    }

    // The third argument is not passed on.
    public void openYsAd(String adId, int c2aAdType, int requestTimeOutMills, int nativeCenterWidth, final int nativeCenterHeight) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openYsAd(adId, c2aAdType, nativeCenterWidth, nativeCenterHeight);
            }
        });
    }

    public int openZfbDp(){
        String datas = getAssetsFileData(StringDecoder.byte_str_a(new byte[]{}, 64));
        return SurveyBridge.getInstance().openDeepLink(datas);
    }

    public void orderPay(final int productId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().orderPay(productId);
            }
        });
    }

    public void orderPayWithType(final int paychenal,final int productid,final int productCount,final String productName) {
        MainThreadRunner.post(new Runnable() {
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
        DebugLog.d(TAG, TextDecoder.byte_str_b(new byte[]{}, 6)+op);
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
        DebugLog.d(TAG, reportStr);
        String resultText = StringDecoder.byte_str_a(new byte[]{}, 45);
        if(result == 0){
            resultText = StringDecoder.byte_str_a(new byte[]{}, 194);
        }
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
        UnityPlayer.UnitySendMessage(TextDecoder.byte_str_b(new byte[]{}, 139), TextDecoder.byte_str_b(new byte[]{}, 241), value+"");
    }

    public void requestGetNodeInfoCallUnity() {
        DebugLog.w(TextDecoder.byte_str_b(new byte[]{}, 152), StringDecoder.byte_str_a(new byte[]{}, 226));
        UnityPlayer.UnitySendMessage(StringDecoder.byte_str_a(new byte[]{}, 102), TextDecoder.byte_str_b(new byte[]{}, 64), "");
    }

    public void requestGetSceneNameCallUnity() {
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

}
