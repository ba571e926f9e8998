package app.core.base.service.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.braratra.WebViewActivity;

import sdk.core.base.base.config.Config;
import sdk.core.util.text.codec.StringDecoder2;

// The consent screen's settings, read from the application's <meta-data>, and the way its links open.
public class AgreementConfig {

    private static final AgreementConfig instance = new AgreementConfig();

    private Bundle settings = new Bundle();

    public static AgreementConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                settings = metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public int getOrientation() {
        return Config.getSettings().getOrientation();
    }

    // The kinds of data the game uses, comma-separated in agreement.tips; null when none is set.
    public String[] getTips() {
        String tips = settings.getString("agreement.tips");
        return TextUtils.isEmpty(tips) ? null : tips.split(",");
    }

    // The age-rating icon: 0 none, 1 to 3 one of the three icons.
    public int getFlag() {
        return settings.getInt("agreement.age_flag", 0);
    }

    // How refusal is handled (1 to 6); -1 when not set.
    public int getState() {
        return settings.getInt("agreement.state", -1);
    }

    // The child-privacy policy; empty when the game has none.
    public String getAgreementUrl() {
        return settings.getString("agreement.child_url", "");
    }

    public String getPrivacyUrl() {
        return settings.getString("agreement.privacy_url");
    }

    public String getUserAgreementUrl() {
        return settings.getString("agreement.user_url");
    }

    // The page that explains the age-rating icon of the given flag.
    public String getUrl(Context context, int flag) {
        return flag > 0 ? settings.getString("agreement.age_url") : null;
    }

    // Opens the url in the in-app web view.
    public void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // the web view reads its page from this extra (WebViewActivity.onCreate)
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 17), url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
