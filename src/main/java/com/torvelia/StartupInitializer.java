/*
 * An SdkModule with priority 0 whose two hooks only write a log line under logTag; nothing else is
 * set up.
 */
package com.torvelia;

import android.app.Application;
import android.content.Context;

import com.lw.rep.SdkModule;

import app.sdk.common.text.log.Logger2;
import gamesdk.common.text.codec.strings.StringDecoder;
import gamesdk.common.text.codec.strings.StringDecoder2;

public class StartupInitializer extends SdkModule {

    /**
     * Computed once per instance, when the object is constructed.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 235);

    @Override
    public void init(Application application, Context context) {
        Logger2.log(logTag, StringDecoder2.decode(new byte[]{}, 125));
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onApplicationCreate(Application application) {
        Logger2.log(logTag, StringDecoder.decode(new byte[]{}, 186));
    }
}
