// Stand-in for the mediation ad SDK's request settings (ad network, not rebuilt): the fields and setters the project sets.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int rewardCount;
    public int sloganColor;
    public boolean supportDeeplink;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;
    public Activity activity;
    public ViewGroup splashContainer;

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSplashActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        this.splashContainer = container;
    }
}
