/*
 * Runs as a bound service whose ProcessBinder lets another process drive the voice-room and
 * lianmai features held by VoiceMgr and VoiceRoomSockectMgr in this process. In onCreate the
 * service also registers itself with VoiceMgr as a voice event handler. Channel join and error
 * events flow from VoiceMgr into this class, and joins are passed on to the one registered
 * LianMaiCallback. State shared between the binder and the service is the lianmaiCallback slot, a
 * one-shot flag guarding setVoiceParams, and the last game type. The caller must register a
 * LianMaiCallback to receive events; until then they are dropped.
 */
package mobi.ixderia.littlegamecenter;

import android.content.Intent;
import android.os.RemoteException;

import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.base.BaseProcessService;
import mobi.ixderia.littlegamecenter.callback.IPCCallback;
import mobi.ixderia.littlegamecenter.callback.LianMaiCallback;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ILianMaiListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus;

public class ProcessService extends BaseProcessService<IPCCallback, ProcessService.ProcessBinder> implements AGEventHandler {

    /**
     * Single slot. A later registerLianMaiCallback replaces the earlier callback instead of adding
     * to it.
     */
    LianMaiCallback lianmaiCallback;
    private boolean isFirstCallBack;
    String gameType;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("multi_mai", "Process,onCreate");
        // From here on, VoiceMgr delivers channel events to onJoinChannelSuccess and onError
        // below.
        VoiceMgr.getInstance().addVoiceHandler(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.i("multi_mai", "Process,onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the one-shot guard, callback and game type when the service is destroyed.
        isFirstCallBack = false;
        lianmaiCallback = null;
        gameType = "";
        LogUtils.i("multi_mai", "Process,onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i("multi_mai", "Process,onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected ProcessBinder createBinder() {
        return new ProcessBinder();
    }

    @Override
    protected void handleCallback(IPCCallback listener, Object... args) throws RemoteException {
        // args must hold at least one element, because args[0] is read for the log line.
        LogUtils.i("multi_mai", "Process,handleCallback=" + args[0]);
        // The reply ignores args: the listener always receives a MaiStatus with both room ids set
        // to "000".
        MaiStatus maiStatus = new MaiStatus();
        maiStatus.setKeepOppositeSuccessRoomId("000");
        maiStatus.setKeepSuccessRoomId("000");
        listener.callback(maiStatus);
    }

    class ProcessBinder extends ProcessInterface.Stub {

        @Override
        public void controllOptSpeakerAndMic(String roomId, boolean status, int type) throws RemoteException {
            LogUtils.i("multi_mai", "Process,controllOptSpeakerAndMic,roomId=" + roomId + ",toggle=" + status + ",type=" + type);
            // type 2 acts on the local user: status true sends 0 in the mike request and calls
            // controlSelfMai(false), while false sends 1 and calls controlSelfMai(true). type 1
            // only flips the other side's mic. Any other type does nothing.
            if (type == 2) {//自己
                VoiceRoomSockectMgr.getInstance().sendSokectMikeOptData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_OPT_REQ.getNumber(), status ? 0 : 1, roomId, "");
                VoiceMgr.getInstance().controlSelfMai(!status);
            } else if (type == 1) {//对方
                VoiceMgr.getInstance().controlOtherMai(!status);
            }
        }

        @Override
        public void sendleaveRoom(String roomId) throws RemoteException {
            LogUtils.i("multi_mai", "Process,sendleaveRoom,roomId=" + roomId);
            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), roomId);
        }

        @Override
        public void controlLianmaiVolume(int mProgress) throws RemoteException {
            LogUtils.i("multi_mai", "Process,连麦进度条 onStopTrackingTouch=" + (mProgress));
            VoiceMgr.getInstance().controlPlaybackSignalVolume(mProgress);
        }

        @Override
        public void adsGameName(String gameName) {
            LogUtils.i("game_flag", "ProcessService " + "adsGameName ");
        }

        @Override
        public void leaveLianMai() throws RemoteException {
            LogUtils.i("multi_mai", "Process,传给主进程,leaveLianMai");
            VoiceMgr.getInstance().simpleLeaveMai();
        }

        @Override
        public void setVoiceParams(String gameType) throws RemoteException {
            // Only the first call on this service instance configures VoiceMgr. Later calls, even
            // with another gameType, return before logging.
            if (isFirstCallBack) {
                return;
            }
            isFirstCallBack = true;
            LogUtils.i("multi_mai", "Process,setVoiceParams,gameType" + gameType);
            ProcessService.this.gameType = gameType;
            VoiceMgr.getInstance().setVoiceParams(gameType, new ILianMaiListener() {
                @Override
                public void setPersonBtnStatus(boolean b) {
                    try {
                        LogUtils.i("multi_mai", "Process,setPersonBtnStatus,status=" + b);
                        // The field is copied once so the null check and the call use the same
                        // callback, even if registerLianMaiCallback swaps it in between. A
                        // RemoteException from a dead caller process is printed and not rethrown.
                        LianMaiCallback cb = lianmaiCallback;
                        if (cb != null) cb.setPersonBtnStatus(b);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void setOppositeBtnStatus(boolean b) {
                    try {
                        LianMaiCallback cb = lianmaiCallback;
                        if (cb != null) cb.setOppositeBtnStatus(b);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void setOppositeMultiBtnStatus(String oppositeRoomId, String oppositeUserId) {
                    try {
                        LianMaiCallback cb = lianmaiCallback;
                        if (cb != null) cb.setOppositeMultiBtnStatus(oppositeRoomId, oppositeUserId);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void setActiveUser(String oppositeUserId) {
                    try {
                        LianMaiCallback cb = lianmaiCallback;
                        if (cb != null) cb.setActiveUser(oppositeUserId);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void setAllRemoteAudioBtnStatus(String oppositeRoomId) {
                    try {
                        LianMaiCallback cb = lianmaiCallback;
                        if (cb != null) cb.setAllRemoteAudioBtnStatus(oppositeRoomId);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void setMaiStatus(MaiStatus maiStatus) throws RemoteException {

        }

        @Override
        public void startLianMai(String oppositeUserId, String oppositeRoomId, String dgroupId) throws RemoteException {
            LogUtils.i("multi_mai", "Process,startLianMai,userId" + dgroupId);
            // Passes entry 0 of GameApplication's activity list as the activity. The list must be
            // non-empty in this process, or get(0) throws.
            VoiceMgr.getInstance().startLianMai(oppositeUserId, oppositeRoomId, GameApplication.getsInstance().mActivityList.get(0), dgroupId);
        }

        @Override
        public void unregisterLianMaiCallback(LianMaiCallback callback) throws RemoteException {
        }

        @Override
        public void registerCallback(IPCCallback cb) throws RemoteException {
            LogUtils.i("multi_mai", "Process,registerCallback,callback=" + cb);
            // Adds the callback through BaseProcessService's register; handleCallback above is the
            // reply it receives.
            register(cb);
        }

        @Override
        public void unregisterCallback(IPCCallback cb) throws RemoteException {
            LogUtils.i("multi_mai", "Process,unregisterCallback,callback=" + cb);
            unregister(cb);
        }

        @Override
        public void registerLianMaiCallback(LianMaiCallback callback) throws RemoteException {
            LogUtils.i("multi_mai", "Process,registerLianMaiCallback,callback=" + callback);
            // Overwrites any earlier callback; events go only to the most recent registrant.
            lianmaiCallback = callback;
        }

        @Override
        public boolean getAdIsReady(String ad_id) throws RemoteException {
            // Returns true for every ad_id without checking any ad state.
            boolean isCanLoad = true;
            LogUtils.i("game_flag", "ProcessService " + "getAdIsReady ");
            return isCanLoad;
        }

        @Override
        public MaiStatus getMaiStatus() throws RemoteException {
            // Built fresh on each call from VoiceMgr's current room ids, so the caller gets a
            // snapshot that later changes do not update.
            MaiStatus maiStatus = new MaiStatus();
            maiStatus.setKeepOppositeSuccessRoomId(VoiceMgr.getInstance().getKeepOppositeSuccessRoomId());
            maiStatus.setKeepSuccessRoomId(VoiceMgr.getInstance().getKeepSuccessRoomId());
            LogUtils.i("multi_mai", "Process,传给其他进程,maiStatus=" + maiStatus);
            return maiStatus;
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i("multi_mai", "Process,onJoinChannelSuccess,channel=" + channel);
        // VoiceMgr is updated before the remote callback, so its state is current even if the
        // remote call fails.
        VoiceMgr.getInstance().onJoinChannelSuccess(channel);
        try {
            // With no callback registered, the join event reaches only VoiceMgr. A RemoteException
            // from a dead caller process is printed.
            if (lianmaiCallback != null) {
                lianmaiCallback.onJoinChannelSuccess(channel, uid, elapsed);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int err) {
        // The error code is not passed on; VoiceMgr.onError receives no arguments.
        VoiceMgr.getInstance().onError();
    }
}
