/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package mobi.ixderia.littlegamecenter.callback;

/**
 * 连麦状态: ProcessService hands the current voice link rooms to a registered client.
 * Generated from IPCCallback.aidl; MaiStatus travels as a Serializable.
 */
public interface IPCCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements mobi.ixderia.littlegamecenter.callback.IPCCallback {
        /**
         * Both ends must use this exact string: each proxy call writes it as the interface token,
         * and onTransact rejects a call whose token differs.
         */
        private static final java.lang.String DESCRIPTOR = "mobi.ixderia.littlegamecenter.callback.IPCCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an mobi.ixderia.littlegamecenter.callback.IPCCallback interface, generating a proxy if needed.
         */
        public static mobi.ixderia.littlegamecenter.callback.IPCCallback asInterface(android.os.IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // Within one process the binder is the Stub itself, so it is returned directly and
            // calls skip parceling; across processes a Proxy wraps it.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof mobi.ixderia.littlegamecenter.callback.IPCCallback))) {
                return ((mobi.ixderia.littlegamecenter.callback.IPCCallback) iin);
            }
            return new mobi.ixderia.littlegamecenter.callback.IPCCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query with the name this stub was attached
                // under.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_callback: {
                    data.enforceInterface(descriptor);
                    mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus _arg0;
                    // Uses Java serialization, so MaiStatus must be Serializable and have the same
                    // class in both processes; a null argument arrives as null.
                    _arg0 = (mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus) data.readSerializable();
                    this.callback(_arg0);
                    // Writes the no-exception marker that the proxy's readException expects to
                    // find.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements mobi.ixderia.littlegamecenter.callback.IPCCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void callback(mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus maiStatus) throws android.os.RemoteException {
                // Parcels come from a pool and are handed back in the finally block even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeSerializable(maiStatus);
                    // Flag 0 makes the call synchronous: the caller's thread blocks until the
                    // other process has run callback and replied.
                    mRemote.transact(Stub.TRANSACTION_callback, _data, _reply, 0);
                    // Rethrows on this side an exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The code is the method's position in the interface; both processes must be built from
         * the same definition, or calls land on the wrong case.
         */
        static final int TRANSACTION_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /**
     * When called from another process, the implementation runs on a binder thread, not the main
     * thread.
     */
    public void callback(mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus maiStatus) throws android.os.RemoteException;
}
