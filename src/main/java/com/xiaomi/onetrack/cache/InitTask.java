/*
 * Runnable that first asks the owning receiver's scheduler to post its post-init work, whatever
 * the network state. Then, only when the network is connected, it queues a delayed message for
 * each of data types 0, 1 and 2, using each type's configured retry interval. Any exception is
 * caught and logged, so run never throws.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import protection.strings.strings.decoder.decoder.StringDecoder;
import protection.strings.strings.decoder.decoder.StringDecoder2;

public class InitTask implements Runnable{
    public final ConnectivityReceiver owner;

    public InitTask(ConnectivityReceiver owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.scheduler.postInit();
        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder2.adData(new byte[]{8, 120, 20, 123, 26, 126, 42, 67, 46, 75, 57}, 93), StringDecoder2.adData(new byte[]{}, 168) + isNetworkConnected);
            if (isNetworkConnected) {
                // schedule each data type that is not already pending
                for (int dataType : new int[]{0, 1, 2}){
                    int delay = UploadConfig.getRetryInterval(dataType);
                    // Skipping types that already have a queued message keeps repeated runs from
                    // stacking duplicate uploads for the same type.
                    if(!owner.scheduler.hasMessages(dataType)){
                        owner.scheduler.sendEmptyMessageDelayed(dataType, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder.timer(new byte[]{}, 66), StringDecoder.timer(new byte[]{}, 14) + e);
        }
    }
}
