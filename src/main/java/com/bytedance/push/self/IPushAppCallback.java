/*
 * Defines a Binder IPC contract through which one process can query another for facts about a
 * push-receiving app. The values are an enable flag, an int push-enable value, an app id, and
 * client, device, install and package strings. Each proxy method sends a request that carries only
 * the interface token and reads back one typed value. The stub's onTransact maps each code to a
 * getter and writes that getter's result after writeNoException. The codes are 1 getEnable, 2
 * getPushEnable, 3 getAppId, 4 getClientId, 5 getDeviceId, 6 getInstallId and 7 getPackage. The
 * proxy and the stub must agree on each code and on the type of the value read and written.
 * Callbacks of this type are passed as binders through INotifyService.registerPushApp.
 */
package com.bytedance.push.self;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushAppCallback extends IInterface {

    public static abstract class PushAppCallbackStub extends Binder implements IPushAppCallback {

        static final class PushAppCallbackProxy implements IPushAppCallback {
            /**
             * The remote binder that every proxy getter sends its transaction through; asBinder
             * also returns it.
             */
            private IBinder mRemote;

            PushAppCallbackProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.bytedance.push.self.IPushAppCallback
            public final long getAppId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
                    // The proxy methods are listed in a different order from their codes, so any
                    // change must be checked against the switch in onTransact; code 3 is getAppId.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    // readLong must match the writeLong in case 3; reading a different type would
                    // return a wrong value.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.push.self.IPushAppCallback
            public final String getClientId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    // Returns whatever string the stub wrote, which can be null because
                    // writeString accepts null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.push.self.IPushAppCallback
            public final String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.push.self.IPushAppCallback
            public final boolean getEnable() throws RemoteException {
                // Starts true and turns false only when the reply int is 0. For example, a reply
                // of 1, or of 5, gives true, and a reply of 0 gives false. This matches the 1/0
                // encoding written in case 1.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
                    // Code 1 is getEnable, although getEnable is declared fourth.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.push.self.IPushAppCallback
            public final String getInstallId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
                    // Code 6 is getInstallId in the switch.
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.push.self.IPushAppCallback
            public final String getPackage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
                    // Code 7 is getPackage, the last case in the switch.
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.push.self.IPushAppCallback
            public final int getPushEnable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
                    // Code 2 returns the raw int unchanged, unlike getEnable, which folds its int
                    // into a boolean.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public PushAppCallbackStub() {
            // Registers this object under the descriptor, so asInterface in the same process gets
            // the stub back without a proxy.
            attachInterface(this, "com.bytedance.push.self.IPushAppCallback");
        }

        public static IPushAppCallback asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bytedance.push.self.IPushAppCallback");
                // If the binder is local, this casts it to the stub; if it is remote, it wraps it
                // in a PushAppCallbackProxy; a null binder gives null.
                return (queryLocalInterface == null || !(queryLocalInterface instanceof IPushAppCallback)) ? new PushAppCallbackProxy(iBinder) : (IPushAppCallback) queryLocalInterface;
            }
            return null;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches each incoming code to the matching getter and writes its single result into
         * the reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the interface-query transaction, answered with the descriptor.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.bytedance.push.self.IPushAppCallback");
                return true;
            }
            switch (code) {
                case 1:
                    // Reads the token written by writeInterfaceToken; it must come first, because
                    // the request holds nothing else.
                    data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
                    // The getter runs before writeNoException, so the success header is written
                    // only once a value is in hand.
                    boolean enable = getEnable();
                    reply.writeNoException();
                    // Sends the boolean as an int, 1 for true and 0 for false, which the proxy's
                    // getEnable decodes.
                    reply.writeInt(enable ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
                    int pushEnable = getPushEnable();
                    reply.writeNoException();
                    reply.writeInt(pushEnable);
                    return true;
                case 3:
                    data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
                    long appId = getAppId();
                    reply.writeNoException();
                    // Written as a long so that the full 64-bit id reaches the proxy's readLong.
                    reply.writeLong(appId);
                    return true;
                case 4:
                    data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
                    String clientId = getClientId();
                    reply.writeNoException();
                    reply.writeString(clientId);
                    return true;
                case 5:
                    data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
                    String deviceId = getDeviceId();
                    reply.writeNoException();
                    reply.writeString(deviceId);
                    return true;
                case 6:
                    data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
                    String installId = getInstallId();
                    reply.writeNoException();
                    reply.writeString(installId);
                    return true;
                case 7:
                    data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
                    String aPackage = getPackage();
                    reply.writeNoException();
                    reply.writeString(aPackage);
                    return true;
                default:
                    // Codes 1 to 7 are handled above; any other code gets Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    long getAppId() throws RemoteException;

    String getClientId() throws RemoteException;

    String getDeviceId() throws RemoteException;

    boolean getEnable() throws RemoteException;

    String getInstallId() throws RemoteException;

    String getPackage() throws RemoteException;

    int getPushEnable() throws RemoteException;
}
