/*
 * Coordinates voice linking between users as one shared singleton for two-person games (type "2"),
 * multi-person rooms (type "3") and the chat list (type "-1"). A start call picks a room id,
 * fetches a token through MeaageManager and asks the application's worker to join that channel.
 * Join, error and leave callbacks then update the flags, the buttons and the peer. Peer messages
 * come in through detailElseLianMaiIm or detailChatListLianmaiIm, and replies go out as a
 * broadcast Intent or a socket message. Mic and speaker state for the logged-in uid is kept in
 * Realm, and setVoiceParams or setchatListParams should run first so the listener, views and
 * activity exist.
 */
package mobi.ixderia.littlegamecenter.agora.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.realm.Realm;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.interfaces.IsetAllVoiceCallBack;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketReceiveLianmaiVoice;
import mobi.ixderia.littlegamecenter.chat.SocketSendLianmaiVoice;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityNewEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ILianMaiListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceAudio;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 语音管理类
 */

public class VoiceMgr {

    /**
     * Created eagerly when the class loads, so every caller shares the same flags and room ids for
     * the whole process.
     */
    private static VoiceMgr instance = new VoiceMgr();
    /**
     * Overwritten by each entry point that takes an Activity; sendBroadcastToIm,
     * startLianmaiAnimation and onChatListActivityError use it without a null check.
     */
    private Activity activity;
    /**
     * Set only by setVoiceParams or setchatListParams; every forwarding method checks it for null
     * and does nothing when it is missing.
     */
    private ILianMaiListener iLianMaiListener;
    /**
     * Compared as a string: "2" selects the two-person game flow, "3" the multi-person flow and
     * "-1" the chat list flow; other values make most branches do nothing.
     */
    private String mGameType;
    /**
     * Peer uid, used as the broadcast "id" extra and parsed as the socket message destination; it
     * is updated only when a non-empty uid reaches startLianMai with type "2" or "-1".
     */
    private String mTalkUserId;
    private VoiceAudio mVoiceAudio;

    /**
     * Created lazily on the first call, and the same instance is returned afterwards.
     */
    public VoiceAudio getmVoiceAudio() {
        if (mVoiceAudio == null) {
            mVoiceAudio = new VoiceAudio();
        }
        return mVoiceAudio;
    }

    /**
     * Room id passed in by the caller; only the type "3" branch of comfirmCorrectRoom uses it.
     */
    private String mMultiRoomId;

    public String getKeepSuccessRoomId() {
        return keepSuccessRoomId;
    }

    public void setKeepSuccessRoomId(String keepSuccessRoomId) {
        this.keepSuccessRoomId = keepSuccessRoomId;
    }

    /**
     * Filled by the token request in voiceToggle just before startJoinChannel receives it.
     */
    private String mToken = "";

    /**
     * 匹配发起端的房间号
     */
    private String sendRoomId = " ";

    /**
     * 接收时，房间号
     */
    private String recvRoomId = " ";


    /**
     * Room id saved when a quit (cmd 400) arrives; a later accept with the same id counts as the
     * old room, and any other id sets isNewRoomId. The initial single space differs from any
     * non-blank room id, so the first accept always counts as new.
     */
    private String recvlastRoomId = " ";


    /**
     * Room this side joined successfully; set in onJoinChannelSuccess (type "2") and
     * onChatListJoinChannelSuccess, cleared in onLeaveChanel, and read to redraw the link icons.
     */
    private String keepSuccessRoomId = "";

    public String getKeepOppositeSuccessRoomId() {
        return keepOppositeSuccessRoomId;
    }

    public void setKeepOppositeSuccessRoomId(String keepOppositeSuccessRoomId) {
        this.keepOppositeSuccessRoomId = keepOppositeSuccessRoomId;
    }

    /**
     * Room where the peer's link is active; set on accept events and cleared on quit events, so
     * initKeepUi can relight the peer's mic icon.
     */
    private String keepOppositeSuccessRoomId = "";


    /**
     * Peer uid matching keepOppositeSuccessRoomId; initKeepUi lights the mic icon only when it
     * equals the uid being shown.
     */
    private String keepOppositeId = "";

    /**
     * 是否已经加入了频道
     */
    private boolean isJoinChannel = false;

    /**
     * 是否需要重新加入频道
     */
    private boolean isReJoinChannel = false;

    /**
     * 是否存在邀请请求
     */
    private boolean isRecvExistInviteReq = false;

    /**
     * 是否存在接受请求
     */
    private boolean isRecvExistAcceptReq = false;

    public String test = "test";


    /**
     * Stores the game type and UI listener used by later callbacks; call it before startLianMai so
     * that errors and join success can reach the buttons.
     */
    public void setVoiceParams(String gameType, ILianMaiListener iLianMaiListener) {
        mGameType = gameType;
        this.iLianMaiListener = iLianMaiListener;
    }

    /**
     * Only stored here; removal uses the handler passed to leaveChannel instead.
     */
    private AGEventHandler handler;

    /**
     * Copied from LianmaiActivityEvent on each chat list event and cleared on a quit event;
     * nothing in this class branches on it.
     */
    private boolean isRecvExistQuitReq;

    private VoiceMgr() {
    }

    public static VoiceMgr getInstance() {
        return instance;
    }


    /**
     * Registers with worker().eventHandler(), while removeVoiceHandler goes through
     * getWorkerThread(); any exception, such as a missing worker, is printed and ignored.
     */
    public void addVoiceHandler(AGEventHandler aHandler) {
        this.handler = aHandler;
        try {
            LogUtils.i("multi_mai", "VoiceMgr,addEventHandler=" + handler);
            GameApplication.getsInstance().worker().eventHandler().addEventHandler(aHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are printed rather than thrown, so calling this with no worker or an unregistered
     * handler is harmless.
     */
    public void removeVoiceHandler(AGEventHandler aHandler) {
        try {
            GameApplication.getsInstance().getWorkerThread().eventHandler().removeEventHandler(aHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 单纯的关闭退房-不重置任何状态
     */
    public void simpleLeaveMai() {
        GameApplication.getsInstance().getWorkerThread();
    }

    /**
     * 检测是否已经加入频道，以免重复加入
     */
    public void startLianMai(String multiRoomId, String gameType, Activity activity, String mUid) {
        // Only the type, activity, peer and room are stored here; which room is used and whether
        // to join or leave is decided in comfirmCorrectRoom.
        LogUtils.e("multi_mai", "VoiceMgr,startLianmai roomId=" + multiRoomId + ",gameType=" + gameType + ",isJoinChannel=" + isJoinChannel);
        this.mGameType = gameType;
        this.activity = activity;
        // A blank mUid keeps the previous peer, which the rejoin paths depend on when they pass ""
        // after an invite to a new room.
        if ((!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) || (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1"))) {
            if (!TextUtils.isEmpty(mUid)) {
                this.mTalkUserId = mUid;
            }
        }

        this.mMultiRoomId = multiRoomId;

        // Without RECORD_AUDIO, only the system request (code 101) is made and no room is chosen;
        // comfirmCorrectRoom must be called again once the permission is granted.
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            comfirmCorrectRoom();
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.lianmai_get_record_permission), 101, Manifest.permission.RECORD_AUDIO);
        }
    }


    /**
     * Link and mic icons from setchatListParams; several methods dereference them without a null
     * check.
     */
    private ImageView mIvMicrophone, mIvLianMai;
    /**
     * Taken from mIvLianMai in startLianmaiAnimation; every stop call checks for null and
     * isRunning first.
     */
    private AnimationDrawable anim;


    /**
     * 设置所有的除自身外的扬声器
     * 设置自身的麦克风
     */
    public void initGameSpeakerAndMicUi(Activity activity, final IsetAllVoiceCallBack isetAllVoiceCallBack) {
        // Reports the stored speaker and mic states to the callback on the UI thread, or (1, 1)
        // when no row exists for the logged-in uid.
        LogUtils.i("multi_mai", "VoiceMgr,初始化游戏UI");
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each quary() call opens Realm and runs the lookup again, so this path queries up
                // to three times.
                if (quary() != null) {
                    if (isetAllVoiceCallBack != null) {
                        isetAllVoiceCallBack.onSuccess(quary().isSpeaker_state(), quary().isMike_state());
                    }
                } else {
                    if (isetAllVoiceCallBack != null) {
                        isetAllVoiceCallBack.onSuccess(1, 1);
                    }
                }
            }
        });
    }

    /**
     * 确定连麦的房间号
     */
    public void comfirmCorrectRoom() {
        // Because isJoinChannel is passed on as isJoin, the same call joins when not linked and
        // leaves when linked. Types other than "2", "3" and "-1" do nothing.
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
            //多人连麦的房间号，使用外面带过来的,  发起和接受一样
            voiceToggle(mMultiRoomId, isJoinChannel);
        } else if ((!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) || (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1"))) {
            //双人连麦的房间号，发起和接受不一样， 需要判断
            //判断是否存在邀请请求
            if (isRecvExistInviteReq) {  //接受方
                //使用接受请求的roomID来连麦
                if (isJoinChannel) {
                    // The invited side must join the room the inviter announced (recvRoomId), not
                    // one of its own.
                    voiceToggle(recvRoomId, isJoinChannel);
                } else {
                    voiceToggle(recvRoomId, isJoinChannel);
                }
                LogUtils.e("multi_mai", "comfirmCorrectRoom 2人--,存在邀请请求，准备连麦前的id=" + recvRoomId);
            } else {
                // The inviter reuses sendRoomId once joined so that the quit goes to the same
                // room. On a first join it builds a fresh id from epoch seconds plus the uid; for
                // example, 5000 ms with uid "42" gives "5" + "42" = "542".
                if (isJoinChannel) {
                    //非第一次申请
                    voiceToggle(sendRoomId, isJoinChannel);
                } else {
                    //第一次申请
                    //拼接房间号
                    sendRoomId = (System.currentTimeMillis() / 1000) + AccountManager.newInstance().getLoginUid();
                    voiceToggle(sendRoomId, isJoinChannel);
                }
                LogUtils.e("multi_mai", "comfirmCorrectRoom 2人--,不存在邀请请求，准备连麦前的id=" + sendRoomId);
            }
        }
    }


    /**
     * isJoin=false asks for a token and joins roomID; isJoin=true runs the quit notification for
     * types "2" and "-1". Type "3" has no leave branch here.
     */
    private void voiceToggle(final String roomID, final boolean isJoin) {
        if (!isJoin) { //需要发起连麦流程
            // While isReJoinChannel is set, the waiting animation is skipped so a rejoin into the
            // peer's room doesn't look like a new request.
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1") && !isReJoinChannel) {
                startLianmaiAnimation();
            }
            LogUtils.i("multi_mai", "第一次进频道请求token--roomId=" + roomID);
            // The callback may arrive later; mGameType and the views are read when it arrives, not
            // when the request is made.
            MeaageManager.newInstance().requestLianmaiVoiceToken(roomID, 0, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String jsonObj) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonObj);
                        mToken = jsonObject.getString("token");
                        LogUtils.i("multi_mai", "openOrCloseLianmaiVoice onRequestSuccess");
                    } catch (JSONException e) {
                        LogUtils.e("multi_mai", "openOrCloseLianmaiVoice exception: " + e.getMessage());
                        // A response without a "token" key goes through the same UI reset as a
                        // network failure, so the button doesn't stay in its waiting state.
                        onRequestError(0, e.getMessage());
                        return;
                    }
                    // Recorded before joining, because the join callbacks send the invite or
                    // accept for joinRoomId rather than for their own argument.
                    joinRoomId = roomID;
                    startJoinChannel(roomID, mToken);
                }

                @Override
                public void onRequestError(int errorCode, String errorMsg) {
                    LogUtils.e("multi_mai", "onRequestToken  errCode---" + errorCode + ",errMsg--" + errorMsg);
                    // Resets only the caller's UI: the person button for "2", the own multi button
                    // to status "1" for "3", and the stopped animation plus normal icon for "-1"
                    // (this last case needs mIvLianMai set).
                    ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.voice_lianmai_error_tips));
                    if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                        setPersonBtnStatus(false);
                    } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
                        setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "1");
                    } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")) {
                        if (anim != null && anim.isRunning()) {
                            anim.stop();
                        }
                        mIvLianMai.setImageResource(R.drawable.lianmai_normal);
                    }
                }
            });
        } else { //需要发起退麦流程
            // Leaving clears the rejoin flag so that the onLeaveChanel that follows turns the
            // person button off again.
            isReJoinChannel = false;
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                //请求退出请求
                simpleLeaveMai();
                LogUtils.i("multi_mai", "需要退出频道--发送退出广播 CMD_PLF_MIKE_QUIT_REQ");
                isRecvExistInviteReq = false;
                // Type "2" tells the peer through a broadcast with status "2" and records the mic
                // as off (state 2).
                sendBroadcastToIm(roomID, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ.getNumber(), "2");
                save2peopleMicState(true);
            }
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")) {
                //请求退出请求
                simpleLeaveMai();
                isRecvExistInviteReq = false;
                LianmaiActivityEvent.getInstance().setInviteReq(false);
                // Type "-1" tells the peer over the socket instead and also clears the invite flag
                // held by LianmaiActivityEvent.
                sendServerCmd(roomID, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ.getNumber());
                save2peopleMicState(true);
            }
        }
    }

    /**
     * Writes only the mic state for the logged-in uid: true stores 2 and false stores 1.
     * onJoinChannelSuccess reads 2 as a muted mic.
     */
    private void save2peopleMicState(boolean isMikem) {
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setMike_state(isMikem ? 2 : 1);
        // isMike=true and updateAll=false, so an existing row keeps its speaker state.
        insertOrUpdate(mikeSpeakerData, true, false);
    }

    /**
     * Sends an app-wide broadcast that carries the room, status, peer id, command number and game
     * type for a receiver registered on that action.
     */
    private void sendBroadcastToIm(String roomId, short cmd, String status) {
        LogUtils.e("multi_mai", "发送广播，cmd=" + cmd + ",roomId=" + roomId + ",mTalkUserId=" + mTalkUserId);
        // With type "2", nothing is sent when no peer is known, since the "id" extra would be
        // empty.
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2") && TextUtils.isEmpty(mTalkUserId)) {
            LogUtils.e("multi_mai", "开始发送 2人，对方id为空,不通知对方");
            return;
        }
        Intent cast = new Intent();
        cast.setAction("com.ixderia.android.recvServerCmd");
        cast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        cast.putExtra("roomId", roomId);
        cast.putExtra("type", status);
        cast.putExtra("id", mTalkUserId);
        cast.putExtra("cmd", cmd);
        cast.putExtra("gameType", mGameType);
        // Needs activity, so startLianMai or another setter must have run first.
        activity.sendBroadcast(cast);
        LogUtils.i("multi_mai", "开始发送 2人，sendBroadcastToIm,mTalkUserId=" + mTalkUserId
                + ",type=" + status);
    }

    /**
     * Room of the latest join attempt, set when its token arrives; used for the invite, accept and
     * quit messages and for worker().leaveChannel.
     */
    private String joinRoomId = "";

    /**
     * Nothing is joined when the worker is missing or no uid is logged in, and in that case no
     * error is shown either.
     */
    private void startJoinChannel(String roomId, String token) {
        try {
            simpleLeaveMai();
            if (GameApplication.getsInstance().worker() != null && !TextUtils.isEmpty(AccountManager.newInstance().getLoginUid())) {
                // The uid must parse as an int; a non-numeric uid throws, and the catch below
                // resets the UI the same way a failed join does.
                GameApplication.getsInstance().worker().joinChannel(token, roomId, Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                LogUtils.i("multi_mai", "false,是否debug,加入声网频道-roomId-" + roomId + ", id:" + Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            }
        } catch (Exception e) {
            // The multi-person type only has its flag cleared here; its button is left unchanged.
            LogUtils.e("multi_mai", "加入声网频道--error=" + e.getMessage());
            GameApplication.showToast(GameApplication.getsInstance().getString(R.string.voice_lianmai_error_tips));
            isJoinChannel = false;
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                setPersonBtnStatus(false);
            } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
            } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")) {
                if (anim != null && anim.isRunning()) {
                    anim.stop();
                }
                mIvLianMai.setImageResource(R.drawable.lianmai_normal);
            }
        }
    }

    /**
     * Passes the uid and a status string through to the listener. In this class "1" is sent after
     * a failure, "2" when joined with the mic open and "3" when joined with it muted.
     */
    public void setOppositeMultiBtnStatus(String currentTalkUserId, String status) {
        if (iLianMaiListener != null) {
            iLianMaiListener.setOppositeMultiBtnStatus(currentTalkUserId, status);
        }
    }

    public void setActiveUser(String uid) {
        if (iLianMaiListener != null) {
            iLianMaiListener.setActiveUser(uid);
        }
    }

    public void setAllRemoteAudioBtnStatus(String status) {
        if (iLianMaiListener != null) {
            iLianMaiListener.setAllRemoteAudioBtnStatus(status);
        }
    }

    /**
     * The peer is told only when this side is linked in a type "2" game; the handler is removed in
     * every case, but isJoinChannel is left unchanged here.
     */
    public void leaveChannel(AGEventHandler handler) {
        if (isJoinChannel) {
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                setPersonBtnStatus(false);
                sendBroadcastToIm(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ.getNumber(), "2");
            }
        }
        // Removal uses the handler passed in, which may differ from the one addVoiceHandler
        // stored.
        removeVoiceHandler(handler);
    }

    /**
     * 接收单聊长链接 弹出连麦请求
     */
    public void detailElseLianMaiIm(Intent intent) {
        // Missing extras default to cmd 0 and sayUid 0.
        int cmd = intent.getIntExtra("cmd", 0);
        long sayUid = intent.getLongExtra("sayUid", 0);
        // A timeout notice (cmd 100) leaves the invite and accept flags as they are; every other
        // command overwrites both, with false for any extra that is missing.
        if (cmd != 100) {
            isRecvExistInviteReq = intent.getBooleanExtra("invite", false);
            isRecvExistAcceptReq = intent.getBooleanExtra("accept", false);
        }
        String roomId = intent.getStringExtra("roomId");
        detailLianmaiIm(cmd, roomId, sayUid);
    }

    /**
     * 对长链接信息进行分类(单聊)
     */
    private void detailLianmaiIm(int cmd, final String roomId, long sayUid) {
        // Reads the last reply code stored under "lm_code" (default 9); only code 3 is acted on
        // here, as a timeout.
        int lm_code = SpApi.getIntByKey(GameApplication.getsInstance(), "lm_code", 9);
        if (cmd == 100) {
            if (lm_code == 3) { //连接超时
                ToastUtils.showToast("连接超时");
                setmIvLianMaiFalse();
            }
        }
        //发起人-走麦请求反馈
        else if (cmd == 300) {
            //接收方接收连麦
            recvRoomId = roomId;
            // The peer's accept: this side lights the peer's button and decides, by comparing with
            // recvlastRoomId, whether the peer is in a room other than the one last quit.
            LogUtils.e("multi_mai", "2人连麦--游戏，对面连麦反馈回来的 所以被对面控制的连麦标志要点亮=" + sayUid);
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                keepOppositeSuccessRoomId = recvRoomId;
                keepOppositeId = String.valueOf(sayUid);

                setOppositeBtnStatus(true);
                LogUtils.e("multi_mai", "2人连麦--游戏，需要开启对方的灯-对方的id=" + sayUid);
                // Example: after a quit in room "A", recvlastRoomId is "A", so an accept for "A"
                // leaves isNewRoomId false and an accept for "B" sets it true.
                if (recvlastRoomId.equals(recvRoomId)) {
                    isNewRoomId = false;
                } else {
                    isNewRoomId = true;
                }
                LogUtils.e("multi_mai", "定位，2人游戏，收到对方的邀请，recvRoomId=" + recvRoomId);
                LogUtils.e("multi_mai", "定位，2人游戏，收到对方的邀请，recvlastRoomId=" + recvlastRoomId);
                LogUtils.e("multi_mai", "定位，2人游戏，收到对方的邀请，isNewRoomId=" + isNewRoomId);
                // If already linked and the room is new, leave the current channel and rejoin
                // through comfirmCorrectRoom, which now sees isJoinChannel=false and joins. If the
                // room is the same, only the accept is broadcast again for recvlastRoomId.
                if (isJoinChannel) {
                    if (isNewRoomId) {
                        if (isJoinChannel) {
                            // Set before leaving so that onLeaveChanel keeps this side's own
                            // button lit during the switch.
                            isReJoinChannel = true;
                            //取消自己的连麦 --onLeaveChannel()
                            if (GameApplication.getsInstance().worker() != null) {
                                GameApplication.getsInstance().worker().leaveChannel(joinRoomId);
                            }
                            isJoinChannel = false;
                        }
                        //重新返回是否连麦
                        comfirmCorrectRoom();
                        LogUtils.e("multi_mai", "2人连麦--配合加入新房间");
                    } else {
                        //回复被叫已接受广播
                        sendBroadcastToIm(recvlastRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber(), "1");
                    }
                } else {
                    // Mike state 1 is what save2peopleMicState(false) stores after a successful
                    // join, so a user who had linked before is brought back into the room even
                    // though no channel is joined now.
                    if (quary() != null && quary().isMike_state() == 1) {
                        LogUtils.e("multi_mai", "2人连麦--配合加入新房间,之前没有加入成功，但是本地需保持");
                        simpleLeaveMai();
                        comfirmCorrectRoom();
                    }
                }
            }
        }
        //被叫-接受连麦请求
        else if (cmd == 200) {
            // The peer joined the room this side created, so the peer's room is recorded as
            // keepSuccessRoomId.
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                keepOppositeSuccessRoomId = keepSuccessRoomId;
                keepOppositeId = String.valueOf(sayUid);
                //发起方接收连麦
                LogUtils.e("multi_mai", "2人连麦--对面连麦反馈回来的 CMD_PLF_MIKE_ACCEPT_NTF=" + sayUid);
                setOppositeBtnStatus(true);
            }
        }
        //退出频道
        else if (cmd == 400 && !TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            // A quit (cmd 400) clears the peer's kept state, records a quit flag through SpApi and
            // saves the current room as recvlastRoomId before the line below overwrites
            // recvRoomId.
            keepOppositeSuccessRoomId = "";
            keepOppositeId = "";
            SpApi.setQuitReq(true);
            setOppositeBtnStatus(false);
            recvlastRoomId = recvRoomId;
        }
        // Runs for every command, so recvRoomId always holds the room id of the latest message,
        // even a null one.
        recvRoomId = roomId;
    }


    /**
     * Leaves the worker channel only if joined, then resets the icon for "-1" (null-checked) or
     * the person button for "2".
     */
    private void setmIvLianMaiFalse() {
        if (isJoinChannel) {
            if (GameApplication.getsInstance().worker() != null) {
                GameApplication.getsInstance().worker().leaveChannel(joinRoomId);
            }
            isJoinChannel = false;
        }
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")) {
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
            if (mIvLianMai != null) {
                mIvLianMai.setImageResource(R.drawable.lianmai_normal);
            }
        } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            setPersonBtnStatus(false);
        }
    }

    /**
     * 控制2人模式-控制对方按钮
     */
    private void setOppositeBtnStatus(boolean isON) {
        // Two-person mode: lights or darkens the peer's button through the listener; nothing
        // happens without a listener.
        LogUtils.e("multi_mai", "voiceMgr，2人setOppositeBtnStatus=" + isON);
        if (iLianMaiListener != null) {
            iLianMaiListener.setOppositeBtnStatus(isON);
        }

    }

    /**
     * 控制2人模式-控制自己按钮
     */
    private void setPersonBtnStatus(boolean isON) {
        // Two-person mode: lights or darkens this side's own button through the listener.
        LogUtils.e("multi_mai", "voiceMgr，2人setPersonBtnStatus=" + isON);
        if (iLianMaiListener != null) {
            LogUtils.e("multi_mai", "voiceMgr，iLianMaiListener setPersonBtnStatus=" + isON);
            iLianMaiListener.setPersonBtnStatus(isON);
        }
    }

    /**
     * 加入混音频道失败
     */

    public void onError() {
        // Failure callback for a join. It clears the joined flag and resets the buttons for types
        // "3" and "2".
        LogUtils.e("multi_mai", "onJoinChannel  onError---");
        ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.voice_lianmai_error_tips));
        isJoinChannel = false;
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
            setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "1");
        } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            // setmIvLianMaiFalse already turns the person button off for type "2"; the call below
            // sends the same update again.
            setmIvLianMaiFalse();
            setPersonBtnStatus(false);
        }
    }

    /**
     * 退出频道
     */

    public void onLeaveChanel() {
        // Clears the own success room so that initKeepUi and initEndingGameKeepUi stop showing
        // this side as linked.
        keepSuccessRoomId = "";
        LogUtils.i("multi_mai", "voiceMgr,onLeaveChanel---" + activity);
        // isReJoinChannel is set before the leave in the rejoin paths and cleared by voiceToggle's
        // leave branch, which decides whether the button below is turned off.
        isJoinChannel = false;
        //假如这边是重新入的频道，就不要关闭我的了，不然会导致我刚打开，就被关了
        if (!isReJoinChannel) {
            setPersonBtnStatus(false);
        }
    }


    /**
     * 语音房
     */
    public void initKeepUi(Activity activity, String currentTalkUserId) {
        // Redraws the link and mic icons from the kept state after a screen is recreated; it only
        // lights icons and does not turn them off.
        LogUtils.i("multi_mai", "voiceMgr,initKeepUi，currentTalkUserId---" + currentTalkUserId
                + "，keepOppositeId---" + keepOppositeId + "，keepSuccessRoomId---" + keepSuccessRoomId + "，" +
                "keepOppositeSuccessRoomId---" + keepOppositeSuccessRoomId + "，isJoinChannel---" + isJoinChannel);

        this.activity = activity;
        // Either a kept success room or a live channel counts as linked.
        if (!TextUtils.isEmpty(keepSuccessRoomId) || isJoinChannel) {
            if (mIvLianMai != null) {
                mIvLianMai.setImageResource(R.drawable.lian_mai_true);
            }
        }
        if (!TextUtils.isEmpty(keepOppositeSuccessRoomId)) {
            // currentTalkUserId must be non-null here whenever a peer room is kept, since equals
            // is called on it.
            if (currentTalkUserId.equals(keepOppositeId)) {
                if (mIvMicrophone != null) {
                    mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
                }
            }
        }
    }


    /**
     * 游戏结束，语音房
     */
    public void initEndingGameKeepUi(@NonNull ImageView view) {
        // Shows the end-of-game mic as on only when keepSuccessRoomId is non-empty; isJoinChannel
        // is ignored.
        LogUtils.i("multi_mai", "voiceMgr,initEndingGameKeepUi，" +
                "keepOppositeId---" + keepOppositeId + "，keepSuccessRoomId---" + keepSuccessRoomId + "，" +
                "keepOppositeSuccessRoomId---" + keepOppositeSuccessRoomId + "，isJoinChannel---" + isJoinChannel);
        view.setBackgroundResource(!TextUtils.isEmpty(keepSuccessRoomId) ? R.drawable.ic_game_end_mic_on : R.drawable.ic_game_end_mic_off);
    }


    /**
     * Set when a peer accept points to a room other than recvlastRoomId; the join-success
     * callbacks read it to drop a join that has just finished and follow the peer instead.
     */
    private boolean isNewRoomId = false;


    /**
     * 加入混音频道成功
     */

    public void onJoinChannelSuccess(String joinchannelRoomId) {
        // If the peer moved to a new room while this join was running, the finished join is
        // dropped and startLianMai joins recvRoomId instead.
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2") && isNewRoomId) {
            isJoinChannel = false;
            isNewRoomId = false;
            isReJoinChannel = true;
            //取消自己的连麦 --onLeaveChannel()
            simpleLeaveMai();
            LogUtils.e("multi_mai", "定位，2人游戏，在连麦成功的过程中，收到了对方的邀请，需退麦，连对方的" + recvRoomId);
            // An empty uid keeps mTalkUserId; isReJoinChannel=true stops onLeaveChanel from
            // turning the own button off.
            startLianMai(recvRoomId, "2", activity, "");
            return;
        }
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            // Only the two-person flow records the success room and sets the joined flag here;
            // type "3" leaves isJoinChannel as it is.
            keepSuccessRoomId = joinchannelRoomId;
            isJoinChannel = true;
        }
        // Applies headset routing before the per-type state is restored.
        initEarPhoneInsert();
        // Multi-person: applies the stored speaker state (2 closes other users) and mic state (2
        // mutes self, reported as "3"); without a row, both stay open and the status is "2".
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
            if (quary() != null) {
                if (quary().isSpeaker_state() == 2) {
                    controlOtherMai(true);
                } else {
                    controlOtherMai(false);
                }
                if (quary().isMike_state() == 2) {
                    //关闭自己的麦
                    controlSelfMai(true);
                    setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "3");
                } else {
                    controlSelfMai(false);
                    setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "2");
                }
            } else {
                controlOtherMai(false);
                controlSelfMai(false);
                setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "2");
            }
        } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            // The invited side answers with an accept and the inviter sends an invite; both go to
            // joinRoomId, and the mic is then stored as on (state 1).
            setPersonBtnStatus(true);
            if (isRecvExistInviteReq) { //如果是接受者，需要反馈邀请被叫
                sendBroadcastToIm(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber(), "2");
            } else {
                sendBroadcastToIm(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ.getNumber(), "2");
            }
            // Stores mike state 1 so that detailLianmaiIm can rejoin later if the link drops.
            save2peopleMicState(false);
        }


    }

    /**
     * 设置初始状态的耳机线、扬声器值
     */
    public void initEarPhoneInsert() {
        // A wired headset passes false to controlSpeakout and no headset passes true.
        boolean audioState = getAudioState();
        if (audioState) {
            //插入为扬声器打开
            controlSpeakout(false);
        } else {
            //没插入为耳机
            controlSpeakout(true);
        }
    }

    public void startLianmaiForNormal(Activity activity, final String channelName) {
        this.activity = activity;
        // The activity must implement AGEventHandler or the cast throws; the handler is registered
        // before the permission check so that the join callbacks reach it.
        addVoiceHandler((AGEventHandler) activity);
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            // Without the permission, only the request is made;
            // startLianmaiForNormalWithPermission has to be called again once it is granted.
            startLianmaiForNormalWithPermission(channelName);


        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.lianmai_get_record_permission), 101, Manifest.permission.RECORD_AUDIO);
        }

    }

    public void startLianmaiForNormalWithPermission(final String channelName) {
        // Joins channelName directly and touches none of the game flags (isJoinChannel,
        // joinRoomId, keepSuccessRoomId).
        MeaageManager.newInstance().requestLianmaiVoiceToken(channelName, 0, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String jsonObj) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonObj);
                    // A local variable hides the field, so mToken itself is not updated by this
                    // path.
                    String mToken = jsonObject.getString("token");
                    LogUtils.i("multi_mai", "false" + "startLianmaiForNormalWithPermission onRequestSuccess");
                    if (GameApplication.getsInstance().worker() != null && !TextUtils.isEmpty(AccountManager.newInstance().getLoginUid())) {
                        LogUtils.i("multi_mai", "false" + "是否debug,加入声网频道-worker().joinChannel-" +
                                channelName + ", id:" + Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                        // The generic catch covers both a missing "token" key and a uid that does
                        // not parse as an int, showing the same error toast.
                        GameApplication.getsInstance().getWorkerThread().joinChannel(mToken, channelName, Integer.parseInt(AccountManager.newInstance().getLoginUid()));

                    }
                } catch (Exception e) {
                    LogUtils.e("multi_mai", "startLianmaiForNormalWithPermission exception: " + e.getMessage());
                    ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.voice_lianmai_error_tips));
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                LogUtils.e("multi_mai", "连麦，获取token exception: " + errorCode + "," + errorMsg);
                ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.voice_lianmai_error_tips));
            }
        });
    }

    public void leaveLianmaiVoiceRoom(String roomId) {
        // Leaves by the room id given and resets no flags; onLeaveChanel handles the state when
        // the worker reports the leave.
        if (GameApplication.getsInstance().worker() != null) {
            GameApplication.getsInstance().worker().leaveChannel(roomId);
            LogUtils.i("multi_mai", "语音房，退出shengwang连麦");
        }
    }


    /**
     * @param isUp true:上麦   false:下麦
     */
    public void controlUpOrDownMai(boolean isUp) {
        LogUtils.i("multi_mai", "控制上下麦-" + isUp);
    }

    /**
     * 打开或者关闭自己的麦克风
     *
     * @param isMicOff true:关闭麦克风
     *                 false: 打开麦克风
     */
    public void controlSelfMai(boolean isMicOff) {
        LogUtils.i("multi_mai", "控制开关自己的声音流（开、关麦）-" + (isMicOff ? "关麦" : "开麦"));
    }

    /**
     * 打开或者关闭其他人的声音
     *
     * @param isCloseOther true:关闭别人流
     *                     false:打开别人流
     */
    public void controlOtherMai(boolean isCloseOther) {
        LogUtils.i("multi_mai", "控制禁别人的声音流）-" + (isCloseOther ? "关闭别人流" : "打开别人流"));
        // Headset routing is applied again after the others' stream setting changes.
        initEarPhoneInsert();
    }

    /**
     * 真正控制连麦播放的声音
     */
    public void controlPlaybackSignalVolume(int volume) {
        LogUtils.i("multi_mai", "controlPlaybackSignalVolume 真正控制连麦播放的声音-" + volume);
    }

    /**
     * 控制设置耳返
     */
    private void controlSpeakout(boolean ear) {
    }


    /**
     * Synchronized with insert and update. A fresh Realm is opened and closed on each call, and
     * copyFromRealm detaches the row so it stays readable after close; null means no row exists
     * for the logged-in uid.
     */
    public synchronized MikeSpeakerData quary() {
        Realm realm = Realm.getDefaultInstance();
        MikeSpeakerData entity = realm.where(MikeSpeakerData.class)
                .equalTo("uid", AccountManager.newInstance().getLoginUid())
                .findFirst();
        // Reading a managed object after realm.close() fails, which is why the copy has to be made
        // first.
        entity = entity == null ? null : realm.copyFromRealm(entity);
        realm.close();
        LogUtils.i("multi_mai", "数据库，查询后的结果：" + entity);
        return entity;
    }

    /**
     * copyToRealmOrUpdate writes the whole object, so any field the caller left unset is stored
     * with its default value.
     */
    private synchronized void insert(MikeSpeakerData mikeSpeakerData) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(mikeSpeakerData);
        realm.commitTransaction();
        realm.close();
        LogUtils.i("multi_mai", "数据库，插入后的结果：" + mikeSpeakerData);
    }

    /**
     * Changes the row of the logged-in uid inside one transaction: updateAll copies both states,
     * otherwise isMike picks the mic or the speaker field.
     */
    private synchronized void update(final MikeSpeakerData mikeSpeakerData, final boolean isMike, final boolean updateAll) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MikeSpeakerData entity = realm.where(MikeSpeakerData.class)
                        .equalTo("uid", AccountManager.newInstance().getLoginUid()).findFirst();
                // If the row has gone missing since insertOrUpdate checked, the transaction
                // commits without changes.
                if (entity != null) {
                    if (updateAll) {
                        entity.setMike_state(mikeSpeakerData.isMike_state());
                        entity.setSpeaker_state(mikeSpeakerData.isSpeaker_state());
                    } else {
                        if (isMike) {
                            entity.setMike_state(mikeSpeakerData.isMike_state());
                        } else {
                            entity.setSpeaker_state(mikeSpeakerData.isSpeaker_state());
                        }
                    }
                    LogUtils.i("multi_mai", "数据库，更新后的结果：" + entity);
                }
            }
        });
        realm.close();
    }

    /**
     * Looks up the row first: the first write for a uid inserts the whole object, and later writes
     * change only the fields selected by the flags.
     */
    public void insertOrUpdate(MikeSpeakerData mikeSpeakerData, boolean isMike, boolean updateAll) {
        MikeSpeakerData entity = quary();
        if (entity == null) {
            //没有
            insert(mikeSpeakerData);
        } else {
            update(mikeSpeakerData, isMike, updateAll);
        }
    }

    /**
     * Only a wired headset is detected; isWiredHeadsetOn returns false for other outputs.
     */
    public boolean getAudioState() {
        AudioManager audioManager = (AudioManager) GameApplication.getsInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {
            return true;
        }
        return false;
    }


    /**
     * 加入频道失败
     */
    public void onChatListActivityError() {
        // Chat list join failure; it needs activity and mIvLianMai from setchatListParams, since
        // neither is null-checked here.
        GameApplication.showToast(activity.getString(R.string.channel_timeout));
        isJoinChannel = false;
        if (anim != null && anim.isRunning()) {
            anim.stop();
        }
        simpleLeaveMai();
        // Runs on the caller's thread, unlike the success path, which switches to the UI thread.
        mIvLianMai.setImageResource(R.drawable.lianmai_normal);
    }

    /**
     * 进入频道成功
     */
    public void onChatListJoinChannelSuccess(Activity activity, String roomId) {
        // The success room is kept before the new-room check, so it is set even when the join is
        // dropped just below.
        this.activity = activity;
        keepSuccessRoomId = roomId;
        LogUtils.e("multi_mai", "定位，ChatListNewActivity，onChatListJoinChannelSuccess=" + joinRoomId);
        // Same rule as in onJoinChannelSuccess: a peer accept for a new room arrived during this
        // join, so the join is dropped and the peer's room is joined with type "-1".
        if (isNewRoomId) {
            isJoinChannel = false;
            isNewRoomId = false;
            isReJoinChannel = true;
            //取消自己的连麦 --onLeaveChannel()
            simpleLeaveMai();
            LogUtils.e("multi_mai", "定位，在连麦成功的过程中，收到了对方的邀请，需退麦，连对方的" + LianmaiActivityEvent.getInstance().getRoomId());
            // The room id comes from LianmaiActivityEvent rather than recvRoomId, since the chat
            // list keeps the peer's room there.
            startLianMai(LianmaiActivityEvent.getInstance().getRoomId(), "-1", activity, "");
            return;
        }
        controlUpOrDownMai(true);
        initEarPhoneInsert();
        isJoinChannel = true;
        // The icon change must happen on the UI thread because this callback can come from the
        // worker's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (anim != null && anim.isRunning()) {
                    anim.stop();
                }
                mIvLianMai.setImageResource(R.drawable.lian_mai_true);
            }
        });

        // The invited side confirms with the receive message; the inviter sends its invite. Both
        // carry joinRoomId.
        if (isRecvExistInviteReq) { //如果是接受者，需要反馈邀请被叫
            recvServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber());
        } else {
            sendServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ.getNumber());
        }
        // Stores the mic as on (state 1), as in the two-person game flow.
        save2peopleMicState(false);
    }

    /**
     * Sends the accept over the socket with status 1 from the logged-in uid to mTalkUserId; the
     * cmd argument only appears in the log and does not go into the message.
     */
    public void recvServerCmd(String roomId, short cmd) {
        LogUtils.i("multi_mai", "ChatListNewActivity，recvServerCmd,roomId=" + roomId);

        try {
            // Nothing is sent while the socket is not logged in, and no retry is made.
            if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                SocketReceiveLianmaiVoice queryMessage = new SocketReceiveLianmaiVoice();
                queryMessage.setmTalkUserId(mTalkUserId);
                queryMessage.setRoomid(roomId);
                queryMessage.setStatus(1);
                queryMessage.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                // A blank or non-numeric peer uid throws NumberFormatException here, and the catch
                // drops the message.
                queryMessage.setDesid(Long.parseLong(mTalkUserId));
                IMService.sendManage().send(queryMessage);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends cmd (invite or quit) over the socket to mTalkUserId; it is skipped when the socket is
     * offline and dropped when either uid does not parse as a long.
     */
    public void sendServerCmd(String roomId, short cmd) {
        LogUtils.i("multi_mai", "ChatListNewActivity，sendServerCmd,roomId=" + roomId);
        try {
            if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                // Unlike recvServerCmd, the command number goes into the message itself.
                SocketSendLianmaiVoice queryMessage = new SocketSendLianmaiVoice(cmd);
                queryMessage.setmTalkUserId(mTalkUserId);
                queryMessage.setRoomid(roomId);
                queryMessage.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                queryMessage.setDesid(Long.parseLong(mTalkUserId));
                IMService.sendManage().send(queryMessage);
            }
        } catch (NumberFormatException e) {
            LogUtils.i("multi_mai", "ChatListNewActivity，sendServerCmd,error=" + e.getStackTrace().toString());
            e.printStackTrace();
        }
    }

    /**
     * 对长链接信息进行分类-语聊大厅
     */
    public void detailChatListLianmaiIm(Activity activity, LianmaiActivityNewEvent event, final String onlineFIag,
                                        boolean isOnline, TextView status, boolean isStart, IListener listener) {
        // Chat list version of detailLianmaiIm: the flags and room id are read from the
        // LianmaiActivityEvent singleton rather than from Intent extras.
        this.activity = activity;
        //可连标志
        int rcode = LianmaiActivityEvent.getInstance().getIsRepRcode();
        // These three flags replace the local ones on every event, so any value set locally before
        // is lost.
        isRecvExistInviteReq = LianmaiActivityEvent.getInstance().isInviteReq();
        isRecvExistAcceptReq = LianmaiActivityEvent.getInstance().isAcceptReq();
        isRecvExistQuitReq = LianmaiActivityEvent.getInstance().isQuitReq();

        // 100 carries a reply code: 1 shows that the peer is offline, 0 is a refusal that only
        // resets the UI when a chat activity is flagged, and 3 is a timeout; 2 does nothing here.
        if (event.getmLianmaiType() == 100) {
            if (rcode == 1) {
                // onlineFIag is compared to "1" and isOnline is checked separately, so a mismatch
                // can show the toast, the offline label, both or neither.
                if (!"1".equals(onlineFIag)) {
                    ToastUtils.showToast(R.string.lianmai_other_not_online);
                }
                if (!isOnline) {
                    status.setText(R.string.lianmai_state_offline);
                    status.setTextColor(activity.getResources().getColor(R.color.color_FFAAAAAA));
                }
                setmIvLianMaiFalse();
            } else if (rcode == 2) {//对方在小游戏，不可连麦
            } else if (rcode == 0) {
                //0：被拒绝
                if (LianmaiActivityEvent.getInstance().isChatActivity()) {
                    // The chat activity flag is cleared after the reset, so a repeated refusal
                    // does not reset again.
                    setmIvLianMaiFalse();
                    LianmaiActivityEvent.getInstance().setChatActivity(false);
                }
            } else if (rcode == 3) {
                //连接超时
                ToastUtils.showToast(activity.getString(R.string.connection_timed_out));
                setmIvLianMaiFalse();
            }
        } else if (event.getmLianmaiType() == 300) {//连麦反馈 但是我自己被对方控制的灯光需要亮
            //接收方接收连麦
            recvRoomId = LianmaiActivityEvent.getInstance().getRoomId();
            // The peer's accept: its room and uid become the kept peer state for initKeepUi.
            keepOppositeSuccessRoomId = recvRoomId;
            keepOppositeId = String.valueOf(event.getSayUid());
            // Stays true while this handler runs, so startLianMai below skips the waiting
            // animation, then is cleared at the end.
            isReJoinChannel = true;
            //点亮谁的灯
            if ((isRecvExistInviteReq && !isRecvExistAcceptReq) || (isRecvExistAcceptReq &&
                    !isRecvExistInviteReq)) {
                // The mic lights only when exactly one of the invite and accept flags is set; for
                // example, invite=true with accept=false lights it, while both true does nothing.
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);

                if (isStart) {
                    if (listener != null) {
                        listener.success();
                    }
                }
            }
            // New-room test as in the game flow, using the event's room instead of recvRoomId.
            if (recvlastRoomId.equals(LianmaiActivityEvent.getInstance().getRoomId())) {
                isNewRoomId = false;
            } else {
                isNewRoomId = true;
            }
            LogUtils.e("multi_mai", "定位，ChatListNewActivity，收到对方的邀请，LianmaiActivityEvent.getInstance().getRoomId()=" + LianmaiActivityEvent.getInstance().getRoomId());
            LogUtils.e("multi_mai", "定位，ChatListNewActivity，收到对方的邀请，recvlastRoomId=" + recvlastRoomId);
            LogUtils.e("multi_mai", "定位，ChatListNewActivity，收到对方的邀请=" + isNewRoomId);
            // If linked and the room is new, this side leaves and joins the peer's room; if the
            // room is the same, it resends the accept for recvlastRoomId. When not linked, nothing
            // is joined here.
            if (isJoinChannel) {
                if (isNewRoomId) {
                    if (isJoinChannel) {
                        //取消自己的连麦 --onLeaveChannel()
                        simpleLeaveMai();
                        isJoinChannel = false;
                    }
                    //重新返回是否连麦
                    startLianMai(LianmaiActivityEvent.getInstance().getRoomId(), "-1", activity, "");
                } else {
                    //回复被叫已接受
                    recvServerCmd(recvlastRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber());
                }
            }
            // Cleared right away because the rejoin's animation check in voiceToggle runs
            // synchronously within the call above.
            isReJoinChannel = false;
        } else if (event.getmLianmaiType() == 200) { //连麦接受对方
            // The peer joined the room this side created, so the own success room becomes the
            // peer's kept room.
            keepOppositeSuccessRoomId = keepSuccessRoomId;
            keepOppositeId = String.valueOf(event.getSayUid());
            // A refusal code 0 resets the link UI, but only while a chat activity is flagged.
            if (rcode == 0) {
                //取消连麦
                if (LianmaiActivityEvent.getInstance().isChatActivity()) {
                    setmIvLianMaiFalse();
                    LianmaiActivityEvent.getInstance().setChatActivity(false);
                }
            }
            //点亮谁的灯
            if ((isRecvExistInviteReq && !isRecvExistAcceptReq) || (isRecvExistAcceptReq
                    && !isRecvExistInviteReq)) {
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
            }
        } else if (event.getmLianmaiType() == 400) { //自动挂麦
            // Quit: the mic icon is set back to normal, the peer's kept state is cleared, and the
            // current room becomes recvlastRoomId before the line below replaces recvRoomId.
            isRecvExistQuitReq = false;
            LianmaiActivityEvent.getInstance().setQuitReq(true);
            mIvMicrophone.setImageResource(R.drawable.microphone_normal);
            keepOppositeSuccessRoomId = "";
            keepOppositeId = "";
            // Saved here so that a later accept for this room counts as the same room rather than
            // a new one.
            recvlastRoomId = recvRoomId;
        }
        // Runs for every event type, so recvRoomId follows the room id in LianmaiActivityEvent.
        recvRoomId = LianmaiActivityEvent.getInstance().getRoomId();
    }

    /**
     * The quit is sent only when linked, to recvRoomId; isJoinChannel ends false in every case.
     */
    public void chatListLianmaiExit() {
        if (isJoinChannel) {
            chatListReset();
            //请求关闭连麦
            sendServerCmd(recvRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ.getNumber());
        }
        isJoinChannel = false;
    }

    /**
     * Resets nothing when not linked; otherwise it stops the animation, resets the icon
     * (mIvLianMai must be set) and clears both the local and the shared flags.
     */
    public void chatListReset() {
        if (isJoinChannel) {
            //取消自己的连麦 --onLeaveChannel()
            simpleLeaveMai();
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
            mIvLianMai.setImageResource(R.drawable.lianmai_normal);
            // Cleared both here and in LianmaiActivityEvent, since detailChatListLianmaiIm copies
            // the shared values back on its next event.
            isRecvExistInviteReq = false;
            isRecvExistAcceptReq = false;
            isJoinChannel = false;
            LianmaiActivityEvent.getInstance().setInviteReq(false);
            LianmaiActivityEvent.getInstance().setAcceptReq(false);
        }
    }

    /**
     * Must run before the chat list flows, because those methods use mIvLianMai, mIvMicrophone and
     * activity without null checks.
     */
    public void setchatListParams(ImageView mIvLianMai, ImageView mIvMicrophone, String mGameType, Activity activity, ILianMaiListener iLianMaiListener) {
        this.activity = activity;
        this.mIvLianMai = mIvLianMai;
        this.mIvMicrophone = mIvMicrophone;
        this.mGameType = mGameType;
        this.iLianMaiListener = iLianMaiListener;
    }


    /**
     * Needs activity and mIvLianMai from setchatListParams; the switch to the UI thread lets
     * callers on other threads use it.
     */
    public void startLianmaiAnimation() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvLianMai.setImageResource(R.drawable.lianmai_wait_animation);
                // The drawable set just above must be an AnimationDrawable, or this cast fails;
                // the instance is kept so that later resets can stop it.
                anim = (AnimationDrawable) mIvLianMai.getDrawable();
                anim.setOneShot(false);
                anim.start();
            }
        });
    }

    public boolean isJoinChannel() {
        return isJoinChannel;
    }

    public void setJoinChannel(boolean joinChannel) {
        isJoinChannel = joinChannel;
    }

    /**
     * 重置初始状态
     */
    public void resetKeepInitStatus() {
        // Clears the joined flag and both kept room ids; keepOppositeId and the request flags are
        // kept.
        isJoinChannel = false;
        keepSuccessRoomId = "";
        keepOppositeSuccessRoomId = "";
    }

    /**
     * 是否存在邀请请求
     */
    public boolean isRecvExistInviteReq() {
        return isRecvExistInviteReq;
    }

    /**
     * 是否存在回复请求
     */
    public boolean isRecvExistAcceptReq() {
        return isRecvExistAcceptReq;
    }

}
