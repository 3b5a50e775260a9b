/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package mobi.ixderia.littlegamecenter;

/**
 * The game process's calls into the main process (ProcessService): voice link, mic and ads.
 * Generated from ProcessInterface.aidl; MaiStatus travels as a Serializable.
 */
public interface ProcessInterface extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements mobi.ixderia.littlegamecenter.ProcessInterface {
        /**
         * Interface token that each Proxy call writes first and that enforceInterface checks on
         * the receiving side. Both sides must use this exact string, or every call is rejected
         * with a SecurityException.
         */
        private static final java.lang.String DESCRIPTOR = "mobi.ixderia.littlegamecenter.ProcessInterface";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Attaching this object under DESCRIPTOR lets queryLocalInterface find it, so a caller
            // in the same process gets the implementation itself rather than a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an mobi.ixderia.littlegamecenter.ProcessInterface interface, generating a proxy if needed.
         */
        public static mobi.ixderia.littlegamecenter.ProcessInterface asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy wrapped around nothing.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface is non-null only when the binder lives in this process and was
            // attached under DESCRIPTOR. Calls then go straight to the implementation with no
            // parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof mobi.ixderia.littlegamecenter.ProcessInterface))) {
                return ((mobi.ixderia.littlegamecenter.ProcessInterface) iin);
            }
            // For a binder from another process, each call is marshalled through a new Proxy.
            return new mobi.ixderia.littlegamecenter.ProcessInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the Binder, so it hands back this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Each case checks the token, reads the arguments in the exact order the matching
            // Proxy method wrote them, and calls the implementation. It then writes the
            // no-exception marker before any result, because the Proxy calls readException before
            // it reads a result.
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // This is the system's descriptor query; it is answered without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_setVoiceParams: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // readString gives null when the caller sent null, so setVoiceParams can
                    // receive a null gameType.
                    _arg0 = data.readString();
                    this.setVoiceParams(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMaiStatus: {
                    data.enforceInterface(descriptor);
                    mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus _result = this.getMaiStatus();
                    // The marker must precede the serialized result. Proxy.getMaiStatus calls
                    // readException first and only then readSerializable, so writing them in the
                    // other order would misread the reply.
                    reply.writeNoException();
                    reply.writeSerializable(_result);
                    return true;
                }
                case TRANSACTION_setMaiStatus: {
                    data.enforceInterface(descriptor);
                    mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus _arg0;
                    // If the caller sent null, readSerializable returns null and the cast passes
                    // it through.
                    _arg0 = (mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus) data.readSerializable();
                    this.setMaiStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_leaveLianMai: {
                    data.enforceInterface(descriptor);
                    this.leaveLianMai();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startLianMai: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // The three strings are read in the order Proxy.startLianMai writes them.
                    // Reading them in any other order would silently swap the ids, since all three
                    // are plain strings.
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    this.startLianMai(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_controllOptSpeakerAndMic: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    // The boolean crosses as an int. Any non-zero value reads as true, matching
                    // the 1 or 0 that the Proxy writes.
                    _arg1 = (0 != data.readInt());
                    int _arg2;
                    // type is passed through as sent; no range is checked here.
                    _arg2 = data.readInt();
                    this.controllOptSpeakerAndMic(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_controlLianmaiVolume: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.controlLianmaiVolume(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(descriptor);
                    mobi.ixderia.littlegamecenter.callback.IPCCallback _arg0;
                    // The callback arrives as a strong binder and is rebuilt with
                    // IPCCallback.Stub.asInterface. Because a binder is passed rather than a
                    // value, the main process can later call into the registering process through
                    // it.
                    _arg0 = mobi.ixderia.littlegamecenter.callback.IPCCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(descriptor);
                    mobi.ixderia.littlegamecenter.callback.IPCCallback _arg0;
                    _arg0 = mobi.ixderia.littlegamecenter.callback.IPCCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerLianMaiCallback: {
                    data.enforceInterface(descriptor);
                    mobi.ixderia.littlegamecenter.callback.LianMaiCallback _arg0;
                    // Same binder hand-off as registerCallback, for a LianMaiCallback.
                    _arg0 = mobi.ixderia.littlegamecenter.callback.LianMaiCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerLianMaiCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterLianMaiCallback: {
                    data.enforceInterface(descriptor);
                    mobi.ixderia.littlegamecenter.callback.LianMaiCallback _arg0;
                    _arg0 = mobi.ixderia.littlegamecenter.callback.LianMaiCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterLianMaiCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendleaveRoom: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.sendleaveRoom(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAdIsReady: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.getAdIsReady(_arg0);
                    reply.writeNoException();
                    // The boolean result goes back as 1 or 0, after the no-exception marker.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_adsGameName: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.adsGameName(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which handles the system's own codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side, used when the implementation lives in another process. Each method fills a
         * data Parcel with the token and arguments, makes a blocking transact call, then checks
         * the reply for an exception before reading any result.
         */
        private static class Proxy implements mobi.ixderia.littlegamecenter.ProcessInterface {
            /**
             * Binder of the stub in the other process; each call goes through it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of ProcessInterface; returns the same token that each call writes first.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setVoiceParams(java.lang.String gameType) throws android.os.RemoteException {
                // Both parcels come from a shared pool via obtain and must be returned with
                // recycle. The finally block does this even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token must come before the arguments, since enforceInterface in
                    // onTransact reads it first.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(gameType);
                    // Flags 0 makes the call synchronous. This thread waits until the other
                    // process has run the method and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_setVoiceParams, _data, _reply, 0);
                    // readException rethrows, in this process, an exception that the remote side
                    // reported in the reply. A normal reply passes through silently.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus getMaiStatus() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMaiStatus, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException has passed. A null MaiStatus sent back arrives
                    // as null. When called through the Proxy, each call yields a freshly
                    // deserialized object, not one shared with the main process.
                    _result = (mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus) _reply.readSerializable();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after the finally block, so both parcels are already recycled.
                return _result;
            }

            @Override
            public void setMaiStatus(mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus maiStatus) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // MaiStatus and everything it references are Java-serialized here.
                    // writeSerializable throws a RuntimeException if any part of that graph is not
                    // serializable.
                    _data.writeSerializable(maiStatus);
                    mRemote.transact(Stub.TRANSACTION_setMaiStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void leaveLianMai() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With no arguments, the request carries only the token.
                    mRemote.transact(Stub.TRANSACTION_leaveLianMai, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startLianMai(java.lang.String oppositeUserId, java.lang.String oppositeRoomId, java.lang.String dgroupId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This write order is the contract that the TRANSACTION_startLianMai case in
                    // onTransact reads back.
                    _data.writeString(oppositeUserId);
                    _data.writeString(oppositeRoomId);
                    _data.writeString(dgroupId);
                    mRemote.transact(Stub.TRANSACTION_startLianMai, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void controllOptSpeakerAndMic(java.lang.String roomId, boolean status, int type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    // The boolean is sent as 1 or 0; the stub treats any non-zero value as true.
                    _data.writeInt(((status) ? (1) : (0)));
                    // type is written as given; neither side checks its range.
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_controllOptSpeakerAndMic, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void controlLianmaiVolume(int progress) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // progress crosses unchanged as an int; no range is enforced on either side.
                    _data.writeInt(progress);
                    mRemote.transact(Stub.TRANSACTION_controlLianmaiVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(mobi.ixderia.littlegamecenter.callback.IPCCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder instead of failing here. Otherwise
                    // the callback's own binder is sent, which the main process can use to call
                    // back into this one.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(mobi.ixderia.littlegamecenter.callback.IPCCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback's binder is sent again, in the same form as at registration.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerLianMaiCallback(mobi.ixderia.littlegamecenter.callback.LianMaiCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same hand-off as registerCallback, for a LianMaiCallback.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerLianMaiCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterLianMaiCallback(mobi.ixderia.littlegamecenter.callback.LianMaiCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterLianMaiCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendleaveRoom(java.lang.String roomId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // roomId crosses as a string and may be null.
                    _data.writeString(roomId);
                    mRemote.transact(Stub.TRANSACTION_sendleaveRoom, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getAdIsReady(java.lang.String adId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(adId);
                    mRemote.transact(Stub.TRANSACTION_getAdIsReady, _data, _reply, 0);
                    _reply.readException();
                    // The reply's int becomes the boolean again, with non-zero meaning true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void adsGameName(java.lang.String gameName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // gameName crosses as a string and may be null.
                    _data.writeString(gameName);
                    mRemote.transact(Stub.TRANSACTION_adsGameName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction codes shared by the Proxy and onTransact. They count up from
         * FIRST_CALL_TRANSACTION in declaration order. Inserting or reordering a method renumbers
         * the later ones, so both processes must be built from the same definition or calls reach
         * the wrong case.
         */
        static final int TRANSACTION_setVoiceParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getMaiStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setMaiStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_leaveLianMai = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_startLianMai = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_controllOptSpeakerAndMic = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_controlLianmaiVolume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_registerLianMaiCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_unregisterLianMaiCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_sendleaveRoom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getAdIsReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        /**
         * adsGameName is the fourteenth method and has the last code, FIRST_CALL_TRANSACTION + 13.
         */
        static final int TRANSACTION_adsGameName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    }

    /**
     * Every method below throws RemoteException when the binder call itself fails, for example
     * after the other process has died.
     */
    public void setVoiceParams(java.lang.String gameType) throws android.os.RemoteException;

    /**
     * Through the Proxy this blocks until the main process replies.
     */
    public mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus getMaiStatus() throws android.os.RemoteException;

    /**
     * maiStatus must be serializable, since it is written with writeSerializable.
     */
    public void setMaiStatus(mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus maiStatus) throws android.os.RemoteException;

    public void leaveLianMai() throws android.os.RemoteException;

    /**
     * The three ids travel as strings in this order, and each may be null.
     */
    public void startLianMai(java.lang.String oppositeUserId, java.lang.String oppositeRoomId, java.lang.String dgroupId) throws android.os.RemoteException;

    /**
     * status is sent as 1 or 0 and type as a raw int.
     */
    public void controllOptSpeakerAndMic(java.lang.String roomId, boolean status, int type) throws android.os.RemoteException;

    public void controlLianmaiVolume(int progress) throws android.os.RemoteException;

    /**
     * cb may be null; it is then sent as a null binder.
     */
    public void registerCallback(mobi.ixderia.littlegamecenter.callback.IPCCallback cb) throws android.os.RemoteException;

    public void unregisterCallback(mobi.ixderia.littlegamecenter.callback.IPCCallback cb) throws android.os.RemoteException;

    public void registerLianMaiCallback(mobi.ixderia.littlegamecenter.callback.LianMaiCallback callback) throws android.os.RemoteException;

    public void unregisterLianMaiCallback(mobi.ixderia.littlegamecenter.callback.LianMaiCallback callback) throws android.os.RemoteException;

    public void sendleaveRoom(java.lang.String roomId) throws android.os.RemoteException;

    /**
     * Through the Proxy this blocks until the main process answers with 1 or 0.
     */
    public boolean getAdIsReady(java.lang.String adId) throws android.os.RemoteException;

    public void adsGameName(java.lang.String gameName) throws android.os.RemoteException;
}
