/*
 * Runs uploads on one dedicated HandlerThread, owned by a lazily created singleton. requestUpload
 * enqueues message 0 with a delay taken from UploadConfig.getRetryInterval. When message 0 is
 * handled, it calls UploadJob.run on that thread. A MSG_UPLOAD message, if the network is
 * connected, replaces any pending message 0 with one due in 1000 ms. The constructor also
 * registers an UploadReceiver on the application context for one action.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import strings.decoder.decoder.StringDecoder.StringDecoder.StringDecoder;
import strings.decoder.decoder.StringDecoder.StringDecoder.StringDecoder2;

/**
 * 上传日志的调度器
 */
public class UploadScheduler {
    private static final String tag = null;

    static final int MSG_UPLOAD = 10;
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile UploadScheduler instance = null;
    /**
     * Field initializers run before the constructor body, so the receiver exists before
     * registerReceiver uses it.
     */
    private BroadcastReceiver receiver = new UploadReceiver(this);

    private UploadHandler handler;

    private UploadScheduler(){
        HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 164));
        // The thread must be started before getLooper; the handler then processes every message
        // serially on it, so jobs sent through this handler never overlap.
        thread.start();
        handler = new UploadHandler(thread.getLooper());
        registerReceiver(AppContext.getContext());
    }

    public static UploadHandler getHandler(UploadScheduler scheduler){
        return scheduler.handler;
    }

    public void requestUpload(){
        handler.enqueue(0);
    }

    public static UploadScheduler getInstance(){
        if(instance == null){
            synchronized (UploadScheduler.class){
                if(instance == null){
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context){
        // With no application context the receiver is silently not registered, but the handler
        // still works.
        if(context == null){
            return;
        }
        try{
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 173));
            context.registerReceiver(receiver, intentFilter);
        }catch (Exception e){
            // A registration failure is logged and swallowed, leaving scheduling usable.
            Logger2.log(StringDecoder2.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 7) + e);
        }
    }

    public static final class UploadHandler extends Handler{
        public UploadHandler(Looper looper){
            super(looper);
        }

        public void enqueue(int msgKey){
            // If a message with this key is already pending, it keeps its original delay, so
            // repeated requestUpload calls do not push the upload back.
            if (!hasMessages(msgKey)){
                long interval =  UploadConfig.getRetryInterval(msgKey);
                Logger2.log(StringDecoder2.decode(new byte[]{}, 153),StringDecoder.decode(new byte[]{}, 73) + msgKey + StringDecoder.decode(new byte[]{}, 76) + interval);
                scheduleMessage(msgKey, interval);
            }else {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 218) + msgKey);
            }
        }

        private void scheduleMessage(int msg, long timeInterval){
            // Removing first keeps at most one pending message per key, which is how handleMessage
            // overrides a longer retry delay with 1000 ms.
            removeMessages(msg);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 38) + msg + StringDecoder2.decode(new byte[]{}, 232) + timeInterval);
            sendEmptyMessageDelayed(msg, timeInterval);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 81) + msg.what);
            // Any what other than 10, including the 0 sent by requestUpload, runs the upload job.
            if(msg.what == MSG_UPLOAD){
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(StringDecoder2.decode(new byte[]{}, 167),StringDecoder2.decode(new byte[]{}, 110) + isNetworkConnected);
                if(isNetworkConnected){
                    scheduleMessage(0, 1000L);
                }
            }else {
                UploadJob.run();
            }
        }

        public void cancelAll(){
            // A null token clears every pending message and callback on this handler.
            removeCallbacksAndMessages(null);
        }
    }
}
