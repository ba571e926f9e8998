/*
 * Works with HyQQWapFragment$1: onPay starts that task on a new thread, onResume wakes it through
 * the shared lock, and onQuery reports and calls back code 181 for a matching pay type.
 */
package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import guard.decoder.decoder.text.text.StringDecoder;

public class HyQQWapFragment extends BaseFragment {
    public static final String TAG = null;
    /**
     * Empty array used only as the monitor shared with the pay thread.
     */
    byte[] lock = new byte[0];

    public void onPay(String paytype, String payInfo, String payPath) {
        new Thread(new HyQQWapFragment$1(this, payInfo, paytype)).start();
    }

    public void onQuery(String paytype) {
        if (paytype.equals(StringDecoder.decode(new byte[0], 102))) {
            ReporterUtils.getInstance().report(181);
            callbackErrorcode(181);
        }
    }

    public void onResume() {
        super.onResume();
        synchronized (this.lock) {
            // notify wakes a single waiting thread, so with several pay threads waiting only one
            // continues.
            this.lock.notify();
        }
    }
}
