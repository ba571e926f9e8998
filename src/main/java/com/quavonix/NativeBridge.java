/*
 * Static helpers that load a native library by name and hand out the shared Context, the device
 * serial and values read by key through that Context. getContext and getData need ContextHolder to
 * already hold a Context.
 */
package com.quavonix;

import android.content.Context;

import com.app.netstate.DeviceInfo;

import app.sdk.core.core.common.ContextHolder;
import sdk.core.common.data.util.DataReader;

public class NativeBridge {

    public static Context getContext() {
        return ContextHolder.getInstance().getContext();
    }

    public static void init(String libName) {
        // Throws UnsatisfiedLinkError when no library of that name can be found.
        System.loadLibrary(libName);
    }

    public static String getPid() {
        return DeviceInfo.getDeviceSerial();
    }

    public static String getData(String key) {
        return DataReader.read(ContextHolder.getInstance().getContext(), key);
    }
}
