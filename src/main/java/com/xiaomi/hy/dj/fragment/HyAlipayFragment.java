/*
 * Starts a payment by passing the pay info and type to a HyAlipayFragment$1 task on a new thread,
 * and answers a query by reporting and calling back code 169 when the pay type matches a decoded
 * value.
 */
package com.xiaomi.hy.dj.fragment;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import guard.decoder.decoder.text.text.StringDecoder;
import guard.decoder.decoder.text.text.StringDecoder2;

public class HyAlipayFragment extends BaseFragment {
    public static final String TAG = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onPay(String paytype, String payInfo, String payPath) {
        Logger.e(Logger.DEF_TAG, StringDecoder2.decode(new byte[0], 95) + payInfo + StringDecoder.decode(new byte[0], 226) + payPath);
        // The reflective pay call in the task blocks until it returns, so it runs off the main
        // thread, and payPath is only logged.
        new Thread(new HyAlipayFragment$1(this, payInfo, paytype)).start();
    }

    public void onQuery(String paytype) {
        Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[0], 111) + paytype);
        // Any other pay type returns without a callback, and a null paytype throws here.
        if (paytype.equals(StringDecoder2.decode(new byte[0], 167))) {
            Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[0], 19));
            ReporterUtils.getInstance().report(169);
            callbackErrorcode(169);
        }
    }
}
