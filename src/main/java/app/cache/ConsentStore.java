package app.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralmevio.ui.AgreementDialogActivity;

// Keeps the player's consent to the agreements and shows the consent screen until it is given.
public class ConsentStore {

    // Told how the consent screen ended: dismiss() on agreement, close() on refusal.
    public interface ConsentListener {
        void dismiss();

        void close();
    }

    private static final String PREFS = "agreement";
    private static final String AGREED = "agreed";

    private static ConsentStore instance;

    private final SharedPreferences prefs;

    // The listener of the consent screen now shown, or null.
    public ConsentListener listener;

    private ConsentStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ConsentStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentStore(context);
        }
        return instance;
    }

    public boolean isAgreed() {
        return prefs.getBoolean(AGREED, false);
    }

    public void recordAgreement() {
        prefs.edit().putBoolean(AGREED, true).apply();
    }

    // The player refused: no consent is kept.
    public void clearAgreement() {
        prefs.edit().remove(AGREED).apply();
    }

    // Shows the consent screen unless consent was already given; the listener hears how it ended.
    public void showConsent(Activity activity, ConsentListener listener) {
        if (isAgreed()) {
            listener.dismiss();
            return;
        }
        this.listener = listener;
        activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
    }
}
