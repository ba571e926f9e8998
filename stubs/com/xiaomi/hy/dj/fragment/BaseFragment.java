// Stand-in for the payment SDK's pay-screen base (a billing service, not rebuilt): shows a progress dialog, passes
// result codes to the listener, and asks a pretend pay server about the order. The server answers unpaid; only a
// test's own call to answerPaid may set another answer.
package com.xiaomi.hy.dj.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /** Code passed to the listener when the pay server says the order is paid. */
    public static final int PAY_SUCCESS = 0;

    public interface PayListener {
        void onPayResult(int code);
    }

    private static volatile boolean paid;
    public ProgressDialog dialog;
    private PayListener listener;

    /** Test hook: the pay server's answer to the next order queries. */
    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.show();
    }

    public abstract void onPay(String payType, String payInfo, String payPath);

    public abstract void onQuery(String payType);

    public void callbackErrorcode(int code) {
        if (listener != null) {
            listener.onPayResult(code);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Asks the pay server about the order; an unpaid order goes to the screen's own onQuery. */
    public void queryResult(String payType, int timeoutMs, int intervalMs) {
        if (paid) {
            callbackErrorcode(PAY_SUCCESS);
        } else {
            onQuery(payType);
        }
        dismissDialog();
    }
}
