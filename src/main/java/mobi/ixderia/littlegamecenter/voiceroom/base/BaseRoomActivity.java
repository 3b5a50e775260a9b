/*
 * Reads the room id and name from the intent, then sends the enter request and waits for the enter
 * reply. The reply arrives as an AC or a DC event; the room is stored, the voice channel joined
 * and the room info fetched only after it. Each room state rebuilds the member list and the seat
 * list in place, and opens or closes the user's mic when their seat changes. Chat from both
 * command families goes through onChat into addMessage. Back leaves the room alive behind a float
 * view with the chat saved; exitRoom closes everything once. Subclasses choose isDc and handle
 * settings and seat taps.
 */
package mobi.ixderia.littlegamecenter.voiceroom.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.InvalidProtocolBufferException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.ContributionPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.MemberListPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.RoomNoticeDialog;
import mobi.ixderia.littlegamecenter.dialog.SendGiftDialog;
import mobi.ixderia.littlegamecenter.dialog.SendRoomEmojiDialog;
import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.PrivateHutChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.RoomFollowDialogEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceFirstTicketEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomDCReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.RoomEditView;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceRoomChatAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VoiceRoomInvite;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IChatAdapterListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ISendRoomEmojiListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.RoomEmojiManager;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.UpMaiForWatchAdMgr;
import mobi.ixderia.littlegamecenter.view.RoomMusicPopouWindow;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * What the voice rooms share: entering and leaving through VoiceRoomSockectMgr, the members and
 * mic seats the IM room state tells (Platform.MsgPlfAcRoomNtf), the chat (VoiceRoomChatAdapter)
 * and its input bar (RoomEditView), the voice channel through VoiceMgr and the room pop-ups.
 * The party room uses the AC commands, the two-person rooms (isDc) the DC ones.
 */
public abstract class BaseRoomActivity extends BaseAppActivity implements RoomEditView.RoomEditListener, AGEventHandler, ISendRoomEmojiListener {
    protected static final String EXTRA_ROOM_ID = "room_id";
    protected static final String EXTRA_ROOM_NAME = "room_name";
    /**
     * The gift scene passed to the chat adapter, the member list pop-up and the gift dialog.
     */
    protected static final int GIFT_SCENE = 3;

    public String mRoomId;
    /**
     * Stored through SpApi.setVoiceRoomType once the room is entered.
     */
    public String mRoomType = "270";
    /**
     * Stays 0 until the room info or the room state names the owner; isHost treats 0 as having no
     * host.
     */
    public int mOwnerId;
    public String mOwnerHead;
    public VoiceBean mVoiceBean;
    public ContributionBean contributionBean;
    public long mMagicCoinCount;
    /** Free-play tickets the user holds. */
    public long mInviteGameCount;
    public boolean isBindAccount;
    /** The mic seats in order; uid 0 is a free seat. */
    public List<VoiceRoomBean> mMikeGameRoomList = new ArrayList<>();
    /**
     * Replaced by the saved chat in initView when one exists, so any code holding the old list
     * must not be reused after initView.
     */
    public List<MessageBean> messageBeanList = new ArrayList<>();
    public RecyclerView mChatRecycleView;
    public GridView mGameGridView;
    /** Per seat, 1 while its player is in a game. */
    protected List<Integer> mMikeState = new ArrayList<>();
    /**
     * Final and refilled in place by the enter reply and each room state, so the same list object
     * can be passed on to pop-ups.
     */
    protected final List<Common.PkPlayerInfo> mMemberList = new ArrayList<>();
    protected String mRoomName;
    /** mRoomId is a hall id until the enter reply names the room. */
    protected boolean mFromHall;
    protected RoomEditView mRoomEditView;
    protected TextView tvRoomName;
    protected TextView tvRoomNum;
    protected TextView tvContribution;
    private VoiceRoomChatAdapter mChatAdapter;
    private GameUpMaiGridAdapter mGridAdapter;
    /**
     * Set on the first exitRoom so that a second call, for example a force exit after the settings
     * exit, sends nothing more.
     */
    private boolean mLeft;
    /** The user sat on a mic seat in the last room state. */
    private boolean mOnMic;

    /** True for the two-person rooms, which use the DC commands. */
    protected boolean isDc() {
        return false;
    }

    /**
     * Chooses the command for this room kind and narrows its number to the short the socket
     * manager takes. For example, with isDc() false, cmd(CMD_PLF_AC_CHAT_REQ, CMD_PLF_DC_CHAT_REQ)
     * gives the AC chat number.
     */
    private short cmd(Common.PLATFORM_CMD ac, Common.PLATFORM_CMD dc) {
        return (short) (isDc() ? dc : ac).getNumber();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_room;
    }

    @Override
    public boolean isShowFloatView() {
        return false;
    }

    @Override
    protected void initView() {
        mRoomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        mRoomName = getIntent().getStringExtra(EXTRA_ROOM_NAME);
        // A static reference used outside this class; onDestroy clears it only while it still
        // points here.
        VoiceRoomUtils.voiceRoomActivity = this;
        tvRoomName = findViewById(R.id.tv_room_name);
        tvRoomNum = findViewById(R.id.tv_room_num);
        tvContribution = findViewById(R.id.tv_contribution_value);
        mGameGridView = findViewById(R.id.gv_mai);
        mChatRecycleView = findViewById(R.id.recycler_view);
        mRoomEditView = findViewById(R.id.room_edit);
        mRoomEditView.setListener(this);
        tvRoomName.setText(mRoomName);
        tvContribution.setText(R.string.contribution_value);

        // The title row goes first. A list saved by onBackPressed for this room began with its own
        // title row, so when one exists it replaces this new list whole rather than being appended
        // to it.
        MessageBean title = new MessageBean();
        title.setType("type_title");
        messageBeanList.add(title);
        List<MessageBean> saved = VoiceRoomRecovertMgr.getInstance().getData(mRoomId);
        if (!saved.isEmpty()) {
            messageBeanList = saved;
        }
        mChatAdapter = new VoiceRoomChatAdapter(this, messageBeanList, mRoomId, GIFT_SCENE, new IChatAdapterListener() {
            @Override
            public void onClickEdit() {
                new RoomNoticeDialog(BaseRoomActivity.this).showPopouWindow(findViewById(R.id.tv_notice), isHost());
            }

            @Override
            public void onClickInvite() {
                clickShare();
            }
        });
        mChatRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mChatRecycleView.setAdapter(mChatAdapter);

        // The grid adapter holds mMikeGameRoomList itself, which is why onRoomState clears and
        // refills that list instead of assigning a new one.
        mGridAdapter = new GameUpMaiGridAdapter(this, mMikeGameRoomList);
        mGameGridView.setAdapter(mGridAdapter);
        mGameGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSeatClick(position);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings(v);
            }
        });
        tvRoomNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member pop-up gets the members, an empty second list, the seats and 0.
                new MemberListPopouWindow(BaseRoomActivity.this, isHost(), GIFT_SCENE).showPopouWindow(mMemberList, new ArrayList<VoiceRoomBean>(), mMikeGameRoomList, 0);
            }
        });
        tvContribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ContributionPopouWindow(BaseRoomActivity.this).showPopouWindow(mMikeGameRoomList);
            }
        });
        findViewById(R.id.tv_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RoomNoticeDialog(BaseRoomActivity.this).showPopouWindow(v, isHost());
            }
        });
    }

    @Override
    protected void initData() {
        // Seeds the coin count from the logged-in user; MsgUserBagChange updates it later.
        UserInfo login = AccountManager.newInstance().getLoginUser();
        if (login != null) {
            mMagicCoinCount = login.getMagic_coin();
        }
    }

    /** The enter goes out once BaseAppActivity has registered the screen for its reply (after initData). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AC or DC enter request; the reply is handled by onEnterRoom or onEnterDoubleRoom.
        VoiceRoomSockectMgr.getInstance().sendSokectEnterRoomData(cmd(Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, Common.PLATFORM_CMD.CMD_PLF_DC_ENTER_REQ), mRoomId);
    }

    /** The settings pop-up of the room; the answer 10 leaves the room, 20 makes it private or public. */
    protected abstract void showSettings(View anchor);

    /** A tap on mic seat position. */
    protected abstract void onSeatClick(int position);

    protected IDialogListener exitListener() {
        return new IDialogListener() {
            @Override
            public void setOnCliceSure(int type, String content) {
                // Type 10 leaves the room through exitRoom.
                if (type == 10) {
                    exitRoom();
                } else if (type == 20) {
                    // Toggles the private flag: "0" becomes "1" and any other value becomes "0".
                    // The local bean is updated after the request is sent, so the next toggle
                    // flips it back.
                    String state = "0".equals(mVoiceBean.getPrivateX()) ? "1" : "0";
                    VoiceRoomSockectMgr.getInstance().sendSokectSetPrivateData(Integer.parseInt(state), mRoomId);
                    mVoiceBean.setPrivateX(state);
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRoom(VoiceRoomEnterRoomReceiveEvent event) {
        try {
            // The AC reply comes as raw bytes and is parsed here, whereas the DC reply comes
            // already parsed.
            Platform.MsgPlfAcEnterRep rep = Platform.MsgPlfAcEnterRep.parseFrom(event.getChatData());
            // Only a party room takes an AC reply, and only for its own room id.
            if (!isDc() && rep.getRoomId().equals(mRoomId)) {
                onEnterResult(rep.getStatusValue(), rep.getRoomId(), rep.getMsg(), rep.getInfoList());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /** A room entered through a hall id takes the room id of the reply. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterDoubleRoom(VoiceRoomEnterRoomDCReceiveEvent event) {
        Platform.MsgPlfDcEnterRep rep = event.getEnterRep();
        // While mFromHall is set, the first DC reply is taken whatever its id and the flag is then
        // cleared. After that, replies must match mRoomId, which onEnterResult has just set to the
        // real room id.
        if (isDc() && (mFromHall || rep.getRoomId().equals(mRoomId))) {
            mFromHall = false;
            onEnterResult(rep.getStatusValue(), rep.getRoomId(), rep.getMsg(), rep.getInfoList());
        }
    }

    /**
     * The enter reply: 0 entered (the room is stored, the voice channel joined), else the room is
     * closed or full and the screen closes.
     */
    private void onEnterResult(int status, String roomId, String msg, List<Common.PkPlayerInfo> members) {
        // A non-zero status only shows the server message and closes the screen; no exit request
        // is sent and no voice channel is joined.
        if (status != 0) {
            ToastUtils.showToast(msg);
            finish();
            return;
        }
        // An empty room id in the reply keeps the id already held.
        if (!TextUtils.isEmpty(roomId)) {
            mRoomId = roomId;
        }
        mMemberList.clear();
        mMemberList.addAll(members);
        tvRoomNum.setText(String.valueOf(mMemberList.size()));
        // The stored room id and type mark the user as being in this room until exitRoom clears
        // them.
        SpApi.setVoiceRoomId(mRoomId);
        SpApi.setVoiceRoomType(mRoomType);
        VoiceMgr.getInstance().startLianmaiForNormal(this, mRoomId);
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean voiceBean) {
                // The user's own room info is applied only when it is this room, so the owner,
                // head and name are not taken from another room.
                if (voiceBean != null && mRoomId.equals(voiceBean.getRoom_id())) {
                    mVoiceBean = voiceBean;
                    mOwnerId = SafeParseUtils.parseInt(voiceBean.getOwner());
                    if (voiceBean.getOwnerInfo() != null) {
                        mOwnerHead = voiceBean.getOwnerInfo().getProfileImageUrl();
                    }
                    if (!TextUtils.isEmpty(voiceBean.getName())) {
                        mRoomName = voiceBean.getName();
                        tvRoomName.setText(mRoomName);
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.i("multi_mai", "语音房，getMyVoiceRoomInfo-" + message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomState(Platform.MsgPlfAcRoomNtf ntf) {
        if (!ntf.getRoomId().equals(mRoomId)) {
            return;
        }
        // The room state is the latest word on the owner and overrides the value set from the room
        // info.
        mOwnerId = ntf.getOwner();
        if (!TextUtils.isEmpty(ntf.getName())) {
            mRoomName = ntf.getName();
            tvRoomName.setText(mRoomName);
        }
        mMemberList.clear();
        mMemberList.addAll(ntf.getMemberList());
        tvRoomNum.setText(String.valueOf(mMemberList.size()));
        // Seats are rebuilt in list order. The index of the seat being built is the list's size
        // before the add, and it looks up the matching mute flag, where 1 means muted. A shorter
        // mute list leaves the remaining seats unmuted: with three seats and mute flags [0, 1],
        // seat 0 is open, seat 1 muted and seat 2 unmuted because 2 is not below the count 2.
        mMikeGameRoomList.clear();
        for (Common.PkPlayerInfo info : ntf.getMikeList()) {
            VoiceRoomBean seat = new VoiceRoomBean();
            seat.setUid(info.getUid());
            seat.setName(info.getName());
            seat.setHead_image(info.getHeadImage());
            seat.setMute(mMikeGameRoomList.size() < ntf.getMikeMuteCount() && ntf.getMikeMute(mMikeGameRoomList.size()) == 1);
            mMikeGameRoomList.add(seat);
            // The owner's head image is taken from their seat when they sit on the grid.
            if (info.getUid() == mOwnerId) {
                mOwnerHead = info.getHeadImage();
            }
        }
        mMikeState = new ArrayList<>(ntf.getMikeStateList());
        mGridAdapter.notifyDataSetChanged();
        // Checked against the seats just rebuilt, so the result reflects this state and not the
        // previous one.
        boolean onMic = isOnMic(AccountManager.newInstance().getLoginUid());
        if (onMic != mOnMic) {
            // taking a seat opens the mic, leaving it closes it (1 on, 2 off), as VoiceMgr stores the two-person mic
            mOnMic = onMic;
            MikeSpeakerData state = new MikeSpeakerData();
            state.setUid(AccountManager.newInstance().getLoginUid());
            state.setMike_state(onMic ? 1 : 2);
            VoiceMgr.getInstance().insertOrUpdate(state, true, false);
        }
        // Called on every room state, not only on a change; the host keeps the mic enabled even
        // while off the grid.
        VoiceMgr.getInstance().controlUpOrDownMai(onMic || isHost());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomChat(Platform.MsgPlfAcChatNtf ntf) {
        if (!isDc() && ntf.getRoomId().equals(mRoomId)) {
            onChat(ntf.getUser(), ntf.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoubleRoomChat(PrivateHutChatReceive event) {
        try {
            // The DC chat comes as raw bytes; bad data is logged and dropped.
            Platform.MsgPlfDcMatchChatNtf ntf = Platform.MsgPlfDcMatchChatNtf.parseFrom(event.getChatData());
            if (isDc() && ntf.getRoomId().equals(mRoomId)) {
                onChat(ntf.getUser(), ntf.getInfo());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * A chat line, a room event (NOTIFY, content = the event) or a seat emoji from user.
     */
    protected void onChat(Common.PkPlayerInfo user, ChatLog.ChatMsg info) {
        String login = AccountManager.newInstance().getLoginUid();
        String type;
        // For NOTIFY messages the content is the event type itself, so it becomes the chat line's
        // type.
        if (info.getMsgType() == ChatLog.MsgType.NOTIFY) {
            type = info.getContent();
            // A seat invite aimed at the user opens a dialog and adds no chat line. Answering with
            // code 0 takes a seat through clickUpMicro(true), which sends request value 0.
            if ("type_event_mai_invite".equals(type) && login.equals(String.valueOf(info.getTargetUid()))) {
                VoiceRoomUtils.showAcceptInviteRoomDialog(this, new IDialogListener() {
                    @Override
                    public void setOnCliceSure(int code, String content) {
                        if (code == 0) {
                            clickUpMicro(true);
                        }
                    }
                });
                return;
            }
        } else if (info.getMsgType() == ChatLog.MsgType.ROOM_GIF_EMOJI) {
            type = "type_event_room_emoji";
            // The sender's own emoji is not animated on their seat from this message; for everyone
            // else it plays on the sender's seat.
            if (!login.equals(String.valueOf(user.getUid()))) {
                playSeatEmoji(user.getUid(), info.getRoomEmoji());
            }
        } else {
            type = "type_text";
        }
        // The target name is always null here, and a target uid of 0 is passed as null.
        updateChatUi(String.valueOf(user.getUid()), info.getContent(), type, user.getName(), user.getHeadImage(),
                String.valueOf(user.getSex()), info.hasRoomEmoji() ? info.getRoomEmoji() : null, null, info.getTargetUid() == 0 ? null : String.valueOf(info.getTargetUid()));
    }

    /**
     * Adds a line to the chat and follows it when the list is at its end (or the line is the user's own).
     */
    public void updateChatUi(String uid, String message, String type, String name, String head, String sex,
                             ChatLog.RoomEmoji emoji, String targetName, String targetUid) {
        MessageBean bean = new MessageBean();
        bean.setAccount(uid);
        bean.setMessage(message);
        bean.setType(type);
        bean.setUserName(name);
        bean.setUserHead(head);
        bean.setSex(sex);
        bean.setRoomEmoji(emoji);
        bean.setTargetName(targetName);
        bean.setTargetUid(targetUid);
        addMessage(bean, uid.equals(AccountManager.newInstance().getLoginUid()));
    }

    private void addMessage(MessageBean bean, boolean mine) {
        messageBeanList.add(bean);
        // The adapter is handed the list again and fully refreshed, because messageBeanList may
        // have been replaced since the adapter was built.
        mChatAdapter.setData(messageBeanList);
        mChatAdapter.notifyDataSetChanged();
        mRoomEditView.setVisibleTvHasNew(mine);
    }

    private void playSeatEmoji(int uid, ChatLog.RoomEmoji emoji) {
        int pos = getPosByUid(String.valueOf(uid));
        // Position -1 (not seated) and 9 (owner off the grid) have no grid cell, so nothing is
        // played for them. The cell's tag holds the grid adapter's view holder.
        View seat = pos >= 0 && pos != 9 ? mGameGridView.getChildAt(pos) : null;
        if (seat != null) {
            new RoomEmojiManager(this, (GameUpMaiGridAdapter.ViewHolder) seat.getTag()).startRoomEmoji(null, emoji);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceEvent(VoiceRoomForceEvent event) {
        // Only force events for this room that are aimed at the logged-in user are acted on.
        if (!event.getRoomId().equals(mRoomId) || !event.getUid().equals(AccountManager.newInstance().getLoginUid())) {
            return;
        }
        // Type 1 removes the user from the room; any other type only takes them off the mic.
        if (event.getType() == 1) {
            ToastUtils.showToast(getString(R.string.voice_room_auto_force_exit_room));
            exitRoom();
        } else {
            ToastUtils.showToast(getString(R.string.voice_room_auto_force_leave_mai));
            VoiceMgr.getInstance().controlUpOrDownMai(false);
        }
    }

    /** Someone followed the user while in the room (PushReceiver posts it while isVoiceActivity is set): a follow-back card. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowed(RoomFollowDialogEvent event) {
        // getInfoById falls back to an info holding only the uid when the follower is not a known
        // member, so the name and head may be empty.
        Common.PkPlayerInfo info = getInfoById(event.uid);
        MessageBean bean = new MessageBean();
        bean.setViewType(1);
        bean.setType(VoiceRoomChatAdapter.GUIDE_TYPE_FOCUS);
        bean.setAccount(String.valueOf(event.uid));
        bean.setUserName(info.getName());
        bean.setUserHead(info.getHeadImage());
        // The card starts as not followed back.
        bean.setIs_follow("0");
        bean.setMessage(info.getName() + ": " + getString(R.string.i_just_followed_you));
        addMessage(bean, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoin(MagicCoin event) {
        try {
            Platform.MsgUserBagChange bag = Platform.MsgUserBagChange.parseFrom(event.getChatData());
            // A bag change without a coin field leaves the count unchanged.
            if (bag.hasMagicCoin()) {
                mMagicCoinCount = bag.getMagicCoin();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstTicket(RoomNociceFirstTicketEvent event) {
        // Each event adds one ticket; the count is never reset here.
        mInviteGameCount++;
    }

    /** A rewarded ad watched for a mic seat (AdMgr reports it to "BaseRoomActivity"). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdResult(AdsResultEvent event) {
        // Only result type 300 counts as the mic-seat ad.
        if (event.getAdsResultType() == 300) {
            UpMaiForWatchAdMgr.getInstance().onAdRewarded(mRoomId);
        }
    }

    public String getmRoomId() {
        return mRoomId;
    }

    public List<VoiceRoomBean> getmMikeGameRoomList() {
        return mMikeGameRoomList;
    }

    public boolean isHost() {
        // False while the owner is unknown (0), even if the login uid also parses to 0.
        return mOwnerId != 0 && mOwnerId == SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid());
    }

    /** The seat of uid, 9 for the owner when not on a grid seat, -1 otherwise. */
    public int getPosByUid(String uid) {
        // Example: with seat uids [5, 0, 7] and owner 7, uid "7" gives 2. With owner 9 off the
        // grid, "9" gives 9. "0" gives -1 because the id != 0 check keeps free seats from
        // matching.
        int id = SafeParseUtils.parseInt(uid);
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (mMikeGameRoomList.get(i).getUid() == id && id != 0) {
                return i;
            }
        }
        return id != 0 && id == mOwnerId ? 9 : -1;
    }

    public boolean isOnMic(String uid) {
        int pos = getPosByUid(uid);
        // The owner's position 9 does not count as being on a mic seat.
        return pos >= 0 && pos != 9;
    }

    public boolean inMai(String uid) {
        return isOnMic(uid);
    }

    public boolean isExsistAllMember(String uid) {
        for (Common.PkPlayerInfo info : mMemberList) {
            // Compared as strings, so the uid must be written exactly as the number prints (no
            // leading zeros or spaces).
            if (String.valueOf(info.getUid()).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** The member uid as the room knows it; the login user before the room state has come. */
    public Common.PkPlayerInfo getInfoById(int uid) {
        for (Common.PkPlayerInfo info : mMemberList) {
            if (info.getUid() == uid) {
                return info;
            }
        }
        // Not a member: an info holding only the uid is built. The name, head and sex are filled
        // in only when the uid is the logged-in user's.
        Common.PkPlayerInfo.Builder builder = Common.PkPlayerInfo.newBuilder().setUid(uid);
        UserInfo login = AccountManager.newInstance().getLoginUser();
        if (login != null && String.valueOf(uid).equals(login.getUid())) {
            builder.setName(login.getNickname()).setHeadImage(login.getProfileImageUrl()).setSex(SafeParseUtils.parseInt(login.getGender()));
        }
        return builder.build();
    }

    public void setContribution(int total, ContributionBean data) {
        contributionBean = data;
        // The label is followed by the total, as in "<label> 120".
        tvContribution.setText(getString(R.string.contribution_value) + " " + total);
    }

    public void showSendGift() {
        SendGiftDialog dialog = new SendGiftDialog(this).setScene(GIFT_SCENE).setRoomId(SafeParseUtils.parseInt(mRoomId));
        List<VoiceRoomBean> others = new ArrayList<>();
        // Gifts can go only to seated players other than the user; free seats (uid 0) are skipped.
        for (VoiceRoomBean seat : mMikeGameRoomList) {
            if (seat.getUid() != 0 && !String.valueOf(seat.getUid()).equals(AccountManager.newInstance().getLoginUid())) {
                others.add(seat);
            }
        }
        dialog.setUserList(others);
        dialog.show();
    }

    public void showBgMusic() {
        new RoomMusicPopouWindow(this).show();
    }

    /** Mutes or opens the user's mic, as a tap on the input bar's mic button. */
    public void clickMicro() {
        mRoomEditView.clickMicro();
    }

    @Override
    public void clickSpeaker(boolean isSelected) {
        VoiceMgr.getInstance().controlOtherMai(isSelected);
    }

    @Override
    public void clickMicro(boolean isSelected) {
        // A selected button mutes the mic, so the stored mic state is 2 (off) when selected and 1
        // (on) when not. The mic operation request goes out only in party rooms.
        VoiceMgr.getInstance().controlSelfMai(isSelected);
        MikeSpeakerData state = new MikeSpeakerData();
        state.setUid(AccountManager.newInstance().getLoginUid());
        state.setMike_state(isSelected ? 2 : 1);
        VoiceMgr.getInstance().insertOrUpdate(state, true, false);
        if (!isDc()) {
            VoiceRoomSockectMgr.getInstance().sendSokectMikeOptData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_OPT_REQ.getNumber(), isSelected ? 1 : 0, mRoomId, "");
        }
    }

    @Override
    public void clickUpMicro(boolean isSelected) {
        // A selected button sends 0 and an unselected one sends 1.
        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData(cmd(Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ, Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ), isSelected ? 0 : 1, 0, mRoomId, 0);
    }

    @Override
    public void clickSend(String content) {
        int uid = SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid());
        VoiceRoomSockectMgr.getInstance().sendSokectRoomChatData(cmd(Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ, Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_REQ),
                ChatLog.MsgType.TEXT, content, getInfoById(uid), mRoomId, null);
        // The input is cleared as soon as the request is sent; the line itself appears when the
        // chat notification comes back.
        mRoomEditView.clearContent();
    }

    @Override
    public void clickRoomEmoji() {
        SendRoomEmojiDialog dialog = new SendRoomEmojiDialog(this);
        dialog.setListener(this);
        dialog.show();
    }

    /** Seat 9 (the owner off the grid) or the private hut: a dice or slot machine is rolled as RoomEmojiManager rolls it, and goes out. */
    @Override
    public void sendRoomEmoji(ChatLog.RoomEmoji emoji) {
        // The result is rolled before sending, so every receiver shows the same dice or slot
        // outcome.
        emoji = RoomEmojiManager.roll(emoji);
        int uid = SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid());
        VoiceRoomSockectMgr.getInstance().sendSokectRoomChatData(cmd(Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ, Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_REQ),
                ChatLog.MsgType.ROOM_GIF_EMOJI, getString(R.string.room_face), getInfoById(uid), mRoomId, emoji);
    }

    /** Opens the invite / share dialog of the room (fromWhere 2 for the two-person rooms). */
    @Override
    public void clickShare() {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", mRoomId);
        bundle.putString("roomTitle", mRoomName);
        // The owner's name comes from the member list, or is empty if the owner is not a member
        // yet.
        bundle.putString("nicName", getInfoById(mOwnerId).getName());
        bundle.putString("mTvRoomTypeUrl", mOwnerHead);
        bundle.putInt("fromWhere", isDc() ? 2 : 1);
        VoiceRoomInvite invite = new VoiceRoomInvite();
        invite.setArguments(bundle);
        // Shown through the platform fragment manager with an empty tag.
        invite.show(getFragmentManager(), "");
    }

    @Override
    public void clickSendGift() {
        showSendGift();
    }

    @Override
    public void scrollUp(int distance) {
        mChatRecycleView.scrollBy(0, distance);
    }

    @Override
    public void scrollBottom() {
        // The list always holds at least the title row, so the last index is never below 0.
        mChatRecycleView.scrollToPosition(messageBeanList.size() - 1);
    }

    /** The microphone granted (VoiceMgr.startLianmaiForNormal asks with code 101): the voice channel is joined. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 101 with the first permission granted; a denial leaves the
        // voice channel unjoined.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            VoiceMgr.getInstance().startLianmaiForNormalWithPermission(mRoomId);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i("multi_mai", "语音房，加入频道成功-" + channel);
    }

    @Override
    public void onError(int error) {
        LogUtils.i("multi_mai", "语音房，频道错误-" + error);
    }

    /**
     * Back keeps the user in the room: the chat is kept and the float window leads back.
     */
    @Override
    public void onBackPressed() {
        // The chat is saved before the screen closes so that initView can restore it when the room
        // is reopened. No exit request is sent, so the user stays in the room.
        VoiceRoomRecovertMgr.getInstance().saveData(mRoomId, messageBeanList);
        FloatViewManager.Info info = new FloatViewManager.Info();
        info.setRoomId(mRoomId);
        info.setRoomName(mRoomName);
        // The subclass's simple name is stored as the room type, so the float view can tell which
        // room screen to reopen.
        info.setRoomType(getClass().getSimpleName());
        info.setHeadUrl(mOwnerHead);
        FloatViewManager.get().refreshFloatView(info);
        super.onBackPressed();
    }

    /** Leaves the room for good. */
    protected void exitRoom() {
        // Runs at most once per screen.
        if (mLeft) {
            return;
        }
        mLeft = true;
        // Leaves the server room first, then the voice channel. Then it clears the stored room id
        // and type, the saved chat and the float view, so nothing leads back to the room.
        VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData(cmd(Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ, Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ), mRoomId);
        VoiceMgr.getInstance().leaveLianmaiVoiceRoom(mRoomId);
        SpApi.setVoiceRoomId("");
        SpApi.setVoiceRoomType("");
        VoiceRoomRecovertMgr.getInstance().removeData();
        FloatViewManager.get().removeFloatView();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only while this screen is in the foreground; onPause clears it.
        SpApi.putBooleanByKey(this, "isVoiceActivity", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpApi.putBooleanByKey(this, "isVoiceActivity", false);
    }

    @Override
    protected void onDestroy() {
        // Stops this screen from receiving voice callbacks once it is gone.
        VoiceMgr.getInstance().removeVoiceHandler(this);
        // A newer room screen may already have replaced the static reference, so it is cleared
        // only while it still points here.
        if (VoiceRoomUtils.voiceRoomActivity == this) {
            VoiceRoomUtils.voiceRoomActivity = null;
        }
        super.onDestroy();
    }
}
