/*
 * Sets up the ad mediation SDK once per process through a lazily created shared instance. A call
 * to init returns at once if an earlier attempt succeeded. Otherwise it builds a config from the
 * debug flag and the running package, logs one value from a tracking action, and starts the SDK.
 * The first SDK result for that attempt sets the initialized flag and posts the caller's callback
 * to the main thread.
 */
package ad.template.listener;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.netstate.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import ad.common.base.util.text.StringDecoder;
import ad.common.base.util.text.TextDecoder;
import ad.sdk.core.app.holder.ApplicationHolder;
import app.cache.ip.city.AdManager.MainThread;
import ad.sdk.core.util.helper.Logger2;

public class NativeAdView {
    public static NativeAdView instance;
    public String logPrefix;
    /**
     * Counts SDK results already handled for the current attempt: init resets it to 0, and the
     * first result raises it to 1.
     */
    public int pendingCount;
    /**
     * True only after the SDK has reported success. A failure leaves it false, so the next init
     * call runs the full setup again.
     */
    public boolean initialized;

    /**
     * Its one method runs after init finishes: posted to the main thread for a fresh attempt, or
     * on the caller's thread when already initialized.
     */
    public interface InitCallback {
        void onSuccess();
    }

    public NativeAdView() {
        this.logPrefix = StringDecoder.decode(new byte[]{}, 38);
        this.pendingCount = 0;
        this.initialized = false;
    }

    /**
     * Every caller after the first gets the same object, so the flag and counter are shared across
     * all init calls.
     */
    public static NativeAdView getInstance() {
        if (instance == null) {
            instance = new NativeAdView();
        }
        return instance;
    }

    /**
     * Reads the label of the running app from its own package info and passes it to the SDK as the
     * channel. It returns an empty string if the package lookup fails.
     */
    public String defaultName() {
        try {
            Context app = ApplicationHolder.getInstance().getApplication();
            PackageManager pm = app.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(app.getPackageName(), 0);
            CharSequence name = pm.getApplicationLabel(ai);
            return name.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void init(String appId, final InitCallback listener) {
        // Already set up, so the SDK is not started again and the callback runs immediately on the
        // calling thread.
        if (this.initialized) {
            if (listener != null) {
                listener.onSuccess();
            }
            String prefix = this.logPrefix + TextDecoder.decode(new byte[]{}, 34);
            Logger2.log(TextDecoder.decode(new byte[]{}, 128), prefix);
            return;
        }
        // a new try waits for its own first answer
        this.pendingCount = 0;

        // Staging is on only when the running package name equals one fixed decoded value.
        boolean testMode = TextUtils.equals(
                ApplicationHolder.getInstance().getApplication().getPackageName(),
                StringDecoder.decode(new byte[]{}, 181)
        );
        String channel = this.defaultName();
        // Only a flag of exactly 1 turns debug on; 0, 2 or any other value leaves it off.
        boolean debug = DeviceInfo.getDebugFlag() == 1;

        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(debug)
                .setStaging(testMode)
                .build();

        // The value read here is used only in the log line below. Any exception is swallowed, so
        // this lookup can never stop the SDK from starting.
        try {
            String configUrl = new BaseAction.Builder(
                    ApplicationHolder.getInstance().getApplication()
            ).action(TextDecoder.decode(new byte[]{}, 217)).tagId("").triggerId("").build().mContent.optString(
                    StringDecoder.decode(new byte[]{}, 165)
            );
            Logger2.log(
                    TextDecoder.decode(new byte[]{}, 179),
                    this.logPrefix + TextDecoder.decode(new byte[]{}, 179) + configUrl
            );
        } catch (Exception ignored) {
        }

        MiMoNewSdk.init(
                ApplicationHolder.getInstance().getApplication(),
                appId, channel, config,
                new IMediationConfigInitListener() {
                    @Override
                    public void onFailed(int errorCode) {
                        String prefix = NativeAdView.this.logPrefix + TextDecoder.decode(new byte[]{}, 84);
                        Logger2.log(
                                TextDecoder.decode(new byte[]{}, 241),
                                prefix + errorCode
                        );
                        // Only the first SDK result is forwarded to the callback.
                        if (NativeAdView.this.pendingCount == 0) {
                            // After this the counter is 1. For example, a later onSuccess for the
                            // same attempt sees 1 and neither changes the flag nor calls the
                            // listener again.
                            NativeAdView.this.pendingCount++;
                            NativeAdView.this.initialized = false;
                            // Posting hands the callback to the main thread, whatever thread the
                            // SDK reports on.
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess() {
                        String prefix = NativeAdView.this.logPrefix + StringDecoder.decode(new byte[]{}, 238);
                        Logger2.log(
                                StringDecoder.decode(new byte[]{}, 35),
                                prefix
                        );
                        if (NativeAdView.this.pendingCount == 0) {
                            NativeAdView.this.pendingCount++;
                            // Later init calls see this and take the early-return path.
                            NativeAdView.this.initialized = true;
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }
}
