package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cache.ip.city.notification.NotificationHelper;
import app.ip.ip.city.city.StringDecoder2;

// Tap on a notification of NotificationHelper: the notification of that key is taken away.
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // the key extra of the plain notification, else of the custom one
        String key = intent.getStringExtra(StringDecoder2.client(new byte[]{}, 200));
        if (key == null) {
            key = intent.getStringExtra(StringDecoder2.client(new byte[]{}, 162));
        }
        if (key != null) {
            NotificationHelper.getInstance(context).removeNotification(key);
        }
    }
}
