package app.cache.store2.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.fy.bzwzl.mi.R;

// Base of the phone-account screens: the handler of the delayed field checks, the result of the last
// code check, the progress dialog of a request, and the error toast.
public class SmsVerifyMobile extends Activity {

    // The phone number of the last account changed on this device.
    public static final PhoneCache lastPhone = new PhoneCache();

    public Handler client;
    // The result of the last check of the entered code: the OK word or the message to show.
    public String codeCheckResult = "";
    public ProgressDialog progressDialog;

    public final Runnable phoneCheck = new Runnable() {
        @Override
        public void run() {
            showError(getString(R.string.sms_phone_check));
        }
    };

    public final Runnable passwordCheck = new Runnable() {
        @Override
        public void run() {
            showError(getString(R.string.sms_password_check));
        }
    };

    public final Runnable codeCheck = new Runnable() {
        @Override
        public void run() {
            showError(codeCheckResult);
        }
    };

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public static final class PhoneCache {
        private volatile String phone;

        // Keeps the phone number.
        public void set(String phone) {
            this.phone = phone;
        }
    }
}
