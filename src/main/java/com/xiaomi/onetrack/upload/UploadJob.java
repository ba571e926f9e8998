/*
 * Uploads stored events in batches, after checking a feature switch, network connectivity and
 * whether any events are stored. canUpload runs those checks in order. run then repeatedly loads a
 * batch from EventDatabase, sends each event's content through HttpUtil one at a time, deletes the
 * ids that went through and updates the state of those that failed. A run stops at the batch
 * flagged last, at an empty batch, or after 21 batches, and any Throwable is logged rather than
 * rethrown.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.FeatureSwitch;

import java.util.ArrayList;

import strings.decoder.decoder.StringDecoder.StringDecoder.StringDecoder;
import strings.decoder.decoder.StringDecoder.StringDecoder.StringDecoder2;

public class UploadJob {
    private static final String tag = null;
    /**
     * Returns false when the switch is enabled, when there is no connection, or when the store
     * holds zero events, logging which case applied; the checks are ordered, so the database is
     * only counted once the first two pass.
     */
    private static boolean canUpload(){
        if(FeatureSwitch.isEnabled(StringDecoder.decode(new byte[]{}, 249))){
            Logger2.log(StringDecoder.decode(new byte[]{}, 190),StringDecoder2.decode(new byte[]{}, 30));
            return false;
        }else if(!NetworkUtils.isNetworkConnected()){
            Logger2.log(StringDecoder2.decode(new byte[]{}, 6),StringDecoder2.decode(new byte[]{}, 65));
            return false;
        }else if (EventDatabase.getInstance().getEventCount() == 0L) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 192),StringDecoder2.decode(new byte[]{}, 2));
            return false;
        }
        return true;
    }

    public static void run(){
        try{
            if(canUpload()){
                int index = 0;
                Logger2.log(StringDecoder.decode(new byte[]{}, 161),StringDecoder2.decode(new byte[]{}, 35));
                // index starts at 0 and rises once per non-empty batch, so at most 21 batches
                // (index 0 through 20) are processed per run.
                while (index <= 20){
                    // The expiry pass runs before every load, so each batch is read after expired
                    // rows are removed.
                    EventDatabase.getInstance().deleteExpired();
                    EventBatch batch = EventDatabase.getInstance().loadEvents();
                    // A null batch, a null list or an empty list all end the run through the else
                    // branch.
                    if(batch != null && batch.events != null && batch.events.size() > 0){
                        ArrayList<Integer> clearIds = new ArrayList<>();
                        ArrayList<Integer> retryIds = new ArrayList<>();
                        for (EventInfo eventInfo: batch.events){
                            // Each event is uploaded separately, so one failure does not stop the
                            // rest of the batch.
                            boolean uploaded = HttpUtil.upload(eventInfo.getContent());
                            int id = eventInfo.getId();
                            if(uploaded){
                                clearIds.add(id);
                            }else {
                                retryIds.add(id);
                            }
                        }
                        // The database is only touched when a list has ids in it.
                        if(clearIds.size() > 0){
                            EventDatabase.getInstance().deleteEvents(clearIds);
                        }
                        if(retryIds.size() > 0){
                            EventDatabase.getInstance().updateState(retryIds);
                        }
                        index++;
                        // the last batch ends the run
                        if (batch.isLast){
                            Logger2.log(StringDecoder.decode(new byte[]{0x71, 0x63, 0x61, 0x71, 0x78, 0x71, 0x2F, 0x42, 0x70, 0x76, 0x4F, 0x44, 0x37, 0x34, 0x44, 0x68, 0x68,0x65, 0x43, 0x53, 0x0A}, 249),StringDecoder2.decode(new byte[]{}, 4));
                            return;
                        }
                    }else {
                        Logger2.log(StringDecoder.decode(new byte[]{0x6E,0x2F,0x43,0x63,0x38, 0x4A, 0x6E,0x33,0x6b,0x4D, 0x57,0x31,0x32, 0x62,0x62,0x58,0x73, 0x39, 0x61,0x6B,0x0A}, 207),StringDecoder.decode(new byte[]{}, 13));
                        return;
                    }
                }
            }
        }catch (Throwable ee){
            // Catching Throwable means even an Error ends the run with a log line; getMessage may
            // be null and is concatenated as is.
            Logger2.log(StringDecoder.decode(new byte[]{}, 234),StringDecoder2.decode(new byte[]{}, 79) + ee.getMessage());
        }
    }
}
