package app.core.base.service.agreement;

import android.app.Activity;

import app.core.base.service.config.AgreementConfig;

// Opens the agreement pages and tells how the consent screen handles refusal.
public class AgreementPages {

    private static final AgreementPages instance = new AgreementPages();

    public static AgreementPages getInstance() {
        return instance;
    }

    // company: the index of the publishing company; one set of pages is configured, so it picks none.
    public void openPrivacyPolicy(Activity activity, int company) {
        AgreementConfig.getInstance().openUrl(activity, AgreementConfig.getInstance().getPrivacyUrl());
    }

    public void openUserAgreement(Activity activity, int company) {
        AgreementConfig.getInstance().openUrl(activity, AgreementConfig.getInstance().getUserAgreementUrl());
    }

    public void openChildPolicy(Activity activity, int company) {
        AgreementConfig.getInstance().openUrl(activity, AgreementConfig.getInstance().getAgreementUrl());
    }

    // -1 when the settings do not say.
    public int getAgreementState() {
        return AgreementConfig.getInstance().getState();
    }
}
