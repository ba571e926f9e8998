package com.lw.rep;

import android.app.Application;
import android.content.Context;

/** A part of the SDK started with the application: init when its context is attached, then onApplicationCreate. */
public abstract class SdkModule {

    public abstract void init(Application application, Context context);

    /** Modules with a higher priority start first. */
    public abstract int getPriority();

    public abstract void onApplicationCreate(Application application);
}
