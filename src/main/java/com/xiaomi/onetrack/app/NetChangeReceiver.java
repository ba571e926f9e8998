/*
 * Receives broadcasts and, when the action matches either of two expected actions, writes a debug
 * log line whose text depends on which of them arrived; it has no other effect.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import protection.runtime.runtime.decoder.StringDecoder;
import protection.runtime.runtime.decoder.StringDecoder2;

public final class NetChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 159)) || action.equals(StringDecoder.decode(new byte[]{}, 180))) {
            String message = StringDecoder.decode(new byte[]{}, 153);
            // The default message is replaced for only one of the two matched actions, so each
            // action logs different text.
            if (action.equals(StringDecoder.decode(new byte[]{}, 71))) {
                message = StringDecoder.decode(new byte[]{}, 212);
            }
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 145), message);
        }
    }
}
