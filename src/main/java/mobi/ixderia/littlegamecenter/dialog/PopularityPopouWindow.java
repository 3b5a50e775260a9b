/*
 * Shows a bottom popup card with one user's profile summary inside a voice room, and offers
 * actions that depend on whether that user is the logged-in user and whether the viewer is the
 * room host. The constructor stores the activity and target uid and reads the room id (and, for
 * VoiceRoomActivity, the host flag) from the room screen. showPopouWindow decides isMyself, starts
 * the user-detail request, then builds and shows a CommonPopupWindow whose views getChildView
 * binds. When the request succeeds, updateUi fills those views, sets labels and visibility for the
 * viewer's role, and attaches click listeners. onClick dispatches by view id and relies on
 * userInfo having been loaded.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.BitmapUtil;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * 聊天室弹窗
 */

public class PopularityPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    /**
     * View references bound in getChildView; updateUi and onClick write to them, so they must be
     * bound before the user-detail response is applied.
     */
    TextView tv_title, tv_subtitle, tv_aixin, tv_gx, tv_shoot, tv_chong, tv_give, tv_follow;
    ImageView avatar;
    ImageView img_headwear;
    View layout_aixin, layout_gx, layout_add_follow;
    View view_dot_line, layout_follow, layout_xiamai, layout_gift, layout_kick_out;//分割点，送礼，关注,从麦上下来
    View layout_content;
    TextView tv_invite, tv_report, tv_kick_out, tv_xiamai;

    /**
     * Set only by a successful detail request with a non-null result; onClick handlers for avatar,
     * follow, gift, invite and force actions read it.
     */
    UserInfo userInfo;
    CommonPopupWindow popupWindow;
    BaseAppActivity activity;
    /**
     * isMyself is recomputed on each showPopouWindow call; isHost is only assigned when the
     * activity is a VoiceRoomActivity, so it stays false for any other screen.
     */
    boolean isMyself = false, isHost = false;
    String uid;
    /**
     * Scene value passed to SendGiftDialog.setScene; stays 3 unless setGiftScene is called before
     * the gift button is pressed.
     */
    private int mGiftScene = 3;
    /**
     * Room id used by the gift dialog, invite and force-down/kick requests; it comes from the room
     * activity, or from setRoomId, and stays 0 for other activities otherwise.
     */
    private int mRoomId;
    private View line2;
    private View line3;
    //个人信息
    private UserInfo mUserInfo;
    private ImageView iv_headframe;

    public PopularityPopouWindow(BaseAppActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    /**
     * Only the two room activity types supply a room id; the host flag is read only from
     * VoiceRoomActivity, so a VoiceDoubleRoomActivity viewer is never treated as host here.
     */
    private void initRoomId() {
        if (activity instanceof VoiceDoubleRoomActivity) {
            VoiceDoubleRoomActivity voiceDoubleRoomActivity = (VoiceDoubleRoomActivity) activity;
            mRoomId = Integer.valueOf(voiceDoubleRoomActivity.getmRoomId());
        } else if (activity instanceof VoiceRoomActivity) {
            VoiceRoomActivity voiceRoomActivity = (VoiceRoomActivity) activity;
            mRoomId = Integer.valueOf(voiceRoomActivity.getmRoomId());
            isHost = ((VoiceRoomActivity) activity).isHost();
        }
    }

    public void setGiftScene(int mGiftScene) {
        this.mGiftScene = mGiftScene;
    }

    public void setRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }

    public void showPopouWindow(View view) {
        // A second call while the card is visible does nothing, so no duplicate request or popup
        // is created.
        if (popupWindow != null && popupWindow.isShowing()) return;
        final View popularView = LayoutInflater.from(activity).inflate(R.layout.popou_popularity_view, null, false);
        // The viewer is "myself" when the logged-in uid equals the target uid; this flag drives
        // every self/other branch below.
        if (AccountManager.newInstance().getLoginUser().getUid().equals(uid)) {
            isMyself = true;
        } else {
            isMyself = false;
        }
        // The detail request is started, with a progress dialog, before the popup is built; the
        // response fills the views through updateUi.
        getDatas();
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(popularView)
                .setOutsideTouchable(true)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // The dismiss listener is attached only if it was set before showing; the gift flow
        // detaches it temporarily and reattaches it when the card returns.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        // Shown along the bottom of the anchor view's window; the popup is also registered with
        // the activity through setmPopupWindow.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        activity.setmPopupWindow(popupWindow);
    }

    /**
     * On success the progress dialog is closed and the UI is filled only when the result is
     * non-null; a null result leaves the card unfilled. On failure the server message is shown as
     * a toast.
     */
    private void getDatas() {
        activity.showProgressDialog();
        AccountManager.newInstance().callUserInfoDetail("" + uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userinfo) {
                activity.dismissProgressDialog();
                if (userinfo != null) {
                    PopularityPopouWindow.this.userInfo = userinfo;
                    updateUi(userinfo);
                }
            }

            @Override
            public void getUserInfoFailed(String msg) {
                activity.dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Must be called before showPopouWindow for the listener to be attached to the popup.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    PopupWindow.OnDismissListener dismissListener;

    /**
     * Binds all child views of the inflated layout. The report action is hidden for the viewer's
     * own card. Its listener is attached here, before the user data arrive, which is why the
     * report handler checks userInfo for null.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        tv_aixin = (TextView) view.findViewById(R.id.tv_aixin);
        tv_gx = (TextView) view.findViewById(R.id.tv_gx);
        tv_shoot = (TextView) view.findViewById(R.id.tv_shoot);
        tv_chong = (TextView) view.findViewById(R.id.tv_chong);
        tv_give = (TextView) view.findViewById(R.id.tv_give);
        tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        img_headwear = (ImageView) view.findViewById(R.id.img_headwear);
        layout_follow = view.findViewById(R.id.layout_follow);
        layout_gx = view.findViewById(R.id.layout_gx);
        layout_aixin = view.findViewById(R.id.layout_aixin);
        layout_add_follow = view.findViewById(R.id.layout_add_follow);
        layout_gift = view.findViewById(R.id.layout_gift);
        view_dot_line = view.findViewById(R.id.view_dot_line);
        layout_content = view.findViewById(R.id.layout_content);
        layout_xiamai = view.findViewById(R.id.layout_xiamai);
        layout_kick_out = view.findViewById(R.id.layout_kick_out);
        tv_invite = (TextView) view.findViewById(R.id.tv_invite);
        tv_report = (TextView) view.findViewById(R.id.tv_report);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        tv_kick_out = (TextView) view.findViewById(R.id.tv_kick_out);
        tv_xiamai = (TextView) view.findViewById(R.id.tv_xiamai);
        iv_headframe = (ImageView) view.findViewById(R.id.iv_headframe);
        tv_report.setOnClickListener(this);
        tv_report.setVisibility(isMyself ? View.GONE : View.VISIBLE);
        // A tap on the root, which is the area outside the card, closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // 拦截内容区域点击，避免关闭弹窗
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Fills the card from the loaded user and attaches the remaining click listeners. These
     * listeners are added only here, so those actions can't fire before data arrive. It then
     * configures actions for three cases: host managing someone else in a VoiceRoomActivity,
     * viewing yourself, and viewing another user.
     */
    private void updateUi(UserInfo userInfo) {
        mUserInfo = userInfo;
        // 加载头像
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity)
                .load(userInfo.getProfileImageUrl())
                .apply(requestOptions.placeholder(R.drawable.mine_head_bg))
                .into(avatar);
        // The headwear image is loaded only when a URL is present; otherwise img_headwear keeps
        // its layout default.
        if (!TextUtils.isEmpty(userInfo.getHeadwear())) {
            Glide.with(activity)
                    .load(userInfo.getHeadwear())
                    .apply(requestOptions.placeholder(R.drawable.voice_room_head_host))
                    .into(img_headwear);
        }
        tv_title.setText(userInfo.getNickname());
        tv_aixin.setText(CommonUtils.formatNum(userInfo.getCharm_val()));
        tv_gx.setText(CommonUtils.formatNum(userInfo.getContribution_val()));
        // Subtitle is gender, then optional "·"-prefixed age, constellation and location. For
        // example, gender "1", age "25", no constellation and location "X" give man-string + "·25"
        // + age-suffix + "·X". Any gender other than "1" uses the female string.
        String age = "";
        if (!TextUtils.isEmpty(userInfo.getAgeStr())) {
            age = "·" + userInfo.getAgeStr() + activity.getResources().getString(R.string.age);
        }
        String constellation = TextUtils.isEmpty(userInfo.getConstellation()) ? "" : "·" + userInfo.getConstellation();
        String location = TextUtils.isEmpty(userInfo.getLocation()) ? "" : "·" + userInfo.getLocation();
        tv_subtitle.setText(new StringBuilder().append(userInfo.getGender().equals("1") ? activity.getResources().getString(R.string.man) : activity.getResources().getString(R.string.female)).append(age).append(constellation).append(location).toString());
        // The contribution row is shown only for a positive contribution value.
        layout_gx.setVisibility(userInfo.getContribution_val() > 0 ? View.VISIBLE : View.GONE);
        tv_shoot.setOnClickListener(this);
        layout_gx.setOnClickListener(this);
        layout_aixin.setOnClickListener(this);
        layout_add_follow.setOnClickListener(this);
        layout_gift.setOnClickListener(this);
        avatar.setOnClickListener(this);
        // Host-only controls for another user: invite is shown only when the user is not on the
        // mic, force-down only when the user is, and kick-out whenever the host views someone
        // else. Each separator line copies the visibility of the row above it.
        if (activity instanceof VoiceRoomActivity) {
            boolean inMai = ((VoiceRoomActivity) activity).inMai(mUserInfo.getUid());
            tv_invite.setVisibility(isHost && !isMyself && !inMai ? View.VISIBLE : View.GONE);
            layout_kick_out.setVisibility(isHost && !isMyself ? View.VISIBLE : View.GONE);
            line3.setVisibility(layout_kick_out.getVisibility());
            layout_xiamai.setVisibility(isHost && !isMyself && inMai ? View.VISIBLE : View.GONE);
            line2.setVisibility(layout_xiamai.getVisibility());
            tv_invite.setOnClickListener(this);
            layout_kick_out.setOnClickListener(this);
            layout_xiamai.setOnClickListener(this);

            // When kick-out and force-down are both shown, the icons are removed from all four
            // action labels.
            if (layout_kick_out.getVisibility() == View.VISIBLE && layout_xiamai.getVisibility() == View.VISIBLE) {
                tv_give.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_xiamai.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_kick_out.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // Viewing yourself: the follow row is hidden and the left labels become popularity and
        // rank. When the viewer is on the mic in a room and is not host, the follow and gift rows
        // are reused as a mute toggle and a leave-mic button.
        if (isMyself) {
            layout_follow.setVisibility(View.GONE);
            view_dot_line.setVisibility(View.GONE);
            tv_shoot.setText(activity.getResources().getString(R.string.popularity));
            tv_chong.setText(activity.getResources().getString(R.string.up_rank));
            tv_chong.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.mine_userifo_edit_next, 0);
            tv_shoot.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (activity instanceof BaseRoomActivity) {
                BaseRoomActivity roomActivity = (BaseRoomActivity) activity;
                boolean inMai = roomActivity.inMai(mUserInfo.getUid());
                if (inMai && !isHost) {
                    layout_follow.setVisibility(View.VISIBLE);
                    view_dot_line.setVisibility(View.VISIBLE);
                    tv_give.setText(activity.getResources().getString(R.string.down_microphone));
                    tv_give.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mai_off, 0, 0, 0);
                    // Mike state 1 shows the off-microphone label and icon; any other value shows
                    // the open-microphone label and icon.
                    if (VoiceMgr.getInstance().quary().isMike_state() == 1) {
                        tv_follow.setText(activity.getResources().getString(R.string.off_microphone));
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mai_close, 0, 0, 0);
                    } else {
                        tv_follow.setText(activity.getResources().getString(R.string.open_microphone));
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mai_open, 0, 0, 0);
                    }
                }
            }
        } else {
            // Viewing someone else: an is_follow value of "0" shows a red follow label with an add
            // icon and leaves the button enabled. Any other value shows a grey already-followed
            // label with no icon and disables layout_add_follow, so follow can't be sent again.
            layout_follow.setVisibility(View.VISIBLE);
            view_dot_line.setVisibility(View.VISIBLE);
            tv_shoot.setText(activity.getResources().getString(R.string.send));
            tv_chong.setText(activity.getResources().getString(R.string.contribution_value));
            tv_chong.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_shoot.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.mine_userifo_edit_next, 0);
            tv_follow.setText("0".equals(userInfo.getIs_follow()) ? activity.getResources().getString(R.string.follow) : activity.getResources().getString(R.string.already_follow));
            tv_follow.setTextColor(activity.getResources().getColor(userInfo.getIs_follow().equals("0") ? R.color.color_F84033 : R.color.color_ff969696));
            tv_follow.setCompoundDrawablesWithIntrinsicBounds(userInfo.getIs_follow().equals("0") ? R.drawable.icon_add_follow : 0, 0, 0, 0);
            layout_add_follow.setEnabled(userInfo.getIs_follow().equals("0"));
        }
        // A card background URL is loaded and cropped into the content area. Style "1" turns the
        // title, subtitle and report text white.
        if (!TextUtils.isEmpty(userInfo.getCard_background())) {
            BitmapUtil.loadBmpAndCrop(layout_content, userInfo.getCard_background(), -1, false);
            if ("1".equals(userInfo.getCard_background_style())) {
                tv_title.setTextColor(Color.WHITE);
                tv_subtitle.setTextColor(Color.WHITE);
                tv_report.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the user's profile. This listener is attached only in updateUi, so userInfo is
            // loaded by then.
            case R.id.avatar:
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userInfo.getUid());
                bundle.putString("USER_JUMP_TYPE", "0");
                this.activity.gotoActivity(UserProfileActivity.class, bundle);
                break;
            case R.id.tv_report:
                if (userInfo == null) break;
                Bundle bundle1 = new Bundle();
                bundle1.putString("BLACK_ID", userInfo.getIs_blacks());
                bundle1.putString("user_id", String.valueOf(userInfo.getUid()));
                bundle1.putString("REPORT_PERSON_ROOM", "1");
                // The report screen gets an empty room id here.
                bundle1.putString("ROOM_ID", "");
                ReportPersonActivity.launch(this.activity, bundle1);
                break;
            case R.id.layout_add_follow:// 关注 / 自己时开关麦克风
            case R.id.tv_follow:
                // For yourself in a room, the mic state is read before clickMicro toggles it, and
                // the label follows the pre-toggle state. For example, prior state 1 gives the
                // open-microphone label and icon_mai_open. Outside a room the tap is ignored.
                if (isMyself) {
                    if (activity instanceof BaseRoomActivity) {
                        int mike_state = VoiceMgr.getInstance().quary().isMike_state();
                        ((BaseRoomActivity) activity).clickMicro();
                        tv_follow.setText(mike_state == 1 ? activity.getResources().getString(R.string.open_microphone) : activity.getResources().getString(R.string.off_microphone));
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(mike_state != 1 ? R.drawable.icon_mai_close : R.drawable.icon_mai_open, 0, 0, 0);
                    } else
                        return;
                } else {
                    // Follows the user by calling removeFollows with type "3". On success the same
                    // already-followed styling as updateUi is applied and the button is disabled;
                    // on failure only the error toast is shown.
                    AccountManager.newInstance().removeFollows(userInfo.getUid(), "3", new IAuthCodeCallback() {
                        @Override
                        public void onRequestAuthCodeSuccess(String data) {
                            GameApplication.showToast(activity.getResources().getString(R.string.follow_success));
                            tv_follow.setText(activity.getResources().getString(R.string.already_follow));
                            tv_follow.setTextColor(activity.getResources().getColor(R.color.color_ff969696));
                            tv_follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            layout_add_follow.setEnabled(false);
                        }

                        @Override
                        public void onRequestAuthCodeFailed(String error) {
                            GameApplication.showToast(error);
                        }
                    });
                }
                break;
            case R.id.layout_aixin:// 送爱心
            case R.id.tv_shoot:// 送爱心
                // Sending love applies only to other users and needs loaded data; the uid is
                // parsed to int for the dialog.
                if (!isMyself) {
                    if (mUserInfo != null)
                        new SendLoveDialog(activity, SafeParseUtils.parseInt(mUserInfo.getUid()), mUserInfo.getAvatarLarge()).show();
                }
                break;
            case R.id.layout_gx:// 贡献值
                // The contribution list opens only on your own card, using the mic list of
                // whichever room type hosts the popup.
                if (isMyself) {
                    if (activity instanceof VoiceDoubleRoomActivity) {
                        new ContributionPopouWindow(activity).showPopouWindow(((VoiceDoubleRoomActivity) activity).getmMikeGameRoomList());
                    } else if (activity instanceof VoiceRoomActivity) {
                        new ContributionPopouWindow(activity).showPopouWindow(((VoiceRoomActivity) activity).getmMikeGameRoomList());
                    }
                }
                break;
            case R.id.layout_gift:// 送礼 / 自己时下麦
            case R.id.tv_give:
                // For yourself: sends a leave-mic request, using the DC command when room type is
                // "390" and the AC command otherwise, then closes the card.
                if (isMyself) {
                    if (!(activity instanceof BaseRoomActivity)) break;
                    if ("390".equals(((BaseRoomActivity) activity).mRoomType)) {
                        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ.getNumber(), 1, 0, ((BaseRoomActivity) activity).mRoomId, 0);
                    } else {
                        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ.getNumber(), 1, 0, ((BaseRoomActivity) activity).mRoomId, 0);
                    }
                    popupWindow.dismiss();
                } else {
                    // For others: opens the gift dialog with the current scene and room id. If
                    // that dialog reports isShow on dismiss, the card's dismiss listener is
                    // reattached and the card is shown again at the bottom of the decor view.
                    SendGiftDialog sendGiftDialog = new SendGiftDialog(activity);
                    sendGiftDialog.setScene(mGiftScene);
                    sendGiftDialog.setRoomId(mRoomId);
                    sendGiftDialog.setGiftDismissListener(new SendGiftDialog.GiftDismissListener() {
                        @Override
                        public void onDismiss(boolean isShow) {
                            if (isShow) {
                                if (dismissListener != null) {
                                    popupWindow.setOnDismissListener(dismissListener);
                                }
                                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }
                        }
                    });
                    sendGiftDialog.setOtherUid(userInfo.getUid())
                            .setOtherAvatar(GainDataUtils.gainUserHead(userInfo))
                            .show();
                    // The outer dismiss listener is detached before hiding the card, so switching
                    // to the gift dialog doesn't fire it.
                    popupWindow.setOnDismissListener(null);
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_invite:// 邀请
                // Sends a mic invitation for this user to the current room; the card stays open.
                VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(userInfo.getUid(), "" + mRoomId);
                break;
            case R.id.layout_xiamai:// 下麦
                // Forces the user off the mic (last argument 0), then swaps force-down for invite
                // locally without waiting for a server reply.
                VoiceRoomSockectMgr.getInstance().sendSokectForceData((short) Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ.getNumber(), "" + mRoomId, Integer.valueOf(userInfo.getUid()), 0);
                layout_xiamai.setVisibility(View.GONE);
                tv_invite.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_kick_out:// 踢出
                // Kick-out needs confirmation; only on confirm is the force request sent with last
                // argument 1 and the card closed.
                VoiceRoomUtils.showCommonDialog(activity, activity.getResources().getString(R.string.kick_someone_user_and_sure_tips), activity.getResources().getString(R.string.text_sure_tips), new IListener() {
                    @Override
                    public void success() {
                        VoiceRoomSockectMgr.getInstance().sendSokectForceData((short) Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ.getNumber(), "" + mRoomId, Integer.valueOf(userInfo.getUid()), 1);
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }
}
