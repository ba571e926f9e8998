package com.zenbevio.sdk.bridge;
import android.util.Log;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import app.sdk.bridge.SurveyBridge;
import app.sdk.bridge.ActivityLifecycle;
import app.sdk.bridge.ItemRecord;
import app.sdk.common.text.log.Logger2;
import app.common.common.text.text.StringDecoder;
import app.common.common.text.text.StringDecoder2;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    public SurveyBridge gameManager;
    public ActivityLifecycle gameLifecycle = new ActivityLifecycle(this);
    private String TAG = StringDecoder.decode(new byte[]{}, 174);

    private long clickStartTime;

    private int clickTime;

    //SDK获取异常订单
    public ArrayList<Integer> payList = new ArrayList<>();
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return SurveyBridge.getInstance().checkHasCutout();

    }

    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return SurveyBridge.getInstance().getScreenSafeRect();

    }

    private void requestPermissionsCallUnity(int requestCode, String permissions[], int[] grantResults, int vaildType) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < permissions.length; i++) {
                String json = StringDecoder.decode(new byte[]{}, 62) + permissions[i]
                        + StringDecoder2.decode(new byte[]{}, 4) + grantResults[i]
                        + StringDecoder2.decode(new byte[]{}, 123);
                jsonArray.put(new JSONObject(json));
            }

            jsonObject.put(StringDecoder2.decode(new byte[]{}, 164), requestCode);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 177), vaildType);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 150), jsonArray);
            Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 246) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 90),
                    StringDecoder.decode(new byte[]{}, 0), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void AdClickedCall(String adId) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 93),
                StringDecoder2.decode(new byte[]{}, 51), adId);
    }

    public void AdResultCall(boolean adType, ItemRecord adResult) {
        String temp = String.format(StringDecoder2.decode(new byte[]{}, 14), adResult.getAdId(), adType, adResult.getPlacementId(),
                adResult.getAdValue(), adResult.getPlacementName(), adResult.getEcpm(), adResult.getFillInfo(), adResult.getErrorCode());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 245),
                StringDecoder2.decode(new byte[]{}, 171), temp);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 135),
                StringDecoder.decode(new byte[]{}, 5), adResult.toString());

    }

    public void PayResultCallUnity(String result, int payId, String info, String tradeId) {
        String info2 = StringDecoder.decode(new byte[]{}, 28);
        if (result.equals(StringDecoder2.decode(new byte[]{}, 81))) {
            //存入本地的已经成功没有发货的订单
            payList.add(payId);
            tradeList.add(tradeId + StringDecoder.decode(new byte[]{}, 70) + payId);
            tradeInfoList.add(tradeId + StringDecoder.decode(new byte[]{}, 46) + payId
                    + StringDecoder.decode(new byte[]{}, 99) + info);
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 227) + tradeId + StringDecoder2.decode(new byte[]{}, 78)
                    + payId + StringDecoder.decode(new byte[]{}, 182) + info);
            info2 = payId + StringDecoder2.decode(new byte[]{}, 204) + info;
        } else if (result.equals(StringDecoder.decode(new byte[]{}, 125))) {
            info2 = payId + StringDecoder2.decode(new byte[]{}, 80) + info;
        } else if (result.equals(StringDecoder2.decode(new byte[]{}, 14))) {
            info2 = payId + StringDecoder2.decode(new byte[]{}, 85) + info;
        }
        info2 += StringDecoder2.decode(new byte[]{}, 170) + tradeId;
        Log.e(TAG, StringDecoder2.decode(new byte[]{}, 249) + info2);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 68),
                StringDecoder.decode(new byte[]{}, 54), info2);
    }

    public boolean CDKeyIsSupport() {
        return SurveyBridge.getInstance().CDKeyIsSupport();
    }

    public String[] GetLostTradeIdList() {

        String[] strArray = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 108) + tradeList.get(i));
            strArray[i] = tradeList.get(i);
        }
        return strArray;
    }

    public String[] GetLostTradeInfoList() {

        String[] strArray = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            strArray[i] = tradeInfoList.get(i);
        }
        return strArray;
    }

    public void ClearTradeIdList(String tradeId) {

        for (int i = 0; i < tradeList.size(); i++) {
            String id = tradeList.get(i);
            if (id.contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            String id = tradeInfoList.get(i);
            if (id.contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }


    public int[] GetPayList() {
        int[] strArray = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            strArray[i] = payList.get(i);
        }
        return strArray;
    }

    public void ClearPayList(int payId) {
        for (int i = 0; i < payList.size(); i++) {
            int pId = payList.get(i);
            if (pId == payId) {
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

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        SurveyBridge.getInstance().TJEventValue(eventId, params, value);
    }

    public void TJPayCharge(String orderId, int yR, int gold) {
        SurveyBridge.getInstance().reportPayResult(orderId, SurveyBridge.getInstance().getDefaultPayType(), yR, gold);
    }

    public void TJChargeResult(String eventId) {
        SurveyBridge.getInstance().TJChargeResult(eventId);
    }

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
}
