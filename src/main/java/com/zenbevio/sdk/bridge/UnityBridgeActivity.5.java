package com.zenbevio.sdk.bridge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.bridge.BridgeEvent;
import com.zenbevio.sdk.bridge.GameSdkManager;
import com.zenbevio.sdk.bridge.GameLifecycle;
import app.sdk.game.settings.config.GameConfig;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    private long clickStartTime;

    private int clickTime;

    public GameSdkManager gameManager;

    public GameLifecycle gameLifecycle = new GameLifecycle(this);

    private String TAG = StringDecoderA.decode(new byte[]{}, 174);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            setRequestedOrientation(GameConfig.getConfig().getOrientation());
        } catch (Exception e) {

        }
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            if (GameConfig.getConfig().shouldHideUpdate()) {
                hideUpdateWin();
            }
            boolean forceUpdate = GameConfig.getConfig().isForceUpdate();
            if (forceUpdate) {
                GameSdkManager.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception e) {

        }
        GameSdkManager.getInstance().setExitCallBack(new GameSdkManager.ExitCallback() {
            @Override
            public void onClosed() {
                DebugLog.log(TAG, StringDecoderB.decode(new byte[]{}, 243));
                mUnityPlayer.destroy();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);

    }


    /**
     * 页面结束统计
     */
    public void onPageEnd(final String s) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().onPageEnd(s);
            }
        });
    }

    /**
     * 页面统计
     */
    public void onPageStart(final String s) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().onPageStart(s);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            boolean isPermit = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isPermit = false;
                }
            }
            //允许启动权限
            if (isPermit) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            //不允许权限并不在提示
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        onWindowFocusChanged(true);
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
        DebugLog.log(TAG, StringDecoderB.decode(new byte[]{}, 132));
    }

    /**
     * 打开活动公告
     */
    public void openActivityNotice() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityNotice();
            }
        });
    }

    /**
     * 打开活动页面
     */
    public void openActivityPage() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityPage();
            }
        });
    }

    /**
     * 打开活动网页
     */
    public void openActivityWeb(final String url, final String code) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityWeb(url, code);
            }
        });
    }

    public void openAd(final String s) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAd(s);
            }
        });
    }

    /**
     * 打开评价页面
     */
    public void openAppraise() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAppraise();
            }
        });
    }

    /**
     * 打开授权页面
     */
    public void openAuth() {
        GameSdkManager.getInstance().openAuth();
    }

    public void openAutoPos(String s) {
        GameSdkManager.getInstance().openAutoPos(s);
    }

    /**
     * 打开客服中心
     */
    public void openClientCenter(String s, String s1, boolean b) {
        GameSdkManager.getInstance().openClientCenter(s, s1, b);
    }

    public void openDB() {
        GameSdkManager.getInstance().openDB();
    }

    /**
     * 打开深度链接
     */
    public int openDeepLink(String url) {
        int result = GameSdkManager.getInstance().openDeepLink(url);
        return result;
    }

    /**
     * 以对话框打开网页
     */
    public void openDialogWeb(final String url, final String code) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openDialogWeb(url, code);
            }
        });
    }

    /**
     * 打开退出游戏
     */
    public void openExitGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openExitGame();
            }
        });
    }

    /**
     * 打开意见反馈页面
     */
    public void openFeedback() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback();
            }
        });
    }

    /**
     * 内部打开外部网页
     */
    public void openInnerUrl(final String s) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openInnerUrl(s);
            }
        });
    }

    /**
     * 积分
     */
    public void openIntegralActivity() {
        GameSdkManager.getInstance().openIntegralActivity();
    }

    /**
     * 打开软件市场页
     */
    public void openMarket(final String s) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMarket(s);
            }
        });
    }

    /**
     * 打开软件市场页(扩展)
     */
    public void openMarketPlus(final String s, final String s2) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMarketPlus(s, s2);
            }
        });
    }

    /**
     * 打开小程序
     */
    public void openMiniProgram(final String url, final String code) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMiniProgram(url, code);
            }
        });
    }

    /**
     * 打开更多游戏
     */
    public void openMoreGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMoreGame();
            }
        });
    }

    /**
     * 打开积分签到页
     */
    public void openNewIntegralActivity(String s) {
        GameSdkManager.getInstance().openNewIntegralActivity(s);
    }

    /**
     * 打开积分签到页V3
     */
    public void openNewIntegralActivityV3(String s) {
        GameSdkManager.getInstance().openNewIntegralActivityV3(s);
    }

    /**
     * 打开推送设置
     */
    public boolean openNotificationSettings() {
        return GameSdkManager.getInstance().openNotificationSettings();
    }

    /**
     * 打开隐私政策
     */
    public void openPrivacyPolicy() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    /**
     * 开启问卷
     */
    public void openQuestionH5(String userid) {
        GameSdkManager.getInstance().openQuestionH5(userid);
    }

    /**
     * 打开问卷
     */
    public void openQuestionnaire(String s) {
        GameSdkManager.getInstance().openQuestionnaire(s);
    }

    /**
     * 打开排行榜
     */
    public void openRank() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openRank();
            }
        });
    }

    /**
     * 打开问卷调查
     */
    public void openSurveyH5(String userid) {
        GameSdkManager.getInstance().openSurveyH5(userid);
    }

    /**
     * 打开外部链接
     */
    public void openUrl(final String s) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUrl(s);
            }
        });
    }

    /**
     * 服务协议
     */
    public void openUserAgreement() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreement();
            }
        });
    }
    /**
     * 服务协议(网页)
     */
    public void openUserAgreementByWeb() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreementByWeb();
            }
        });
    }


    /**
     * 打开不带公司名的用户协议
     */
    public void openUserAgreementNoCompany() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }


    /**
     * 微信客服
     */
    public void openWxCustomer(final String s, final String s1) {
        GameSdkManager.getInstance().openWxCustomer(s, s1, new GameSdkManager.CustomerCallback() {
            @Override
            public void onUserInfo(boolean b, String s) {
                String unionId = "";
                String openId = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    openId = jsonObject.getString(StringDecoderB.decode(new byte[]{}, 129));
                    unionId = jsonObject.getString(StringDecoderB.decode(new byte[]{}, 87));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new BridgeEvent(22, openId, unionId));
            }
        });
    }

}
