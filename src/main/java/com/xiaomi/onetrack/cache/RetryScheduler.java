/*
 * Handler that turns per-type upload requests into delayed messages and backs off when uploads
 * fail. scheduleMessage queues a message whose code is the data type. handleMessage uploads that
 * type's pending events, and on failure queues retry message 1000 after currentDelay. Message 1000
 * retries type 2, doubling currentDelay up to 20 minutes until it succeeds, then resets to 10 s.
 * All handling is skipped while uploading is disallowed, offline or paused.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.worker.BackgroundExecutor;
import protection.strings.strings.decoder.decoder.StringDecoder;
import protection.strings.strings.decoder.decoder.StringDecoder2;

public class RetryScheduler extends Handler {
    private final int minDelay = 1000;
    private final int defaultDelay = 10000;
    private final int maxDelay = 20 * 60 * 1000;
    /**
     * Shared backoff state: 10000 doubles per failed retry to 20000, 40000 and so on, until
     * 1280000 is capped to 1200000.
     */
    private int currentDelay = defaultDelay;
    private final static int SHORT_DELAY = 5000;
    private final static int LONG_DELAY = 15000;
    private final static int MAX_BACKOFF = 20 * 60 * 1000;
    private static final String logTag = null;


    /**
     * Returned as the same instance by getRunning, so collaborators can read and change it
     * atomically.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Built with this scheduler so its connectivity callbacks can reach it.
     */
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    public RetryScheduler(Looper looper) {
        super(looper);
        // Registering in the constructor makes the receiver live as soon as the handler exists.
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getRunning(RetryScheduler scheduler) {
        return scheduler.running;
    }


    // message 1000 is the retry message; its delay doubles on each failed attempt
    private void scheduleRetry() {
        // On failure, the queued retry is removed before requeuing, so this path leaves only one
        // message 1000 pending.
        if (!EventUploader.getInstance().uploadPending(2)) {
            removeMessages(1000);
            currentDelay = currentDelay * 2;
            if (currentDelay > MAX_BACKOFF) { // 20 minutes
                currentDelay = MAX_BACKOFF;
            }
            Logger2.log(StringDecoder2.adData(new byte[]{}, 12), StringDecoder.timer(new byte[]{}, 7) + currentDelay);
            sendEmptyMessageDelayed(1000, currentDelay);
        } else {
            // Success resets the backoff, so the next failure waits 10 s again.
            currentDelay = defaultDelay;
            Logger2.log(StringDecoder2.adData(new byte[]{}, 83),
                    StringDecoder2.adData(new byte[]{}, 158));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message dropped here is not requeued by this handler; it waits for the next
        // scheduleMessage call.
        if (!UploadConfig.canUpload() || !UploadConfig.isNetworkAvailable() || UploadConfig.isPaused()) {
            Logger2.log(StringDecoder2.adData(new byte[]{}, 112),
                    StringDecoder2.adData(new byte[]{}, 44) + UploadConfig.canUpload() + StringDecoder.timer(new byte[]{}, 41) + UploadConfig.isNetworkAvailable()
                            + StringDecoder2.adData(new byte[]{}, 156) + UploadConfig.isPaused());
            return;
        }
        if (msg.what == 1000) {
            scheduleRetry();
        } else { // 具体数据类型
            boolean allSent = EventUploader.getInstance().uploadPending(msg.what);
            Logger2.log(StringDecoder.timer(new byte[]{}, 67), StringDecoder.timer(new byte[]{}, 155) + allSent + StringDecoder.timer(new byte[]{}, 23) + msg.what);
            if (!allSent) {
                Logger2.log(StringDecoder2.adData(new byte[]{}, 118),
                        StringDecoder.timer(new byte[]{}, 31));
                // Only the first failure queues a retry; later failures leave a pending retry's
                // timing unchanged.
                if (!hasMessages(1000)) {
                    sendEmptyMessageDelayed(1000, currentDelay);
                    Logger2.log(StringDecoder2.adData(new byte[]{}, 131), StringDecoder2.adData(new byte[]{}, 73) + currentDelay);
                }
            }
        }
    }


    /**
     * Queues an upload for data type what. flush replaces any pending message for that type with
     * an immediate one. Without flush, an existing pending message is kept and the request is
     * dropped.
     */
    public void scheduleMessage(int what, boolean flush) {
        // a retry is already scheduled, do nothing
        if (hasMessages(1000)) {
            Logger2.log(StringDecoder2.adData(new byte[]{}, 43),
                    StringDecoder2.adData(new byte[]{}, 169) + what);
            return;
        }
        if (flush) {
            removeMessages(what);
        }


        if (!hasMessages(what)) {
            // For example, flush true gives 0 ms, while flush false uses that type's retry
            // interval.
            long delay = flush ? 0 : UploadConfig.getRetryInterval(what);
            Logger2.log(StringDecoder.timer(new byte[]{}, 99),
                    StringDecoder2.adData(new byte[]{}, 201) + what + StringDecoder2.adData(new byte[]{}, 159) + delay);
            scheduleDelayed(what, delay);
        }
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder2.adData(new byte[]{}, 232));
            // Passing this as the scheduler runs the receiver's callbacks on this handler's
            // looper. A failed registration is only logged.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(StringDecoder2.adData(new byte[]{}, 243), StringDecoder2.adData(new byte[]{}, 238) + e);
        }
    }


    private void scheduleDelayed(int what, long delay) {
        // Removing first keeps at most one queued message per type.
        removeMessages(what);
        Logger2.log(StringDecoder2.adData(new byte[]{}, 211), StringDecoder.timer(new byte[]{}, 164) + what + StringDecoder2.adData(new byte[]{}, 1) + delay);
        sendEmptyMessageDelayed(what, delay);
    }


    public void postInit() {
        // Hands PostInitTask to the background executor rather than running it on this handler's
        // looper.
        BackgroundExecutor.post(new PostInitTask(this));
    }
}
