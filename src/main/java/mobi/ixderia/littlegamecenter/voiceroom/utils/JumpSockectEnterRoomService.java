package mobi.ixderia.littlegamecenter.voiceroom.utils;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.DoubleAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMikeReqEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;

/**
 * Room events that HomeActivity passes on while the user is in a room but its screen is closed
 * (float window): the room screen handles them itself when it is open.
 */
public class JumpSockectEnterRoomService {
    private static JumpSockectEnterRoomService instance;

    public static synchronized JumpSockectEnterRoomService getInstance() {
        if (instance == null) {
            instance = new JumpSockectEnterRoomService();
        }
        return instance;
    }

    private boolean roomScreenClosed() {
        return VoiceRoomUtils.voiceRoomActivity == null;
    }

    private boolean isLogin(String uid) {
        return AccountManager.newInstance().getLoginUid().equals(uid);
    }

    /** Someone asks the host for the mic. */
    public void onGetMaiRequest(String uid) {
        if (roomScreenClosed() && !isLogin(uid)) {
            ToastUtils.showToast(GameApplication.context.getString(R.string.voice_room_auto_request_mai));
        }
    }

    /** The user left the double room from elsewhere: the stored room is dropped. */
    public void onGetDoubleExitEvent(DoubleAutoTextReceiveEvent event) {
        if (roomScreenClosed() && isLogin(event.getUid())) {
            SpApi.setVoiceRoomId("");
            SpApi.setVoiceRoomType("");
            VoiceRoomRecovertMgr.getInstance().removeData();
        }
    }

    /** The user was put off the mic (type 0) or out of the room (type 1). */
    public void onGetForceEvent(VoiceRoomForceEvent event) {
        if (!roomScreenClosed() || !isLogin(event.getUid()) || !event.getRoomId().equals(SpApi.getVoiceRoomId())) {
            return;
        }
        if (event.getType() == 1) {
            ToastUtils.showToast(GameApplication.context.getString(R.string.voice_room_auto_force_exit_room));
            VoiceMgr.getInstance().leaveLianmaiVoiceRoom(event.getRoomId());
            SpApi.setVoiceRoomId("");
            SpApi.setVoiceRoomType("");
            VoiceRoomRecovertMgr.getInstance().removeData();
            FloatViewManager.get().removeFloatView();
        } else {
            ToastUtils.showToast(GameApplication.context.getString(R.string.voice_room_auto_force_leave_mai));
            VoiceMgr.getInstance().controlUpOrDownMai(false);
        }
    }

    /** The user got a seat in the double room: the voice goes on the mic. */
    public void onGetDoubleMikeReqEvent(DoubleMikeReqEvent event) {
        if (roomScreenClosed() && event.msgPlfDcMikeNtf.getRoomId().equals(SpApi.getVoiceRoomId())
                && isLogin(String.valueOf(event.msgPlfDcMikeNtf.getUid()))) {
            VoiceMgr.getInstance().controlUpOrDownMai(true);
        }
    }
}
