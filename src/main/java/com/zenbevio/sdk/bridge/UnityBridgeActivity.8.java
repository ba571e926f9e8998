package com.zenbevio.sdk.bridge;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Iterator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import app.sdk.bridge.SurveyBridge;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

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
        String result = SurveyBridge.getInstance().wordFilter(params);
        return result;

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
        try {
            if(!TextUtils.isEmpty(key)){
                HashMap<String,String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(key);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String keyName =  iterator.next().toString();
                    String keyValue = jsonObject.getString(keyName);
                    if(!TextUtils.isEmpty(keyName)){
                        map .put(keyName,keyValue);
                    }
                }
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
        SurveyBridge.getInstance().TJPay(Double.parseDouble(currencyAmount), Double.parseDouble(currencyType), paySource);
    }

    public void TJPayAndBuy(String currencyAmount, String itemId, int paySource, String currencyType, int itemNumber) {
        SurveyBridge.getInstance().TJPayAndBuy(Double.parseDouble(currencyAmount), itemId, paySource, Double.parseDouble(currencyType), itemNumber);
    }

    /**
     * 投放系统登录
     */
    public void gameSystemLogin(String appId, String userId, String showType, int mobile, int clientid, int reportNum, int msgId, HashMap<String, String> map, String deviceType, String deviceId, String devicePkgn) {
               SurveyBridge.getInstance().gameSystemLogin(1001,"",appId,userId,showType,mobile,clientid,reportNum,msgId,map,deviceType,deviceId,devicePkgn);
    }

    /**
     * 投放系统查询
     */
    public void gameSystemQuery(String showType, String appId, String userId, String deviceType, int mobile, int clientid, int reportNum, int msgId, String deviceId, String devicePkgn, String imeil, String deviceImel) {
        SurveyBridge.getInstance().gameSystemLogin(1002,showType,appId,userId,deviceType,mobile,clientid,reportNum,msgId,deviceId,devicePkgn,imeil,deviceImel);
    }

    /**
     * 投放系统上报
     */
    public void gameSystemReport(String appId, int mobile, int clientid, int reportNum, String msgId, String deviceId, String devicePkgn) {
        SurveyBridge.getInstance().gameSystemReport(2001,appId,mobile, clientid, reportNum,msgId, deviceId,devicePkgn);
    }

    public void netCashGetRequireWithDraw(String popId, String userId, float limit) {
        SurveyBridge.getInstance().netCashGetRequireWithDraw(popId,userId,limit);
    }

    public void netCashLimitWithdraw(String popid, int type, float amount) {
        SurveyBridge.getInstance().netCashLimitWithdraw(popid,type,amount);
    }

    public void netCashWithdraw(String popid, int type, float amount) {
        SurveyBridge.getInstance().netCashWithdraw(popid,type,amount);
    }

    /**
     * 打开广告
     */
    public void openAd(final String tj, final int If, final int param1, final int signature, final int size) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openAd(tj,If,param1,signature,size);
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
    public void openYsAd(final String tj, final int If, final int param1, final int signature,
                         final int size,final int ysAdXmlLayout){

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().openYsAdLimitSize(tj,If,param1,signature,size,ysAdXmlLayout);
            }
        });
    }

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
        try {
            JSONObject object = new JSONObject(params);
            Iterator<String> keys = object.keys();
            HashMap<String, String> tt = new HashMap<>();
            while (keys.hasNext()) {
               String key  = keys.next();
               tt.put(key,object.getString(key));
            }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String param) {

        // 按事件内容把取出的参数发给Unity
        if(!TextUtils.isEmpty(param)&&param.contains(StringDecoder2.decode(new byte[]{}, 82))){
            String str = param.split(StringDecoder2.decode(new byte[]{}, 235))[1];
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 13),str);
            return;
        }

        if(!TextUtils.isEmpty(param)&&param.contains(StringDecoder2.decode(new byte[]{}, 54))){
            String str = param.split(StringDecoder2.decode(new byte[]{}, 35))[1];
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 181),StringDecoder2.decode(new byte[]{}, 1)+str);
            return;
        }

        if(!TextUtils.isEmpty(param)&&param.contains(StringDecoder2.decode(new byte[]{}, 167))){
            String str = param.split(StringDecoder2.decode(new byte[]{}, 161))[1];
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 35),StringDecoder2.decode(new byte[]{}, 35)+str);
            return;
        }

    }

    // 不声明受检异常而直接抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
