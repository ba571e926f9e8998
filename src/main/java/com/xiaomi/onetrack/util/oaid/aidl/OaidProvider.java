/*
 * Defines a binder interface for reading identifiers: getOaid and getVaid take no input,
 * getOaidByKey and getVaidByKey send one string, and isSupported returns a flag. Proxy2 turns each
 * call into a transaction with its own code from 1 to 5, and Stub.onTransact decodes the same
 * codes on the serving side. Both sides must therefore keep the codes, the argument order and the
 * reply layout in step. Stub.asInterface chooses between the local object and a new Proxy2, and
 * each proxy call catches failures and returns null or false rather than throwing.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import guard.strings.strings.decode.decode.TextCipher;
import guard.strings.strings.decode.decode.TextDecoder;

public interface OaidProvider extends IInterface {
    String getOaid();
    String getVaid();
    boolean isSupported();
    String getOaidByKey(String packageName);
    String getVaidByKey(String packageName);

    abstract class Stub extends Binder implements OaidProvider {
        public static class Proxy2 implements OaidProvider {
            /**
             * Binder that all five proxy calls transact on; it is assigned only in the
             * constructor.
             */
            private IBinder remote;

            @Override
            public String getOaid() {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                // Null is returned when the transaction or the reply read fails.
                String str = null;
                try {
                    parcel.writeInterfaceToken(TextDecoder.adData(new byte[]{},40));
                    this.remote.transact(1, parcel, parcel2, 0);
                    parcel2.readException();
                    str = parcel2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return str;
            }
            @Override
            public IBinder asBinder() {
                return null;
            }
            @Override
            public String getVaid() {
                Exception e;
                // Same exchange as getOaid but on code 2, with each exit path recycling both
                // parcels itself: the normal path, the caught Exception path that returns null,
                // and the Throwable path that rethrows.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String str = null;
                try {
                    parcel.writeInterfaceToken(TextDecoder.adData(new byte[]{},28));
                    this.remote.transact(2, parcel, parcel2, 0);
                    parcel2.readException();
                    str = parcel2.readString();
                } catch (Exception e2) {
                    e = e2;
                    e.printStackTrace();
                    parcel2.recycle();
                    parcel.recycle();
                    return str;
                } catch (Throwable th) {
                    parcel2.recycle();
                    parcel.recycle();
                    throw th;
                }
                parcel2.recycle();
                parcel.recycle();
                return str;
            }
            @Override
            public boolean isSupported() {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                // Defaults to false, which is also the answer when the call fails; any non-zero
                // int in the reply counts as supported, so a reply of 1 gives true and 0 gives
                // false.
                boolean supported = false;
                try {
                    parcel.writeInterfaceToken(TextCipher.timer(new byte[]{},173));
                    this.remote.transact(3, parcel, parcel2, 0);
                    parcel2.readException();
                    if (parcel2.readInt() != 0) {
                        supported = true;
                    }
                    // Recycled inside the try on success and in the catch on failure, so both
                    // paths hand the parcels back to the pool.
                    parcel2.recycle();
                    parcel.recycle();
                } catch (Throwable th) {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return supported;
            }

            @Override
            public String getOaidByKey(String str) {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String str2 = null;
                try {
                    parcel.writeInterfaceToken(TextDecoder.adData(new byte[]{},113));
                    // The key is the only argument and goes right after the token, where
                    // onTransact case 4 reads it.
                    parcel.writeString(str);
                    this.remote.transact(4, parcel, parcel2, 0);
                    parcel2.readException();
                    str2 = parcel2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return str2;
            }

            @Override
            public String getVaidByKey(String str) {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String str2 = null;
                try {
                    parcel.writeInterfaceToken(TextDecoder.adData(new byte[]{},100));
                    parcel.writeString(str);
                    // Code 5 routes to getVaidByKey in onTransact; the reply carries the status
                    // header checked by readException, followed by the string.
                    this.remote.transact(5, parcel, parcel2, 0);
                    parcel2.readException();
                    str2 = parcel2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return str2;
            }


            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }
        }

        public static OaidProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Same choice as in the other interfaces: a matching local object is used directly,
            // and anything else is wrapped in a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(TextDecoder.adData(new byte[]{},6));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidProvider)) {
                return new Proxy2(iBinder);
            }
            return (OaidProvider) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // One token is used for every case and is also returned for INTERFACE_TRANSACTION.
            String INTERFACE_NAME = TextDecoder.adData(new byte[]{},178);
            switch (i) {
                case 1: {
                    parcel.enforceInterface(INTERFACE_NAME);
                    String oaid = getOaid();
                    parcel2.writeNoException();
                    parcel2.writeString(oaid);
                    return true;
                }
                case 2: {
                    parcel.enforceInterface(INTERFACE_NAME);
                    String vaid = getVaid();
                    parcel2.writeNoException();
                    parcel2.writeString(vaid);
                    return true;
                }
                case 3: {
                    parcel.enforceInterface(INTERFACE_NAME);
                    // Booleans travel as an int, 1 for true and 0 for false, which the proxy's
                    // readInt check turns back into a boolean.
                    int supported = isSupported() ? 1 : 0;
                    parcel2.writeNoException();
                    parcel2.writeInt(supported);
                    return true;
                }
                case 4: {
                    parcel.enforceInterface(INTERFACE_NAME);
                    String oaid = getOaidByKey(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeString(oaid);
                    return true;
                }
                case 5: {
                    parcel.enforceInterface(INTERFACE_NAME);
                    String vaid = getVaidByKey(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeString(vaid);
                    return true;
                }
                // Answers the system's interface-descriptor query with the token, without calling
                // enforceInterface.
                case IBinder.INTERFACE_TRANSACTION:
                    parcel2.writeString(INTERFACE_NAME);
                    return true;
                // Unknown codes fall through to the default Binder handling.
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }
}
