/*
 * Shows a bottom-anchored dialog for inviting people to a voice room. Invitations go out in two
 * ways: as a web-page link shared through ShareSDK to WeChat, WeChat Moments, QQ or QZone, or as
 * in-app socket messages to friends picked from a list. onCreateView reads the room details from
 * the arguments bundle and prepares the share title, image and text. onViewCreated binds the views
 * and starts two independent requests: one for the share link, stored in path, and one for the
 * friends list, which fills mDataList. The adapter reads mDataList directly. A successful share or
 * a sent invite batch then calls completeTask.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

public class VoiceRoomInvite extends DialogFragment implements View.OnClickListener {

    private String roomId;
    private String roomTitle;
    /**
     * Image URL for every share card. If the argument is empty it is replaced with the logged-in
     * user's head image, and it may still end up null, which the share code handles.
     */
    private String mTvRoomTypeUrl;
    private ImageView ivSendInvite;
    private ImageView inviteFriendBg;
    private ImageView inviteQqBg;
    private ImageView inviteQqCircleBg;
    private ImageView inviteWeixinBg;
    private RecyclerView recyclerview;
    private OnlineListInviteAdapter mOnlineListInviteAdapter;
    /**
     * The adapter is built on this same list instance, and its selected positions index into it,
     * so any change to its contents also changes which friend a selected position refers to.
     */
    protected ArrayList<FriendsList> mDataList = new ArrayList<>();
    private TextView tvNoneData;
    private String nicName;
    private int fromWhere;//邀请来自哪里，2.交友房
    private String shareTitle;
    /**
     * Written only by the getShareUrl callback, so shares made before that request succeeds carry
     * the empty string.
     */
    private String path = "";//点击分享跳转的地址
    /**
     * Picked at random once per view creation and reused as the share text and, for QQ and QZone,
     * as the comment.
     */
    private String sharecontent;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Title removal must be requested before the dialog gets its content view, which the
        // dialog fragment sets after this method returns, so it is done here.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // 通过传递相关参数值，可实现数据传递的作用;
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle. Missing string keys come back
        // null, and a missing fromWhere reads as 0, which takes the non-2 branches below.
        roomId = bundle.getString("roomId");
        roomTitle = bundle.getString("roomTitle");
        nicName = bundle.getString("nicName");
        mTvRoomTypeUrl = bundle.getString("mTvRoomTypeUrl");
        fromWhere = bundle.getInt("fromWhere");


        // The title depends on fromWhere. For value 2 it is a fixed string; otherwise it is built
        // around the host name, for example come_and_join + "Amy" + voice_room_together_hi.
        if (fromWhere == 2) {
            shareTitle = GameApplication.context.getResources().getString(R.string.find_your_best_friend);
        } else {
            shareTitle = GameApplication.context.getResources().getString(R.string.come_and_join) + nicName + GameApplication.context.getResources().getString(R.string.voice_room_together_hi);
        }

        // Covers both null and "" arguments. gainUserHead's result is used as is, so a null there
        // still leads to the app-logo fallback at share time.
        if (TextUtils.isEmpty(mTvRoomTypeUrl)) {
            UserInfo userInfo = AccountManager.newInstance().getLoginUser();
            mTvRoomTypeUrl = GainDataUtils.gainUserHead(userInfo);
        }

        Random random = new Random();
        // nextInt(4) yields 0 to 3, so getVoiceShareTitle must return at least four entries or
        // this index throws.
        int requestCode = random.nextInt(4);
        sharecontent = CommonUtils.getVoiceShareTitle()[requestCode];

        // Inflated without attaching; the dialog's window takes the view once this method returns
        // it.
        View view = inflater.inflate(R.layout.dialog_voice_room_invite, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so sizing is applied here. It is pinned to the
        // bottom at full width, with a fixed height from the popou_height dimen and a transparent
        // window background.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDimensionPixelSize(R.dimen.popou_height);
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view exists, because the two requests started in bindView write
        // into these views when they return.
        bindView(view);
    }

    private void bindView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        tvNoneData = view.findViewById(R.id.tv_none_data);
        inviteWeixinBg = view.findViewById(R.id.invite_weixin_bg);
        inviteFriendBg = view.findViewById(R.id.invite_friend_bg);
        inviteQqBg = view.findViewById(R.id.invite_qq_bg);
        inviteQqCircleBg = view.findViewById(R.id.invite_qq_circle_bg);
        ivSendInvite = view.findViewById(R.id.iv_send_invite);
        inviteWeixinBg.setOnClickListener(this);
        inviteFriendBg.setOnClickListener(this);
        inviteQqBg.setOnClickListener(this);
        inviteQqCircleBg.setOnClickListener(this);
        ivSendInvite.setOnClickListener(this);

        // Item clicks are handled with no action. Which friends are checked is tracked inside the
        // adapter and read back through getPosIndexCb when the send button is tapped.
        mOnlineListInviteAdapter = new OnlineListInviteAdapter(mDataList, new IOnlineUserItemOnClickListener() {
            @Override
            public void onClick(View v, FriendsList entity, int pos) {
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mOnlineListInviteAdapter);
        // The two requests run concurrently and may finish in either order. Neither result depends
        // on the other, but sharing depends on path having arrived.
        getShareUrl();
        getFriendsData();
    }


    @Override
    public void onClick(View v) {
        // The four share cases build the same web-page parameters and differ only in the target
        // platform, with QQ and QZone adding title URL, comment, site and site URL. Each one
        // dismisses with state loss allowed, so it does not throw if the activity has already
        // saved its state.
        switch (v.getId()) {
            case R.id.invite_friend_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams params3 = new Platform.ShareParams();
                params3.setShareType(Platform.SHARE_WEBPAGE);
                params3.setTitle(shareTitle);
                params3.setText(sharecontent);
                params3.setUrl(path);
                params3.setImageUrl(mTvRoomTypeUrl);
                // The null URL is still passed to setImageUrl, and a decoded app-logo bitmap is
                // attached as image data so the card has a picture.
                if (mTvRoomTypeUrl == null) {
                    params3.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                Platform platform3 = ShareSDK.getPlatform(WechatMoments.NAME);
                platform3.share(params3);
                // The callbacks use the application context for text and toasts, so they work
                // after this dialog has been dismissed. Only onComplete reports the task.
                platform3.setPlatformActionListener(new PlatformActionListener() {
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
                Platform.ShareParams params = new Platform.ShareParams();
                params.setShareType(Platform.SHARE_WEBPAGE);
                params.setTitle(shareTitle);
                params.setText(sharecontent);
                params.setUrl(path);
                params.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    params.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                //QQ
                params.setTitleUrl(path);
                params.setComment(sharecontent);
                params.setSite(shareTitle);
                params.setSiteUrl(path);
                Platform platformQQ = ShareSDK.getPlatform(QQ.NAME);
                platformQQ.share(params);
                platformQQ.setPlatformActionListener(new PlatformActionListener() {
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
                Platform.ShareParams qzone = new Platform.ShareParams();
                qzone.setShareType(Platform.SHARE_WEBPAGE);
                qzone.setTitle(shareTitle);
                qzone.setText(sharecontent);
                qzone.setUrl(path);
                qzone.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    qzone.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                qzone.setTitleUrl(path);
                qzone.setComment(sharecontent);
                qzone.setSite(shareTitle);
                qzone.setSiteUrl(path);
                // Same field set as the QQ case, sent to the QZone platform instead.
                Platform platformQzone = ShareSDK.getPlatform(QZone.NAME);
                platformQzone.share(qzone);
                platformQzone.setPlatformActionListener(new PlatformActionListener() {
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
            // The braces scope params2 and platform2 to this case.
            case R.id.invite_weixin_bg: {
                dismissAllowingStateLoss();
                Platform.ShareParams params2 = new Platform.ShareParams();
                params2.setShareType(Platform.SHARE_WEBPAGE);
                params2.setTitle(shareTitle);
                params2.setText(sharecontent);
                params2.setUrl(path);
                params2.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    params2.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                Platform platform2 = ShareSDK.getPlatform(Wechat.NAME);
                platform2.share(params2);
                platform2.setPlatformActionListener(new PlatformActionListener() {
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
            }
            break;
            case R.id.iv_send_invite:
                // getPosIndexCb holds the selected positions in mDataList. With positions [0, 2],
                // invites go to mDataList.get(0) and mDataList.get(2).
                if (mOnlineListInviteAdapter.getPosIndexCb().size() > 0) {
                    // Connectivity is checked before dismissing, so the dialog and its selection
                    // stay open when the socket is not logged in.
                    if (null == IMService.sendManage() || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                        ToastUtils.showToast(getString(R.string.network_settings));
                        break;
                    }
                    dismissAllowingStateLoss();
                    // sendInviteData checks the connection again for every friend, so a drop
                    // partway through shows a toast for each remaining friend rather than sending
                    // to them.
                    for (int i = 0; i < mOnlineListInviteAdapter.getPosIndexCb().size(); i++) {
                        sendInviteData(mDataList.get((Integer) mOnlineListInviteAdapter.getPosIndexCb().get(i)));
                    }
                    GameApplication.showToast(GameApplication.context.getResources().getString(R.string.send_success));
                    // Runs once per batch, whatever the number of selected friends.
                    completeTask();
                } else {
                    GameApplication.showToast(GameApplication.context.getResources().getString(R.string.first_select_friends_to_invite_oh));
                }
                break;
        }
    }

    /**
     * Reports a task event to the server with code 3. Both callbacks are empty, so a failed report
     * is neither retried nor shown to the user.
     */
    private void completeTask() {
        AccountManager.newInstance().taskNotify(3, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {

            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Does nothing when not logged in. In that case the list stays empty and the views keep their
     * layout-defined visibility.
     */
    public void getFriendsData() {
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance().requestFriendsList(1, "4", new IBaseRequestCallback<FriendsData>() {
                @Override
                public void onRequestSuccess(FriendsData data) {
                    // A null or empty list shows the empty-state text and hides both the list and
                    // the send button.
                    if (data.getList() != null && data.getList().size() != 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        ivSendInvite.setVisibility(View.VISIBLE);
                        tvNoneData.setVisibility(View.GONE);
                        // The list is replaced, not appended to. Friends for whom checkOnRoom is
                        // true are then removed through the iterator, which is required to delete
                        // while iterating. If every friend is removed, the list is shown but
                        // empty.
                        mDataList.clear();
                        mDataList.addAll(data.getList());
                        Iterator<FriendsList> it = mDataList.iterator();
                        while (it.hasNext()) {
                            FriendsList x = it.next();
                            if (VoiceRoomUtils.checkOnRoom(x.getFriend_uid())) {
                                it.remove();
                            }
                        }
                        // Notified only after filtering, so the adapter never shows the removed
                        // friends.
                        mOnlineListInviteAdapter.notifyDataSetChanged();
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        tvNoneData.setVisibility(View.VISIBLE);
                        ivSendInvite.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRequestError(int errCode, String errMsg) {
                    // Failures only show the server's message; the empty-state views are not
                    // switched on.
                    GameApplication.showToast(errMsg);
                }
            });
        }
    }

    /**
     * 获取分享信息
     */
    private void getShareUrl() {
        // On success path takes the server URL for all later shares. On failure, or when not
        // logged in, path stays at its previous value.
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance()
                    .getShareUrl(roomId, new IBaseRequestCallback<ShareModel>() {
                        @Override
                        public void onRequestSuccess(ShareModel model) {
                            path = model.getUrl();
                        }

                        @Override
                        public void onRequestError(int errCode, String errMsg) {
                            GameApplication.showToast(errMsg);
                        }
                    });
        }
    }

    /**
     * Sends one friend a room-invite socket message and records the same message locally through
     * ChatSendUtils.
     */
    private void sendInviteData(FriendsList entity) {
        UserInfo currentUser = AccountManager.newInstance().getLoginUser();
        currentUser.getUid();
        String loginName = currentUser.getNickname();
        // Prefers the large avatar and falls back to the profile image URL when the large one is
        // null or empty.
        String loginAvatar = !TextUtils.isEmpty(currentUser.getAvatarLarge()) ? currentUser.getAvatarLarge() : currentUser.getProfileImageUrl();

        String toUid = entity.getFriend_uid();
        String toUName = entity.getFriend_name();
        String imgUrl = entity.getImg_url();

        String shareDesc;
        // The description follows the same fromWhere split as the share title, for example
        // loginName + in_the_room for ordinary rooms.
        if (fromWhere == 2) {
            shareDesc = GameApplication.context.getResources().getString(R.string.find_your_best_friend_in_a_second);
        } else {
            shareDesc = loginName + GameApplication.context.getResources().getString(R.string.in_the_room);
        }

        // The timestamp is in whole seconds. The same message id goes into both the socket message
        // and the local record, tying the two together.
        long msgTime = System.currentTimeMillis() / 1000;
        String currentMsgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        // Checked per message because the caller loops over friends and the connection can change
        // between sends.
        if (null != IMService.sendManage() && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketVoiceRoomShare msgItem = new SocketVoiceRoomShare();
            //初始化属性
            msgItem.setmTalkUserId(toUid);
            msgItem.setmTalkUserName(loginName);
            msgItem.setmTalkUserAvatar(loginAvatar);
            // Both uids must be numeric strings; otherwise Long.parseLong throws
            // NumberFormatException and the invite is not sent.
            msgItem.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            msgItem.setDesid(Long.parseLong(toUid));
            msgItem.setRoomId(roomId);
            msgItem.setShareTitle(roomTitle);
            msgItem.setShareDes(shareDesc);
            msgItem.setFromWhere(fromWhere);
            msgItem.setMsgId(currentMsgId);
            //发送
            IMService.sendManage().send(msgItem);
            LogUtils.i("multi_mai", "房间，发送邀请，roomId=" + roomId + ",fromWhere" + fromWhere);
            // The local record uses the recipient's name and image from the friends list, together
            // with the room title, description and id shared with the socket message.
            ChatSendUtils.sendRoomShareMsg(roomId, roomTitle, shareDesc, fromWhere, toUid, toUName, imgUrl, currentMsgId, false, msgTime);

        } else {
            // Also reached when the connection drops between the caller's check and this call.
            ToastUtils.showToast(getString(R.string.network_settings));
        }
    }
}
