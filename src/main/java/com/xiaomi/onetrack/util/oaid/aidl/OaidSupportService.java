/*
 * Wraps a remote binder that exposes two calls: getOaid on transaction code 1 and isSupported on
 * code 2, each writing only the interface token before transacting. Callers build Proxy2 directly
 * from an IBinder. Failures inside either call are swallowed, giving null or false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.strings.strings.decode.decode.TextCipher;

public interface OaidSupportService extends IInterface {
    String getOaid();

    boolean isSupported();

    final class Proxy2 implements OaidSupportService {
        private IBinder remote;
        public Proxy2(IBinder iBinder) {
            remote = iBinder;
        }
        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel parcel = Parcel.obtain();
            String str = null;
            try {
                // The token must match what the remote side enforces for this interface; it is
                // obtained separately for each call.
                data.writeInterfaceToken(TextCipher.timer(new byte[]{},200));
                this.remote.transact(1, data, parcel, 0);
                parcel.readException();
                str = parcel.readString();
            }catch (Throwable e){
                e.printStackTrace();
            }
            data.recycle();
            parcel.recycle();
            return str;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public boolean isSupported() {
            Parcel data = Parcel.obtain();
            Parcel parcel = Parcel.obtain();
            // Stays false unless the reply's int is non-zero; for example, a reply of 2 still
            // yields true.
            boolean z = false;
            try {
                data.writeInterfaceToken(TextCipher.timer(new byte[]{},75));
                this.remote.transact(2, data, parcel, 0);
                parcel.readException();
                if(parcel.readInt() != 0){
                    z = true;
                }
            }catch (Throwable e){
                // a failed call is reported as false
            }
            // Recycling sits after the catch, so it runs on both the success and the failure path.
            data.recycle();
            parcel.recycle();
            return z;
        }
    }
}
