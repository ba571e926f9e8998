package com.zenbevio.sdk.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Method;
import java.util.HashMap;
import app.sdk.bridge.GameSdkFacade;
import app.sdk.bridge.util.DebugDialog;
import app.sdk.core.common.config.ConfigStore;
import app.sdk.core.ui.util.DensityUtil;

/**
 * Activity that extends UnityPlayerActivity and bridges calls between Unity and the game SDK.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    private String TAG = StringDecoder.decode(new byte[]{}, 174);

    public void requestPermissions(String backCall) {
        GameSdkFacade.getInstance().requestPermissions(backCall);
    }

    public void requestPushInfoCallUnity(boolean isPush) {
        String isOpenPush = isPush
                ? StringDecoder.decode(new byte[]{}, 160)
                : TextDecoder.decode(new byte[]{}, 204);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 85),
                StringDecoder.decode(new byte[]{}, 164), isOpenPush);
    }

    public void requestPvpInfoCallUnity(int isJoin, String id, String gameId) {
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
        GameSdkFacade.getInstance().requestXyxConfig(id);
    }

    public void setALiYunUpData(String fileName) {
        GameSdkFacade.getInstance().setALiYunUpData(fileName);
    }

    public void setAccountId(String accountId) {
        GameSdkFacade.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean isForce) {
        GameSdkFacade.getInstance().setAuthForceClose(isForce);
    }

    public void setCommonParameter(String json) {
        GameSdkFacade.getInstance().setCommonParameter(json);
    }

    public void setConsumeOrderSwitch(boolean onOff) {
        GameSdkFacade.getInstance().setConsumeOrderSwitch(onOff);
    }

    public void setDebug(boolean isDebug) {
        GameSdkFacade.getInstance().setDebug(isDebug);
    }

    public void setDomainType(int type) {
        GameSdkFacade.getInstance().setDomainType(type);
    }

    public void setGameName(String name) {
        GameSdkFacade.getInstance().setGameName(name);
    }

    public void setGameSystemUrl(String urlPath) {
        GameSdkFacade.getInstance().setGameSystemUrl(urlPath, TextDecoder.decode(new byte[]{}, 17));
    }

    public void setHideAdFlag(int hideAdFlag) {
        GameSdkFacade.getInstance().setHideAdFlag(hideAdFlag);
    }

    public void setKeyEnable(boolean b) {
        GameSdkFacade.getInstance().setKeyEnable(b, 0L);
    }

    public void setLogFlag(boolean logFlag) {
        GameSdkFacade.getInstance().setLogFlag(logFlag);
    }

    public void setNodeInfo(String nodeInfo) {
        GameSdkFacade.getInstance().setNodeInfo(nodeInfo);
    }
    public void setPayWxFirst() {
        GameSdkFacade.getInstance().setPayWxFirst();
    }
    public void setPayZfbFirst() {
        GameSdkFacade.getInstance().setPayZfbFirst();
    }
    public void setSceneName(String sceneName) {
        GameSdkFacade.getInstance().setSceneName(sceneName);
    }

    public void setTjParameter(String json) {
        GameSdkFacade.getInstance().setTjParameter(json);
    }

    public void setTrackArtifact(String trackArtifact) {
        GameSdkFacade.getInstance().setTrackArtifact(trackArtifact);
    }

    public void share(final HashMap<String, String> shareParams) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().share(shareParams);
            }
        });
    }

    public void shockPhone() {
        GameSdkFacade.getInstance().shockPhone();
    }
    public void shockPhoneTime(long time) {
        GameSdkFacade.getInstance().shockPhoneTime(time);
    }
    public void showMsgAD(String msgContext, String backCall) {
        GameSdkFacade.getInstance().showMsgAD(msgContext, backCall);
    }
    public void showPayFailDialog() {
        GameSdkFacade.getInstance().showPayFailDialog();
    }

    public void showToast(final String message) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().showToast(message);
            }
        });
    }
    public void showYXDebugDialog() {
        DebugDialog.getInstance().show();
    }
    public void startLevel(final String levelName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().startLevel(levelName);
            }
        });
    }
    public void sumbitRankData(final String boardName, final int rankCount, final int score, final int rankCountsID, final int scoreID) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().sumbitRankData(boardName, rankCount, score, rankCountsID, scoreID);
            }
        });
    }

    private long clickStartTime; // 开始点击的时间戳
    private int clickTime; // 点击次数
    public void test() {

        final FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - clickStartTime < 2000L) { // 两次间隔时间小于2s，点击次数增加
                    clickTime += 1;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0L;
                        Logger2.config(TAG, StringDecoder.decode(new byte[]{}, 45));
                        String className = ConfigStore.getInstance().getValue(TextDecoder.decode(new byte[]{}, 199));
                        Logger2.config(TAG, TextDecoder.decode(new byte[]{}, 130) + className);
                        try {
                            Class<?> clazz = Class.forName(className);
                            Object object = clazz.newInstance();
                            Class[] cArgs = new Class[1];
                            cArgs[0] = Activity.class;
                            Object[] objects = new Object[1];
                            objects[0] = UnityBridgeActivity.this;
                            String methodName = ConfigStore.getInstance().getString(TextDecoder.decode(new byte[]{}, 37),
                                    StringDecoder.decode(new byte[]{}, 122));
                            if (TextUtils.isEmpty(methodName)) {
                                methodName = TextDecoder.decode(new byte[]{}, 54);
                            }
                            Method action = clazz.getMethod(methodName, cArgs);
                            action.invoke(object, objects);
                        } catch (Exception e) {
                            Logger2.config(TAG, TextDecoder.decode(new byte[]{}, 248) + e.toString());
                        }
                    }
                } else {// 点击间隔时间大于2S，则记录当前点击时间。
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                Logger2.config(TAG, StringDecoder.decode(new byte[]{}, 194) + clickTime);

            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(this, 10.0F),
                DensityUtil.dp2px(this, 60.0F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        this.addContentView(frameLayout, layoutParams);
    }



    // 未发货订单处理回调
    public void unshippedCallUnity(String orderIds, String backCall) {
        Logger2.warn(TAG, StringDecoder.decode(new byte[]{}, 241) + orderIds
                + TextDecoder.decode(new byte[]{}, 133) + backCall);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 145),
                TextDecoder.decode(new byte[]{}, 180),
                StringDecoder.decode(new byte[]{}, 64) + orderIds
                + StringDecoder.decode(new byte[]{}, 29) + backCall);
    }


    public void updateADCfg() {
        GameSdkFacade.getInstance().updateADCfg();
    }
}
