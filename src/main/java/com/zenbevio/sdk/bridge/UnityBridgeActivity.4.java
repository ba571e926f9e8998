package com.zenbevio.sdk.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import app.sdk.bridge.BridgeEvent;
import app.sdk.bridge.SurveyBridge;
import app.sdk.bridge.ActivityLifecycleHelper;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);
    public SurveyBridge gameManager ;

    /**
     * 应用初始化接口
     *
     */
    public void init() {
        app.sdk.bridge.agent.ContextHolder.client().config(this);
        gameManager = SurveyBridge.getInstance() ;
        gameManager.initContext(this);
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
        SurveyBridge.getInstance().netCashWithdraw(StringDecoder2.client(new byte[] {}, 53), coin, withdrawMoney);
    }

    /**
     * 限制提现
     */
    public void netCashLimitWithdraw(final int coin, final float withdrawMoney){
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

    public void msgAdResultCall(String result){
        Log.e(StringDecoder.client(new byte[] {}, 42), StringDecoder2.client(new byte[] {}, 52) + result);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[] {}, 155), StringDecoder2.client(new byte[] {}, 19), result);
    }

    public void onAdStart(boolean success, String msg){
        String app = Boolean.toString(success) + StringDecoder2.client(new byte[] {}, 41) + msg;
        Log.e(StringDecoder2.client(new byte[] {}, 241), StringDecoder2.client(new byte[] {}, 35) + app);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[] {}, 163), StringDecoder2.client(new byte[] {}, 31), app);

    }
    

    public void loginResultCallUnity(boolean success){
        String ali;
        if (success){
            ali = StringDecoder.client(new byte[] {}, 189);
        }
        else{
            ali = StringDecoder.client(new byte[] {}, 125);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.client(new byte[] {}, 251), StringDecoder2.client(new byte[] {}, 76), ali);
    }

    public void getUserInfoResultCallUnity(boolean success, String back){
        String wc;
        if (success){
            wc = back + StringDecoder2.client(new byte[] {}, 67);
        }
        else{
            wc = back + StringDecoder.client(new byte[] {}, 173);
        }
        DebugLog.TAG(StringDecoder2.client(new byte[] {}, 49), StringDecoder2.client(new byte[] {}, 188) + wc);
        UnityPlayer.UnitySendMessage(StringDecoder.client(new byte[] {}, 100), StringDecoder2.client(new byte[] {}, 168), wc);

    }
    /**
     * 发送通知
     */
    public void notifyNotification(final int taskId,final String title,final long time,final int flashTimes,final HashMap<String,String> flashData){
        MainThreadRunner.client(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().notifyNotification( taskId, title, time, flashTimes, flashData);
            }
        });
    }

    public void login(final int type){
         SurveyBridge.getInstance().login(type, new SurveyBridge.ResultCallback() {
             @Override
             public void onResult2(boolean success, String msg) {
                 // 0: 登录结果
                 EventBus.getDefault().post(new BridgeEvent(0,success));
             }
         });
    }

    public void loginAndGetUserInfo(final int  loginType){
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppInfo appInfo = app.sdk.core.info.holder.InfoHolder.appInfo;
        if (appInfo != null) {
            appInfo.NO_TIMEOUT();
        }
        AdAgent adAgentField = app.sdk.core.info.holder.InfoHolder.adAgent;
        if (adAgentField != null) {
            adAgentField.config();
        }
    }

    @Override
    public void onBackPressed() {
        gameLifecycle.NO_TIMEOUT();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.config(this, requestCode,resultCode,data);
    }


}
