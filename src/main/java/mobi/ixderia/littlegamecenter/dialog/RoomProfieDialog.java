/*
 * A dialog fragment that shows a player's card inside a voice room, in one of two modes picked by
 * which show overload is called. In profile mode it fills the card from the given PkPlayerInfo,
 * then asks AccountManager for details to refresh the follow button, gender and info line; the
 * host also gets invite/force-off and kick-out buttons that send socket commands through
 * VoiceRoomSockectMgr. In the other mode it shows only avatar, name and chat time, and dismissing
 * it in any way finishes the host activity. info, microState, costTime and roomId are plain
 * fields, so show and setRoomId must set them before onViewCreated and the click handler read
 * them.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class RoomProfieDialog extends NoMoreClickDialog {


    /**
     * Set by the two show overloads and read again in the close click and in onDismiss, so it
     * decides both the layout and whether closing ends the activity.
     */
    private boolean isProfile;
    /**
     * Kept so onDestroyView can clear the views and click listeners bound in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_report)
    TextView tvReport;//举报
    @BindView(R.id.iv_close)
    ImageView ivClose;//关闭
    @BindView(R.id.iv_avatar)
    NetworkImageView ivAvatar;//头像
    @BindView(R.id.iv_sec)
    CheckedTextView ivSec;//性别
    @BindView(R.id.tv_name)
    TextView tvName;//名字
    @BindView(R.id.tv_info)
    TextView tvInfo;//信息
    @BindView(R.id.tv_invite)
    CheckedTextView tvInvite;//邀请上麦、强制下麦
    @BindView(R.id.tv_hint_close)
    TextView tvHintClose;
    @BindView(R.id.tv_kick_out)
    TextView tvKickOut;//踢出房间

    /**
     * Single handler for all six clickable views, switched on view id; the binding class wires
     * each view to it through a debouncing listener.
     */
    @OnClick({R.id.tv_report, R.id.iv_close, R.id.iv_avatar, R.id.tv_invite, R.id.tv_kick_out,R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                // The success callback can arrive after the view was destroyed, when unbind has
                // set tvFollow to null, or after the dialog has left its activity; the checks stop
                // it from touching either in that case.
                AccountManager.newInstance().removeFollows(String.valueOf(info.getUid()),"3", new IAuthCodeCallback() {
                    @Override
                    public void onRequestAuthCodeSuccess(String msg) {
                        GameApplication.showToast(msg);
                        if (tvFollow == null || getActivity() == null) {
                            return;
                        }
                        tvFollow.setVisibility(View.GONE);
                        GameApplication.showToast(getActivity().getResources().getString(R.string.follow_success));

                    }

                    @Override
                    public void onRequestAuthCodeFailed(String msg) {
                        GameApplication.showToast(msg);
                    }
                });
                break;
            case R.id.tv_report:
                dismiss();
                // Every value goes into the bundle as a string, including the uid, for
                // ReportPersonActivity to read.
                Bundle bundle = new Bundle();
                bundle.putString("BLACK_ID", "0");
                bundle.putString("user_id",  String.valueOf(info.getUid()));
                bundle.putString("REPORT_PERSON_ROOM", "1");
                bundle.putString("ROOM_ID", "");
                ReportPersonActivity.launch(getActivity(), bundle);
                dismiss();
                break;
            case R.id.iv_close:
                // Only the chat-time card ends the activity here; onDismiss, which runs right
                // after, repeats that check.
                if (!isProfile) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                dismiss();
                break;
            case R.id.iv_avatar://跳转到个人资料页面
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra("user_id", String.valueOf(info.getUid()));
                intent.putExtra("USER_JUMP_TYPE","0");
                // The bean is taken from whichever of the two room activities hosts the dialog;
                // with any other host it stays null and is still put in the intent.
                VoiceBean voiceBean = null;
                if (getActivity() instanceof VoiceRoomActivity) {
                    voiceBean = ((VoiceRoomActivity) getActivity()).mVoiceBean;
                }
                if (getActivity() instanceof VoiceDoubleRoomActivity) {
                    voiceBean = ((VoiceDoubleRoomActivity) getActivity()).mVoiceBean;
                }
                intent.putExtra("voice_bean", voiceBean);
                // CLEAR_TOP makes an existing UserProfileActivity in the task come to the front,
                // closing activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_invite:

                // When the player is on mic, the click forces them off unless getUpMaiPlayingGame
                // reports 1, in which case it only shows a toast. Otherwise it sends a mic invite.
                // The force-off uses the same command as kick-out, with final argument 0 instead
                // of 1.
                if (microState) {
                    if (((VoiceRoomActivity) getActivity()).getUpMaiPlayingGame(info.getUid()) == 1) {
                        ToastUtils.showToast(getActivity().getResources().getString(R.string.user_playing_can_not_under));
                    } else {
                        VoiceRoomSockectMgr.getInstance().sendSokectForceData((short) Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ.getNumber(), roomId, info.getUid(), 0);
                    }
                } else {
                    VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(String.valueOf(info.getUid()), this.roomId);
                }
                dismiss();
                break;
            case R.id.tv_kick_out:
                // Same killed-request command as the force-off above, but with final argument 1.
                VoiceRoomSockectMgr.getInstance().sendSokectForceData((short) Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ.getNumber(), roomId, info.getUid(), 1);
                dismiss();
                break;
        }
    }

    @BindView(R.id.tv_chat_time)
    TextView tvChatTime;

    /**
     * Chat duration shown in the second mode; it is cast to int when formatted.
     */
    private long costTime;
    /**
     * The player the card describes, assigned by both show overloads.
     */
    Common.PkPlayerInfo info;
    private String roomId;
    /**
     * Whether the player is on mic: it chooses the invite button's text, its selected state and
     * its action.
     */
    boolean microState;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content view is set, which DialogFragment
        // does after onCreateView, so the window is set up here before inflating.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_room_profile, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is reset to 246dp on every resume, and height wraps the content.
        getDialog().getWindow().setLayout(ScreenUtils.dip2px(getActivity(), 246), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requestInfo only starts an async request; the fields below fill right away from info and
        // may be overwritten when the reply arrives.
        if (isProfile) {
            try {
                requestInfo();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Selected exactly when the player is not on mic, matching the invite text chosen on
            // the same flag.
            tvInvite.setSelected(microState ? false : true);
            // Invite and kick-out are shown only when the current user is the host and the card
            // belongs to someone else.
            tvInvite.setVisibility((!VoiceRoomUtils.isSelf(info.getUid()) && VoiceRoomUtils.isHost()) ? View.VISIBLE : View.GONE);
            tvKickOut.setVisibility((!VoiceRoomUtils.isSelf(info.getUid()) && VoiceRoomUtils.isHost()) ? View.VISIBLE : View.GONE);
            tvInvite.setText(microState ? getActivity().getResources().getString(R.string.under_his_wheat_please) : getActivity().getResources().getString(R.string.invite_on_wheat));
            // Report is hidden on the logged-in user's own card.
            tvReport.setVisibility(AccountManager.newInstance().isCurrentLoginUser(String.valueOf(info.getUid())) ? View.GONE : View.VISIBLE);
            if (info == null) {
                return;
            }
            ivAvatar.setImageWithUrl(info.getHeadImage());
            // 性别：0 隐藏，1 选中
            ivSec.setVisibility(info.getSex() == 0 ? View.GONE : View.VISIBLE);
            ivSec.setSelected(info.getSex() == 1);
            tvName.setText(info.getName());
            // Example: location "X", age 20, constellation "Y" gives "X." + "20" + age_tips +
            // ".Y". With an empty location and age 0, only ".Y" is left.
            StringBuffer infoSb = new StringBuffer();
            if (!TextUtils.isEmpty(info.getLocaltion())) {
                infoSb.append(info.getLocaltion());
                infoSb.append(".");
            }
            if (info.getAge() != 0) {
                infoSb.append(String.valueOf(info.getAge()));
                infoSb.append(getActivity().getResources().getString(R.string.age_tips));
            }
            if (!TextUtils.isEmpty(info.getConstellation())) {
                infoSb.append(".");
                infoSb.append(info.getConstellation());
            }
            tvInfo.setText(infoSb);
        } else {
            // Chat-time mode: the action buttons, info line and report are hidden, and only the
            // hint and duration are shown.
            tvFollow.setVisibility(View.GONE);
            tvInvite.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
            tvKickOut.setVisibility(View.GONE);
            tvHintClose.setVisibility(View.VISIBLE);
            tvChatTime.setVisibility(View.VISIBLE);
            tvReport.setVisibility(View.GONE);
            if (info == null) {
                return;
            }
            ivAvatar.setImageWithUrl(info.getHeadImage());
            ivSec.setVisibility(info.getSex() == 0 ? View.GONE : View.VISIBLE);
            ivSec.setSelected(info.getSex() == 1);
            tvName.setText(info.getName());
            // The long duration is narrowed to int before it fills the room_chat_time format.
            tvChatTime.setText(String.format(getActivity().getResources().getString(R.string.room_chat_time), ((int) costTime)));

        }
    }
    boolean followState;
    /**
     * Fetches the full profile for info's uid. On success it shows follow only when is_follow is
     * not "1" and the uid is not the logged-in user's. It then replaces gender and the info line
     * with the server's values. On failure nothing changes.
     */
    private void requestInfo(){

        AccountManager.newInstance().callUserInfoDetail(String.valueOf(info.getUid()), new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                if (tvFollow == null || getActivity() == null) {
                    return;
                }
                tvFollow.setVisibility((!TextUtils.equals(userInfo.getIs_follow(), "1")&&SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())!=info.getUid())? View.VISIBLE : View.GONE);
                ivSec.setVisibility(TextUtils.equals(userInfo.getGender(), "0") ? View.GONE : View.VISIBLE);
                ivSec.setSelected(TextUtils.equals(userInfo.getGender(), "1"));
                // From here to the end of the callback, info is this local buffer and hides the
                // PkPlayerInfo field.
                StringBuffer info = new StringBuffer();
                if (!TextUtils.isEmpty(userInfo.getLocation())) {
                    info.append(userInfo.getLocation());
                }
                if (!TextUtils.isEmpty(userInfo.getAgeStr())) {
                    info.append(".");
                    info.append(userInfo.getAgeStr());
                    info.append(getActivity().getResources().getString(R.string.age));

                }
                if (!TextUtils.isEmpty(userInfo.getConstellation())) {
                    info.append(".");
                    info.append(userInfo.getConstellation());
                }
                tvInfo.setText(info);
            }

            @Override
            public void getUserInfoFailed(String errMsg) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view and removes the click listeners; a second call would throw.
        unbinder.unbind();
    }

    /**
     * Opens the profile card. The tag is empty and the platform FragmentManager is used. Call
     * setRoomId first if invite, force-off or kick-out may be tapped, since they send roomId.
     */
    public void show(Activity activity, boolean isFollow, boolean isMic, Common.PkPlayerInfo mInfo) {
        isProfile = true;
        this.followState = isFollow;
        this.microState = isMic;
        this.info = mInfo;
        this.show(activity.getFragmentManager(), "");
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Opens the chat-time card; microState and roomId are left as they were.
     */
    public void show(Activity activity, Common.PkPlayerInfo mInfo, long costTime) {
        isProfile = false;
        this.info = mInfo;
        this.costTime = costTime;
        this.show(activity.getFragmentManager(), "");
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.d("multi_mai", "dialogFragment,onDismiss");
        // Covers back presses and outside taps as well as the close icon, so the chat-time card
        // always ends its activity.
        if (!isProfile) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
