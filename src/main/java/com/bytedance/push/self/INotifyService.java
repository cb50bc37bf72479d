/*
 * Defines a Binder IPC contract through which a caller registers or unregisters an
 * IPushAppCallback with a service, using the usual stub/proxy pattern. The proxy writes the
 * interface token and the callback's binder into a Parcel and sends transaction code 1 (register)
 * or 2 (unregister). The stub's onTransact checks the token, turns the received binder back into a
 * callback through PushAppCallbackStub.asInterface, and calls its own implementation. Both sides
 * must agree on the descriptor string and on these codes.
 */
package com.bytedance.push.self;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotifyService extends IInterface {

    public static abstract class NotifyServiceStub extends Binder implements INotifyService {

        static final class NotifyServiceProxy implements INotifyService {
            /**
             * The remote binder that every proxy call is sent through; asBinder also returns it.
             */
            private IBinder mRemote;

            NotifyServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // com.bytedance.push.self.INotifyService
            public final void registerPushApp(IPushAppCallback iPushAppCallback) throws RemoteException {
                // Stays null when no callback is given, so a null binder is written and the stub's
                // asInterface turns it back into null.
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the enforceInterface check in onTransact; if it does
                    // not, the receiving side rejects the call with a SecurityException.
                    data.writeInterfaceToken("com.bytedance.push.self.INotifyService");
                    if (iPushAppCallback != null) {
                        iBinder = iPushAppCallback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    // Flags 0 make this a synchronous two-way call, so the thread blocks until the
                    // stub has filled the reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply in place of
                    // writeNoException.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.bytedance.push.self.INotifyService
            public final void unregisterPushApp(IPushAppCallback iPushAppCallback) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.push.self.INotifyService");
                    if (iPushAppCallback != null) {
                        iBinder = iPushAppCallback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    // Code 2 is the unregisterPushApp branch of onTransact.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public NotifyServiceStub() {
            // Registers this object under the descriptor, so queryLocalInterface on this binder
            // returns it; asInterface depends on this.
            attachInterface(this, "com.bytedance.push.self.INotifyService");
        }

        public static INotifyService asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bytedance.push.self.INotifyService");
                // In the same process, queryLocalInterface returns the stub itself, so calls go
                // straight to it; for a binder from another process it returns null, so the binder
                // is wrapped in a NotifyServiceProxy.
                return (queryLocalInterface == null || !(queryLocalInterface instanceof INotifyService)) ? new NotifyServiceProxy(iBinder) : (INotifyService) queryLocalInterface;
            }
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the platform's interface-query transaction, which is answered with the
            // descriptor instead of a method call.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.bytedance.push.self.INotifyService");
                        // For a cross-process caller the rebuilt callback is a proxy, so any call
                        // the implementation makes on it is itself an IPC.
                        registerPushApp(IPushAppCallback.PushAppCallbackStub.asInterface(data.readStrongBinder()));
                        // The success header goes out after the method returns, matching
                        // readException on the proxy side.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.bytedance.push.self.INotifyService");
                        unregisterPushApp(IPushAppCallback.PushAppCallbackStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes other than 1 and 2 get Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.bytedance.push.self.INotifyService");
                return true;
            }
        }
    }

    void registerPushApp(IPushAppCallback iPushAppCallback) throws RemoteException;

    void unregisterPushApp(IPushAppCallback iPushAppCallback) throws RemoteException;
}
