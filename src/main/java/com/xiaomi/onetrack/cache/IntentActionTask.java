/*
 * Reacts to a broadcast intent: when its action equals either of two constant strings, it asks the
 * uploader to dispatch and then refreshes the sync manager, and any other action does nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.report.sync.SyncManager;
import com.xiaomi.onetrack.util.Logger;

import strcrypt.runtime.support.text.codec.StringDecoder;
import strcrypt.runtime.support.text.codec.StringDecoder2;

public class IntentActionTask implements Runnable {
    public final StateListener listener;
    public final Intent intent;

    public IntentActionTask(StateListener listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The intent must carry an action; a null action throws here.
        String action = intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[] {}, 173)) || action.equals(StringDecoder.decode(new byte[] {}, 245))) {
            Logger.debug(StringDecoder.decode(new byte[] {}, 65), StringDecoder.decode(new byte[] {}, 118));
            // The type is 0 when the action equals a further constant string and 2 otherwise; it
            // is passed to the uploader's dispatch together with false.
            int type = action.equals(StringDecoder.decode(new byte[] {}, 30)) ? 0 : 2;
            EventUploader.getInstance().dispatch(type, false);
            SyncManager.getInstance().refresh();
        }
    }
}
