/*
 * Opens the pay info as a URI through an intent whose action is decoded at runtime, then blocks on
 * the fragment's lock. When HyQQWapFragment.onResume notifies that lock, the task posts a result
 * query to the UI thread. If startActivity fails, a toast is shown and the dialog dismissed, yet
 * the thread still goes on to wait. An interruption reports 183 and dismisses the dialog, and the
 * query is then still queued.
 */
package com.xiaomi.hy.dj.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import guard.decoder.decoder.text.text.StringDecoder;
import guard.decoder.decoder.text.text.StringDecoder2;

public class HyQQWapFragment$1 implements Runnable {
    public final HyQQWapFragment fragment;
    public final String payInfo;
    public final String payType;

    public HyQQWapFragment$1(HyQQWapFragment fragment, String payInfo, String payType) {
        this.fragment = fragment;
        this.payInfo = payInfo;
        this.payType = payType;
    }

    public void run() {
        try {
            Uri content_url = Uri.parse(this.payInfo);
            Intent intent = new Intent(StringDecoder.decode(new byte[0], 130), content_url);
            // startActivity is called from this worker thread, and any failure here falls through
            // to the catch block below.
            this.fragment.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(HyQQWapFragment$1.this.fragment.getActivity(), StringDecoder.decode(new byte[0], 182), 0).show();
                    HyQQWapFragment$1.this.fragment.dismissDialog();
                }
            });
        }
        // Blocks until onResume notifies the lock
        synchronized (this.fragment.lock) {
            try {
                // wait releases the monitor while blocked, and a notify issued before this point
                // is not remembered.
                this.fragment.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                ReporterUtils.getInstance().report(183);
                this.fragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        HyQQWapFragment$1.this.fragment.dismissDialog();
                    }
                });
            }
        }
        // Runs after a normal wake-up and also after an interruption.
        this.fragment.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Logger.d(Logger.DEF_TAG, StringDecoder2.decode(new byte[0], 71));
                HyQQWapFragment$1.this.fragment.dialog.setMessage(StringDecoder2.decode(new byte[0], 182));
                HyQQWapFragment$1.this.fragment.queryResult(HyQQWapFragment$1.this.payType, 4000, 1000);
            }
        });
    }
}
