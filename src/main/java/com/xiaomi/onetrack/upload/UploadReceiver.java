package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the scheduler's broadcast, asks its handler for an upload once the network is checked. */
public class UploadReceiver extends BroadcastReceiver {
    private final UploadScheduler scheduler;

    public UploadReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(UploadScheduler.MSG_UPLOAD);
    }
}
