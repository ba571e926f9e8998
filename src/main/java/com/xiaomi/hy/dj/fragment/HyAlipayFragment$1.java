/*
 * Performs a payment on a worker thread by loading a task class whose name is decoded at runtime,
 * constructing it with the fragment's activity, and invoking a method that takes the pay info and
 * the value true. The returned string is wrapped in a PayResult, and its status is compared with
 * two decoded values. The first match starts a result query, while the second match and any other
 * status report codes 192 and 191 and close the dialog. Every follow-up is posted with
 * runOnUiThread, so the fragment's dialog and callbacks are only touched on the main thread.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Method;

import guard.decoder.decoder.text.text.StringDecoder;
import guard.decoder.decoder.text.text.StringDecoder2;

/**
 * Holds the fragment, pay info and pay type captured when HyAlipayFragment.onPay starts the
 * thread.
 */
public class HyAlipayFragment$1 implements Runnable {
    public final HyAlipayFragment fragment;
    public final String payInfo;
    public final String payType;

    public HyAlipayFragment$1(HyAlipayFragment fragment, String payInfo, String payType) {
        this.fragment = fragment;
        this.payInfo = payInfo;
        this.payType = payType;
    }

    public void run() {
        try {
            // The pay task class is loaded and invoked by reflection
            Class taskClass = Class.forName(StringDecoder2.decode(new byte[0], 60));
            // The task class must expose a public constructor that takes exactly one Activity, or
            // getConstructor throws and the catch block below runs.
            Object instance = taskClass.getConstructor(new Class[]{Activity.class}).newInstance(new Object[]{this.fragment.getActivity()});
            // The looked-up method must take a String and a primitive boolean, which is why
            // Boolean.TYPE is used here rather than Boolean.class.
            Method m = taskClass.getMethod(StringDecoder2.decode(new byte[0], 101), new Class[]{String.class, Boolean.TYPE});
            // The result of the invocation is cast to String, so a method returning any other type
            // throws a ClassCastException here.
            PayResult pr = new PayResult((String) m.invoke(instance, new Object[]{this.payInfo, Boolean.valueOf(true)}));
            // A null status makes the equals calls below throw, and that exception is caught at
            // the end of run.
            String state = pr.getResultStatus();
            Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[0], 251) + pr.toString());
            if (state.equals(StringDecoder.decode(new byte[0], 87))) {
                this.fragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Logger.d(Logger.DEF_TAG, StringDecoder2.decode(new byte[0], 71));
                        HyAlipayFragment$1.this.fragment.dialog.setMessage(StringDecoder2.decode(new byte[0], 182));
                        // Passes the stored pay type on, so the query checks the same payment that
                        // was just started.
                        HyAlipayFragment$1.this.fragment.queryResult(HyAlipayFragment$1.this.payType, 4000, 1000);
                    }
                });
            } else if (state.equals(StringDecoder.decode(new byte[0], 201))) {
                this.fragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Logger.d(Logger.DEF_TAG, StringDecoder2.decode(new byte[0], 215));
                        // The same code, 192, is given to the reporter and to the fragment
                        // callback, so both always agree.
                        ReporterUtils.getInstance().report(192);
                        HyAlipayFragment$1.this.fragment.callbackErrorcode(192);
                        HyAlipayFragment$1.this.fragment.dismissDialog();
                    }
                });
            } else {
                // Catches every status that matches neither decoded value, including unexpected
                // ones, and maps it to code 191.
                this.fragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[0], 20));
                        ReporterUtils.getInstance().report(191);
                        HyAlipayFragment$1.this.fragment.callbackErrorcode(191);
                        HyAlipayFragment$1.this.fragment.dismissDialog();
                    }
                });
            }
        } catch (Exception e) {
            // Failures in class lookup, construction, invocation or status comparison all end here
            // and are only logged.
            e.printStackTrace();
            Logger.e(StringDecoder.decode(new byte[0], 102), StringDecoder2.decode(new byte[0], 124));
        }
    }
}
