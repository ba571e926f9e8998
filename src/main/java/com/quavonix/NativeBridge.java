package com.quavonix;

import android.content.Context;

import com.app.netstate.DeviceInfo;

import sdk.core.common.app.context.AppContextHolder;
import sdk.core.common.data.util.DataReader;

public class NativeBridge {

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public static void init(String libName) {
        System.loadLibrary(libName);
    }

    public static String getPid() {
        return DeviceInfo.getDeviceSerial();
    }

    public static String getData(String key) {
        return DataReader.read(AppContextHolder.getInstance().getContext(), key);
    }
}
