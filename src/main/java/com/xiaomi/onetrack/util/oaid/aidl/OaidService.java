/*
 * Wraps a remote binder so that a single getOaid call is sent as transaction code 3, and returns
 * its string reply, or null if the call or the reply read fails. There is no Stub here, so callers
 * build Proxy2 directly from an IBinder.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.strings.strings.decode.decode.TextDecoder;

public interface OaidService extends IInterface {
    String getOaid();

    final class Proxy2 implements OaidService {
        private IBinder remote;
        public Proxy2(IBinder remote){
            this.remote = remote;
        }
        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String str = null;
            try {
                data.writeInterfaceToken(TextDecoder.adData(new byte[]{},141));
                this.remote.transact(3,data,reply,0);
                reply.readException();
                str = reply.readString();
            }catch (Throwable e){
                e.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return str;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }
    }
}
