/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package mobi.ixderia.littlegamecenter.callback;

/**
 * 连麦状态回调: the main process tells the game process about the voice link buttons and channel.
 * Generated from LianMaiCallback.aidl.
 */
public interface LianMaiCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements mobi.ixderia.littlegamecenter.callback.LianMaiCallback {
        /**
         * Every call case below checks this token with enforceInterface; a client built with a
         * different name gets a SecurityException.
         */
        private static final java.lang.String DESCRIPTOR = "mobi.ixderia.littlegamecenter.callback.LianMaiCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an mobi.ixderia.littlegamecenter.callback.LianMaiCallback interface, generating a proxy if needed.
         */
        public static mobi.ixderia.littlegamecenter.callback.LianMaiCallback asInterface(android.os.IBinder obj) {
            // Null input gives null, so callers must check before use.
            if ((obj == null)) {
                return null;
            }
            // Returns the stub itself when the binder lives in this process, so calls then run
            // directly on the caller's thread; otherwise a Proxy sends them through transact.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof mobi.ixderia.littlegamecenter.callback.LianMaiCallback))) {
                return ((mobi.ixderia.littlegamecenter.callback.LianMaiCallback) iin);
            }
            return new mobi.ixderia.littlegamecenter.callback.LianMaiCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the name this stub was
                    // attached under.
                    reply.writeString(descriptor);
                    return true;
                }
                // Each case must read arguments in exactly the order and types the matching proxy
                // method wrote them; a mismatch silently shifts every later value.
                case TRANSACTION_setPersonBtnStatus: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // The boolean travels as an int: the proxy writes 1 or 0, and any nonzero
                    // value reads back as true.
                    _arg0 = (0 != data.readInt());
                    this.setPersonBtnStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setOppositeBtnStatus: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setOppositeBtnStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // The room id is read before the user id, mirroring the proxy's write order;
                // swapping the reads would swap their meaning without any error.
                case TRANSACTION_setOppositeMultiBtnStatus: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.setOppositeMultiBtnStatus(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setActiveUser: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.setActiveUser(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // One string in, one string out; a null room id written by the proxy reads back as
                // null.
                case TRANSACTION_setAllRemoteAudioBtnStatus: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.setAllRemoteAudioBtnStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Reads the channel, then uid, then elapsed; a proxy call with channel "r1", uid 7
                // and elapsed 120 arrives here as those same three values in that order.
                case TRANSACTION_onJoinChannelSuccess: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.onJoinChannelSuccess(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed above go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements mobi.ixderia.littlegamecenter.callback.LianMaiCallback {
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
            public void setPersonBtnStatus(boolean status) throws android.os.RemoteException {
                // Each proxy method follows the same steps: obtain two pooled parcels, write the
                // token and the arguments, block in transact, rethrow any remote exception, then
                // recycle both parcels in finally.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes true as 1 and false as 0 for the int that onTransact reads.
                    _data.writeInt(((status) ? (1) : (0)));
                    // Flag 0 is a synchronous call, so the caller waits until the other process
                    // has handled the status change.
                    mRemote.transact(Stub.TRANSACTION_setPersonBtnStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setOppositeBtnStatus(boolean status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((status) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setOppositeBtnStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setOppositeMultiBtnStatus(java.lang.String oppositeRoomId, java.lang.String oppositeUserId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null and readString returns it as null, so either id may
                    // be null.
                    _data.writeString(oppositeRoomId);
                    // Written second, so the stub must read it second.
                    _data.writeString(oppositeUserId);
                    mRemote.transact(Stub.TRANSACTION_setOppositeMultiBtnStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setActiveUser(java.lang.String oppositeUserId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(oppositeUserId);
                    mRemote.transact(Stub.TRANSACTION_setActiveUser, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAllRemoteAudioBtnStatus(java.lang.String oppositeRoomId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(oppositeRoomId);
                    mRemote.transact(Stub.TRANSACTION_setAllRemoteAudioBtnStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onJoinChannelSuccess(java.lang.String channel, int uid, int elapsed) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channel);
                    // uid and elapsed travel as plain ints after the channel string.
                    _data.writeInt(uid);
                    _data.writeInt(elapsed);
                    mRemote.transact(Stub.TRANSACTION_onJoinChannelSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes run from FIRST_CALL_TRANSACTION upward in declaration order; adding or reordering
         * a method changes them, so both processes must ship the same generated class.
         */
        static final int TRANSACTION_setPersonBtnStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setOppositeBtnStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setOppositeMultiBtnStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setActiveUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setAllRemoteAudioBtnStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onJoinChannelSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    /**
     * Called from another process, the implementation runs on a binder thread, so work that must
     * happen on the main thread has to be posted there.
     */
    public void setPersonBtnStatus(boolean status) throws android.os.RemoteException;

    public void setOppositeBtnStatus(boolean status) throws android.os.RemoteException;

    /**
     * Takes the opposite room id first and the opposite user id second, matching the order they
     * cross the binder.
     */
    public void setOppositeMultiBtnStatus(java.lang.String oppositeRoomId, java.lang.String oppositeUserId) throws android.os.RemoteException;

    public void setActiveUser(java.lang.String oppositeUserId) throws android.os.RemoteException;

    public void setAllRemoteAudioBtnStatus(java.lang.String oppositeRoomId) throws android.os.RemoteException;

    /**
     * Carries a channel name and two ints, passed through unchanged.
     */
    public void onJoinChannelSuccess(java.lang.String channel, int uid, int elapsed) throws android.os.RemoteException;
}
