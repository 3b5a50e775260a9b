/*
 * Shows a bottom-anchored invite dialog for a voice room: it reads the room and sharer details
 * from its arguments, composes a share title and a randomly picked share text, then fetches the
 * room's share link and the friends list. Four buttons dismiss the dialog and share a webpage card
 * through ShareSDK to WeChat, WeChat Moments, QQ or QZone. A fifth button sends a socket invite to
 * each checked friend and stores a matching chat record. The fields path, shareTitle, sharecontent
 * and mTvRoomTypeUrl are filled during creation and by the share-link request, and are read later
 * when a button is clicked.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.chat.SocketVoiceRoomShare;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.message.IOnlineUserItemOnClickListener;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.modle.ShareModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.ChatSendUtils;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.OnlineListInviteAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class VoiceRoomTicket extends DialogFragment implements View.OnClickListener {

    /**
     * Read from the "fromWhere" argument. The value 2 switches both the share title and the invite
     * description to alternate strings. The value is also copied into every invite message and
     * stored record.
     */
    private int fromWhere;

    private OnlineListInviteAdapter mOnlineListInviteAdapter;; // 在线好友数据请求适配器
    /**
     * Filled by getFriendsData with friends who are not already in the room. The adapter is built
     * on this same list instance, so the positions it reports index directly into it.
     */
    protected ArrayList<FriendsList> mDataList = new ArrayList<>(); // 在线好友数据
    private RecyclerView recyclerview;
    private TextView tvNoneData;
    private ImageView inviteWeixinBg;
    private ImageView inviteFriendBg;
    private ImageView inviteQqBg;
    private ImageView inviteQqCircleBg;
    private ImageView ivSendInvite;
    /**
     * Starts empty and is replaced only when getShareUrl succeeds. A share clicked before that
     * response arrives carries an empty URL.
     */
    private String path = "";

    private String roomTitle;
    private String roomId;
    private String nicName;
    private String shareTitle;
    private String sharecontent;
    /**
     * Image URL for the share card. If the argument is empty, onCreateView replaces it with the
     * logged-in user's head image.
     */
    private String mTvRoomTypeUrl;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, which is why this runs in
        // onCreateView.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // getArguments() must be non-null here. A missing string key yields null, and a missing
        // "fromWhere" yields 0, which selects the non-2 branches.
        roomId = getArguments().getString("roomId");
        roomTitle = getArguments().getString("roomTitle");
        nicName = getArguments().getString("nicName");
        mTvRoomTypeUrl = getArguments().getString("mTvRoomTypeUrl");
        fromWhere = getArguments().getInt("fromWhere");
        if(fromWhere==2){
            shareTitle = GameApplication.context.getResources().getString(R.string.find_your_best_friend);
        }else{
            // Plain concatenation, so a null nicName shows up as the literal text "null" in the
            // title.
            shareTitle = GameApplication.context.getResources().getString(R.string.come_and_join) + nicName + GameApplication.context.getResources().getString(R.string.voice_room_together_hi);
        }
        if (TextUtils.isEmpty(mTvRoomTypeUrl)) {
            mTvRoomTypeUrl = GainDataUtils.gainUserHead(AccountManager.newInstance().getLoginUser());
        }
        // nextInt(4) returns 0 to 3, so the array from getVoiceShareTitle must have at least four
        // entries or this index throws.
        Random random = new Random();
        int num=random.nextInt(4);
        sharecontent = CommonUtils.getVoiceShareTitle()[num];
        View view = inflater.inflate(R.layout.dialog_voice_room_ticket, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. A transparent background lets the layout's own
        // shape show, and the window is pinned to the bottom at full width with a fixed height
        // taken from a dimension resource.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dd = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dd);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = getResources().getDimensionPixelSize(R.dimen.popou_height);
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    /**
     * Both requests start only after every view is bound, because their callbacks change the
     * visibility of recyclerview, tvNoneData and ivSendInvite.
     */
    private void bindView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        tvNoneData = (TextView) view.findViewById(R.id.tv_none_data);
        inviteWeixinBg = (ImageView) view.findViewById(R.id.invite_weixin_bg);
        inviteWeixinBg.setOnClickListener(this);
        inviteFriendBg = (ImageView) view.findViewById(R.id.invite_friend_bg);
        inviteFriendBg.setOnClickListener(this);
        inviteQqBg = (ImageView) view.findViewById(R.id.invite_qq_bg);
        inviteQqBg.setOnClickListener(this);
        inviteQqCircleBg = (ImageView) view.findViewById(R.id.invite_qq_circle_bg);
        inviteQqCircleBg.setOnClickListener(this);
        ivSendInvite = view.findViewById(R.id.iv_send_invite);
        ivSendInvite.setOnClickListener(this);

        //房间邀请
        mOnlineListInviteAdapter = new OnlineListInviteAdapter(mDataList, new IOnlineUserItemOnClickListener() {
            @Override
            public void onClick(View v, FriendsList friendsList, int pos) {

            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mOnlineListInviteAdapter);
        getShareUrl();
        getFriendsData();
    }

    @Override
    public void onClick(View view){
        // The four share cases are identical apart from the target platform and the extra QQ
        // fields. Each one dismisses first, then builds webpage share parameters from the fields
        // prepared at creation.
        switch (view.getId()) {

            case R.id.invite_weixin_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams sp = new Platform.ShareParams();
                //设置分享的内容
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shareTitle);
                sp.setText(sharecontent);
                sp.setUrl(path);
                sp.setImageUrl(mTvRoomTypeUrl);
                // The URL is always set. A decoded app logo bitmap is added only when the URL is
                // still null after the fallback in onCreateView.
                if( mTvRoomTypeUrl==null){
                    sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                //实例化平台对象，此处要选择指定的平台名称
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // The listener reports the outcome. Success shows a toast and calls completeTask,
                // while an error or a cancel only shows a toast.
                wechat.share(sp);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.share_success));
                        completeTask();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.cancel_share));
                    }
                });
                break;

            case R.id.invite_friend_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams spfriend = new Platform.ShareParams();
                //设置分享的内容
                spfriend.setShareType(Platform.SHARE_WEBPAGE);
                spfriend.setTitle(shareTitle);
                spfriend.setText(sharecontent);
                spfriend.setUrl(path);
                spfriend.setImageUrl(mTvRoomTypeUrl);
                if( mTvRoomTypeUrl==null){
                    spfriend.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                //实例化平台对象，此处要选择指定的平台名称
                Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
                friend.share(spfriend);
                friend.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.share_success));
                        completeTask();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.cancel_share));
                    }
                });
                break;

            case R.id.invite_qq_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams qq = new Platform.ShareParams();
                //设置分享的内容
                qq.setShareType(Platform.SHARE_WEBPAGE);
                qq.setTitle(shareTitle);
                qq.setText(sharecontent);
                qq.setUrl(path);
                qq.setImageUrl(mTvRoomTypeUrl);
                if( mTvRoomTypeUrl==null){
                    qq.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                // The QQ and QZone parameters also take a title link, a comment, a site name and a
                // site URL, all filled from the same link and texts.
                qq.setTitleUrl(path); // 标题的超链接
                qq.setComment(sharecontent);
                qq.setSite(shareTitle);
                qq.setSiteUrl(path);
                //实例化平台对象，此处要选择指定的平台名称
                Platform qqfriend = ShareSDK.getPlatform(QQ.NAME);
                qqfriend.share(qq);
                qqfriend.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.share_success));
                        completeTask();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.cancel_share));
                    }
                });
                break;

            case R.id.invite_qq_circle_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams qqsharecircle = new Platform.ShareParams();
                //设置分享的内容
                qqsharecircle.setShareType(Platform.SHARE_WEBPAGE);
                qqsharecircle.setTitle(shareTitle);
                qqsharecircle.setText(sharecontent);
                qqsharecircle.setUrl(path);
                qqsharecircle.setImageUrl(mTvRoomTypeUrl);
                if( mTvRoomTypeUrl==null){
                    qqsharecircle.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                qqsharecircle.setTitleUrl(path); // 标题的超链接
                qqsharecircle.setComment(sharecontent);
                qqsharecircle.setSite(shareTitle);
                qqsharecircle.setSiteUrl(path);
                //实例化平台对象，此处要选择指定的平台名称
                Platform qqycricle = ShareSDK.getPlatform(QZone.NAME);
                qqycricle.share(qqsharecircle);
                qqycricle.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.share_success));
                        completeTask();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.cancel_share));
                    }
                });
                break;

            case R.id.iv_send_invite:
                //发送组队邀请
                if(mOnlineListInviteAdapter.getPosIndexCb().size()>0){
                    // The connection is checked before dismissing so the user can retry. For
                    // example, if the socket is not logged in, a toast is shown and the break
                    // leaves the dialog open.
                    if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                        ToastUtils.showToast(getString(R.string.network_settings));
                        break;
                    }
                    dismissAllowingStateLoss();
                    // Each checked index is resolved against the filtered list. For example,
                    // indices [0, 2] send invites to the first and third remaining friends.
                    for (int i = 0; i < mOnlineListInviteAdapter.getPosIndexCb().size(); i++) {
                        FriendsList friendsList = mDataList.get(mOnlineListInviteAdapter.getPosIndexCb().get(i));
                        sendInviteData(friendsList);
                    }
                    // Toast and task report fire once after the loop.
                    GameApplication.showToast(GameApplication.context.getResources().getString(R.string.send_success));
                    completeTask();
                }else{
                    GameApplication.showToast(GameApplication.context.getResources().getString(R.string.first_select_friends_to_invite_oh));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reports task id 3 to the account manager after a share or invite succeeds. Both the success
     * and the error result are ignored.
     */
    private void completeTask() {
        AccountManager.newInstance().taskNotify(3, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {

            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * 获取好友列表数据
     */
    public void getFriendsData() {
        // When no user is logged in, no request is made and the list stays empty.
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance().requestFriendsList(1, "4", new IBaseRequestCallback<FriendsData>() {
                @Override
                public void onRequestSuccess(FriendsData data) {
                    // A null or empty list hides the list and the send button and shows the
                    // empty-state text instead.
                    if (data.getList() == null || data.getList().size() == 0) {
                        //没有数据 填补空白界面
                        recyclerview.setVisibility(View.GONE);
                        tvNoneData.setVisibility(View.VISIBLE);
                        ivSendInvite.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.VISIBLE);
                        ivSendInvite.setVisibility(View.VISIBLE);
                        tvNoneData.setVisibility(View.GONE);
                        // The list is cleared before adding so that a repeated load replaces the
                        // entries instead of duplicating them.
                        mDataList.clear();
                        mDataList.addAll(data.getList());

                        //去除已经在房间的人
                        Iterator<FriendsList> it = mDataList.iterator();
                        while (it.hasNext()) {
                            FriendsList friendsList = it.next();
                            //在房间，移除
                            if(VoiceRoomUtils.checkOnRoom(friendsList.getFriend_uid())){
                                it.remove();
                            }
                        }
                        // The adapter is notified only after filtering, so the positions it shows
                        // match the indices in mDataList.
                        mOnlineListInviteAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onRequestError(int code, String msg) {
                    GameApplication.showToast(msg);
                }
            });
        }
    }

    private void getShareUrl(){
        if (AccountManager.newInstance().isLogin()) {
            // Requests the share link for roomId. Success stores it in path for the share buttons,
            // and an error shows the server message.
            AccountManager.newInstance().getShareUrl(roomId,new IBaseRequestCallback<ShareModel>() {
                @Override
                public void onRequestSuccess(ShareModel shareModel) {
                    path = shareModel.getUrl();
                }

                @Override
                public void onRequestError(int code, String msg) {
                    GameApplication.showToast(msg);
                }
            });
        }
    }

    /**
     * Builds and sends one SocketVoiceRoomShare to a single friend, then saves a local chat record
     * that uses the same message id.
     */
    private void sendInviteData(FriendsList friendsList) {
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        userInfo.getUid();
        String name = userInfo.getNickname();
        String avater = "";
        // The large avatar is preferred, and the profile image URL is used when the large avatar
        // is empty.
        if (!TextUtils.isEmpty(userInfo.getAvatarLarge())) {
            avater = userInfo.getAvatarLarge();
        } else {
            avater = userInfo.getProfileImageUrl();
        }
        String mTalkUserId = friendsList.getFriend_uid();
        String mTalkUserName = friendsList.getFriend_name();
        String mTalkUserAvatar = friendsList.getImg_url();
        String shareDes = "";
        if(fromWhere==2){
            shareDes=GameApplication.context.getResources().getString(R.string.find_your_best_friend_in_a_second);
        }else{
            shareDes = name + GameApplication.context.getResources().getString(R.string.in_the_room);
        }
        // Creation time in whole seconds, not milliseconds.
        long createtime = System.currentTimeMillis() / 1000;

        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        // The connection is checked again for each friend, so a connection lost partway through
        // the loop shows a toast for every remaining friend.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            //单人聊天推送
            SocketVoiceRoomShare socketTeamMatch = new SocketVoiceRoomShare();
            socketTeamMatch.setmTalkUserId(mTalkUserId);
            // The name and avatar fields of the socket message carry the sender's own details,
            // while the destination id is the friend's.
            socketTeamMatch.setmTalkUserName(name);
            socketTeamMatch.setmTalkUserAvatar(avater);
            // Long.parseLong throws NumberFormatException if either uid is not numeric.
            socketTeamMatch.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketTeamMatch.setDesid(Long.parseLong(mTalkUserId));
            socketTeamMatch.setRoomId(roomId);
            socketTeamMatch.setShareTitle(roomTitle);
            socketTeamMatch.setShareDes(shareDes);

            socketTeamMatch.setFromWhere(fromWhere);
            socketTeamMatch.setMsgId(msgId);
            IMService.sendManage().send(socketTeamMatch);
            LogUtils.i("multi_mai", "房间，发送邀请，roomId=" + roomId+",fromWhere"+fromWhere);
            //存储
            ChatSendUtils.sendRoomShareMsg(roomId, roomTitle, shareDes, fromWhere, mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, false, createtime);
        }else{
            ToastUtils.showToast(getString(R.string.network_settings));
        }
    }
}
