package com.zenbevio.sdk.bridge;

import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import app.sdk.bridge.AdContext;
import app.sdk.bridge.SurveyBridge;
import app.sdk.core.util.codec.DataDecoder;

// Unity-facing entry points for profile, purchase, ad and certification calls, forwarded to the SDK.
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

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
                if (!adtype.equals(StringDecoder.decode(new byte[]{}, 155))) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 97) + errcode);

                    if (errcode == 0) {
                        AdResultCall(true, ad);
                    } else {
                        AdResultCall(false, ad);
                    }
                }
            }
        }
    }

    public void applicationExit() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().applicationExit();
            }
        });
    }

    public void closeAd(final String type) {

        MainThreadRunner.post(new Runnable() {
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

        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                SurveyBridge.getInstance().closeAccount();
            }
        });
    }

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

    public void authCertifyCallUnity(final String certInfo) {

        Logger2.debug(TAG, certInfo);

        if (!TextUtils.isEmpty(certInfo)) {

            int resultCode = 1;

            int isAdult = 0;
            try {

                JSONObject jo = new JSONObject(certInfo);
                if (jo.has(StringDecoder2.decode(new byte[]{}, 224))) {
                    resultCode = jo.getInt(StringDecoder.decode(new byte[]{}, 47));

                    if (resultCode == 0) {
                        if(jo.has(StringDecoder.decode(new byte[]{}, 75))) {

                            String data = jo.getString(StringDecoder2.decode(new byte[]{}, 199));
                            data = DataDecoder.decode(data);
                            JSONObject joCertData = new JSONObject(data);
                            if (joCertData.has(StringDecoder2.decode(new byte[]{}, 206))) {
                                isAdult = joCertData.getInt(StringDecoder2.decode(new byte[]{}, 244));
                            }
                        }
                    }
                }
            } catch (JSONException e) {

                Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 162));
            } finally {

                UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 58), resultCode + StringDecoder.decode(new byte[]{}, 3) + certInfo + StringDecoder2.decode(new byte[]{}, 89) + isAdult);
            }

        } else {
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 156) + certInfo + StringDecoder2.decode(new byte[]{}, 99));
        }
    }

    public void downloadApp(String appId) {
        SurveyBridge.getInstance().downloadApp(appId);
    }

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

    private String TAG = StringDecoder.decode(new byte[]{}, 174);
}
