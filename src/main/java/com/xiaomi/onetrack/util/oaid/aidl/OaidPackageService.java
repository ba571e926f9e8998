/*
 * Defines a binder interface with one call, queryValue, that sends three strings to a remote
 * service and reads one string back. Stub.asInterface turns an IBinder into an OaidPackageService:
 * it returns the local object when the binder lives in the same process, and a Proxy2 wrapper
 * otherwise. Proxy2 then marshals each call into a Parcel and sends it as transaction code 1.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.strings.strings.decode.decode.TextDecoder;

public interface OaidPackageService extends IInterface {
    String queryValue(String str, String str2, String str3);

    abstract class Stub extends Binder implements OaidPackageService {
        public static class Proxy2 implements OaidPackageService {
            /**
             * Binder that the proxy forwards every call to; the constructor sets it and asBinder
             * returns it.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }


            @Override
            public String queryValue(String str, String str2, String str3) {
                // Stays null unless the reply is read in full, so a failed call returns null to
                // the caller instead of throwing.
                String str4 = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token goes first and must match the one the receiving side checks, and
                    // the three strings must be written in the order the remote reads them.
                    obtain.writeInterfaceToken(TextDecoder.adData(new byte[]{},155));
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    str4 = obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both parcels come from the shared pool and go back to it here, whether or
                    // not the call succeeded.
                    obtain.recycle();
                    obtain2.recycle();
                }
                return str4;
            }

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }
        }

        public static OaidPackageService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(TextDecoder.adData(new byte[]{},55));
            // A null or foreign local interface means the binder is remote, so calls must go
            // through a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidPackageService)) {
                return new Proxy2(binder);
            }
            return (OaidPackageService) queryLocalInterface;
        }
    }
}
