/*
 * Static helpers for the voice room screens: anchored settings popups, confirmation dialogs built
 * on CloseEditDialog, the game-pick and ticket flow for going on mic, click throttles, and host,
 * self and membership checks. User choices return to the caller through IDialogListener codes: 10
 * for leaving the room, 20 for a confirmed privacy change, or the dialog's own codes passed
 * through unchanged. Shared static state ties the methods together: voiceRoomActivity feeds every
 * host and member check, two timestamps drive the throttles, and two dialog fields let later calls
 * close or replace earlier dialogs. Going on mic runs in order: showChooseGameDialog, then an
 * optional TicketUpMaiPopouWindow, then updateTicket, and only after a successful ticket update a
 * socket mic request.
 */
package mobi.ixderia.littlegamecenter.voiceroom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.BuyCoinPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.ChooseGameDialog;
import mobi.ixderia.littlegamecenter.dialog.CloseEditDialog;
import mobi.ixderia.littlegamecenter.dialog.HowtoPlayDialog;
import mobi.ixderia.littlegamecenter.dialog.PopularityPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.RoomProfieDialog;
import mobi.ixderia.littlegamecenter.dialog.TicketDialog;
import mobi.ixderia.littlegamecenter.dialog.TicketUpMaiPopouWindow;
import mobi.ixderia.littlegamecenter.eventbus.FloatWindowPermissionEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.DialogVoiceCommon;
import mobi.ixderia.littlegamecenter.voiceroom.TransActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.SelectGameDialog;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.UpMaiForWatchAdMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

import org.greenrobot.eventbus.EventBus;

/***
 * 语音房工具类
 */
public class VoiceRoomUtils {
    public static HomeActivity homeActivity;
    /**
     * Shared reference to the current room screen. While it is null, isHost(), isSelf(),
     * checkeOnMic() and checkOnRoom() return false and showInviteOnMic() returns early; the
     * settings popups read host status through it.
     */
    public static BaseRoomActivity voiceRoomActivity;
    private final static int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    /**
     * Starts at 0, so under a normal clock the first isFastClick() call returns false. Each call
     * overwrites it, whether or not that call was judged fast.
     */
    private static long lastClickTime;
    /**
     * A separate 3000 ms window with its own timestamp, so mic requests are throttled
     * independently of ordinary clicks.
     */
    private final static int MIN_MAI_REQ_DELAY_TIME = 3000;  // 有关于上麦的特殊处理
    private static long lastMaiReqClickTime;
    private static final int MIN_DELAY_UPDATE_TIME = 3000;
    private static long lastUpdateTime;
    /**
     * Values passed to showSetStateRoomDialog. The settings popup passes STATE_PUBLIC when the
     * bean's privateX is "0" and STATE_PRIVATE otherwise, and the dialog picks its title and
     * subtitle from that value.
     */
    private static final int STATE_PRIVATE = 1;  // 私密房
    private static final int STATE_PUBLIC = 2;  // 公开房
    /**
     * Held so closeDialog() can dismiss the game picker later; each showChooseGameDialog call
     * replaces it.
     */
    private static ChooseGameDialog chooseGameDialog;
    /**
     * Held so a new invitation first dismisses a still visible earlier one, which keeps at most
     * one such dialog on screen.
     */
    private static CloseEditDialog mAcceptMaiDialog;

    //显示房间设置弹窗
    public static void showVoiceRoomSettingsPop(final BaseRoomActivity activity, final View targetView, final VoiceBean voiceBean, final IDialogListener listener) {
        // Inflates a fresh popup on every call, so each entry's visibility and label is recomputed
        // from the current host status, room type and bean. Every click handler captures this
        // popup and dismisses it.
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_voice_room_popup_settings, null);
        final PopupWindow mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the popup can be dismissed by outside touches and the
        // back key on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Offsets are pixels from the lower-left corner of targetView: 30 to the right and 30
        // down.
        mPopupWindow.showAsDropDown(targetView, 30, 30);
        // The report entry shows only for non-hosts and the host block only for the host. isHost()
        // is false when voiceRoomActivity is null, so in that case the report entry is shown.
        v.findViewById(R.id.tv_report).setVisibility(isHost() ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.ll_host).setVisibility(isHost() ? View.VISIBLE : View.GONE);
        // The background-change entry appears only when mRoomType is exactly "270".
        // TextUtils.equals returns false for a null mRoomType rather than throwing.
        v.findViewById(R.id.change_bg).setVisibility(TextUtils.equals("270", activity.mRoomType) ? View.VISIBLE : View.GONE);
        // Without a bean, the state label and its icon keep the layout defaults. A privateX of "0"
        // gives the set_as_security text with the private_room icon; any other value gives
        // set_to_open with public_room.
        if (voiceBean != null) {
            ((TextView) v.findViewById(R.id.tv_change_state)).setText(voiceBean.getPrivateX().equals("0") ? GameApplication.context.getResources().getString(R.string.set_as_security) : GameApplication.context.getResources().getString(R.string.set_to_open));
            Drawable drawable;
            if (TextUtils.equals("0", voiceBean.getPrivateX())) {
                drawable = activity.getResources().getDrawable(R.drawable.private_room);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.public_room);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is
            // sized here to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) v.findViewById(R.id.tv_change_state)).setCompoundDrawables(drawable, null, null, null);
        }
        ((TextView) v.findViewById(R.id.tv_change_room_type)).setText(TextUtils.equals("270", activity.mRoomType) ? "切换为开黑房" : "切换为聊天房");
        ((TextView) v.findViewById(R.id.tv_change_room_type)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // When the type is "270", a SelectGameDialog opens. Otherwise a change-game socket
                // message carrying 270 and the room id goes out at once, with no picker.
                if (TextUtils.equals("270", activity.mRoomType)) {
                    SelectGameDialog result = SelectGameDialog.newInstance(TextUtils.equals("270", activity.mRoomType) ? "270" : activity.mRoomType);
                    result.show(activity.getFragmentManager());
                } else {
                    VoiceRoomSockectMgr.getInstance().sendSokectChangeVoiceGameData(270, activity.mRoomId);
                }
            }
        });
        v.findViewById(R.id.tv_change_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (voiceBean != null) {
                    // The popup is already dismissed, so with a null bean the tap does nothing.
                    // For example, privateX "0" leads to showSetStateRoomDialog with STATE_PUBLIC.
                    showSetStateRoomDialog(activity, voiceBean.getPrivateX().equals("0") ? STATE_PUBLIC : STATE_PRIVATE, listener);
                }
            }
        });
        v.findViewById(R.id.change_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                // SDK 19 and below go through TransActivity, with the room id under the
                // "voice_bean" extra and CLEAR_TOP set. Newer versions call
                // CommonUtils.getAlbumIsCropPhone directly.
                if (Build.VERSION.SDK_INT <= 19) {
                    Intent intent = new Intent(activity, TransActivity.class);
                    intent.putExtra("voice_bean", activity.mRoomId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    CommonUtils.getAlbumIsCropPhone(activity, false, 1);
                }
            }
        });
        v.findViewById(R.id.exit_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The event is posted before the branch, so it goes out for hosts and guests
                // alike, even if the host later cancels the confirmation.
                EventBus.getDefault().post(new FloatWindowPermissionEvent(true));
                // The host must confirm through showSureCloseRoomDialog. A guest's exit is
                // reported at once as code 10 with an empty string, the same code the confirmation
                // forwards, so the caller handles both paths alike.
                if (isHost()) {
                    showSureCloseRoomDialog(activity, listener);
                } else {
                    listener.setOnCliceSure(10, "");
                }
            }
        });
        v.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了举报按钮
                Bundle bundle = new Bundle();
                bundle.putString("BLACK_ID", "0");
                // Without a bean, the owner and room ids fall back to the activity's mOwnerId and
                // mRoomId. "BLACK_ID" and "REPORT_PERSON_ROOM" are fixed values.
                bundle.putString("user_id", voiceBean != null ? voiceBean.getOwner() : String.valueOf(activity.mOwnerId));
                bundle.putString("REPORT_PERSON_ROOM", "2");
                bundle.putString("ROOM_ID", voiceBean != null ? voiceBean.getRoom_id() : activity.mRoomId);
                // This entry launches the report screen first and dismisses afterwards; the other
                // entries dismiss first.
                ReportPersonActivity.launch(activity, bundle);
                mPopupWindow.dismiss();
            }
        });
        v.findViewById(R.id.tv_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (activity instanceof BaseRoomActivity) {
                    activity.showBgMusic();
                }
            }
        });
        // update() applies the focus change to a popup that is already showing.
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
    }

    /**
     * Variant settings popup built from the double-room layout, with a volume label, a how-to-play
     * entry and an exit entry. Exit behaves exactly as in showVoiceRoomSettingsPop: post the
     * float-window event, then confirm for the host or report code 10 for a guest.
     */
    public static void showVoiceDoubleRoomSetting(final Activity activity, final View targetView, final IDialogListener listener) {
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_double_voice_room_popup_settings, null);
        final PopupWindow mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(targetView, 30, 30);
        TextView tv_volume = v.findViewById(R.id.tv_volume);
        // The label comes from the VoiceMgr record: speaker_state 1 gives close_the_sound, any
        // other value gives open_the_voice. With no record the label is close_the_sound.
        if (VoiceMgr.getInstance().quary() != null) {
            String volume = "";
            if (VoiceMgr.getInstance().quary().isSpeaker_state() == 1) {
                volume = GameApplication.context.getResources().getString(R.string.close_the_sound);
            } else {
                volume = GameApplication.context.getResources().getString(R.string.open_the_voice);
            }
            tv_volume.setText(volume);
        } else {
            tv_volume.setText(GameApplication.context.getResources().getString(R.string.close_the_sound));
        }
        v.findViewById(R.id.tv_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the volume entry only dismisses the popup.
                mPopupWindow.dismiss();
            }
        });
        v.findViewById(R.id.tv_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must be a FragmentActivity or this cast throws. The popup is not
                // dismissed here, so it stays open while the dialog shows.
                HowtoPlayDialog dialog = new HowtoPlayDialog();
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
            }
        });
        v.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                EventBus.getDefault().post(new FloatWindowPermissionEvent(true));
                if (isHost()) {
                    showSureCloseRoomDialog(activity, listener);
                } else {
                    listener.setOnCliceSure(10, "");
                }
            }
        });
        // Lets outside touches dismiss the popup, which works together with the background
        // drawable set above.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    public static void showFloatWindow(Activity activity, VoiceBean voiceBean) {
        // Inflates the float circle layout and starts its frame animation. The cast requires
        // animation_voice_float_window to resolve to an AnimationDrawable.
        View view = LayoutInflater.from(activity).inflate(R.layout.float_circle_view, null, false);
        NetworkImageView ivHead = view.findViewById(R.id.iv_head);
        ImageView ivAnimation = view.findViewById(R.id.iv_animation);
        ivAnimation.setImageResource(R.drawable.animation_voice_float_window);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
        animationDrawable.start();
    }

    public static void showDoubleFloatWindow(Activity activity, String roomId, String owner_id, String thump) {
        // Same steps as showFloatWindow, and it also loads the thump URL into the head image,
        // passing mine_head_bg along with it.
        View view = LayoutInflater.from(activity).inflate(R.layout.float_circle_view, null, false);
        NetworkImageView ivHead = view.findViewById(R.id.iv_head);
        ImageView ivAnimation = view.findViewById(R.id.iv_animation);
        ivAnimation.setImageResource(R.drawable.animation_voice_float_window);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
        animationDrawable.start();
        ivHead.setImageWithUrl(thump, R.drawable.mine_head_bg);
    }

    public static void showDialog(Context context) {
        // Both buttons close the dialog and report nothing back to the caller.
        DialogVoiceCommon dialogVoiceCommon = new DialogVoiceCommon.Builder(context)
                .setMessage(context.getString(R.string.msg_again_send))
                .setNegativeButton(context.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(context.getString(R.string.again),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();
        dialogVoiceCommon.show();
    }

    /***
     * 确定关闭房间
     */
    public static void showSureCloseRoomDialog(Activity activity, final IDialogListener listener) {
        // Confirmation before the host leaves. Only the dialog's type 0 is forwarded, and it
        // becomes exit code 10, the same code a guest's exit sends.
        CloseEditDialog localeCoinsDialog = new CloseEditDialog();
        localeCoinsDialog.setTitle(GameApplication.context.getResources().getString(R.string.confirm_your_exit_from_the_room));
        localeCoinsDialog.setSubTitle(GameApplication.context.getResources().getString(R.string.you_will_no_longer_be_the_owner_of_the_room));
        try {
            // A failure while showing is only logged. The callback is still attached afterwards,
            // because it is set after this block.
            localeCoinsDialog.show(activity.getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        localeCoinsDialog.setCallBack(new IDialogListener() {
            @Override
            public void setOnCliceSure(int type, String roomName) {
                if (type == 0) listener.setOnCliceSure(10, roomName);
            }
        });
    }

    /***
     * 确定开始游戏
     */
    public static void showStartGameDialog(Activity activity, final IListener listener) {
        // The title and the right button share one string. Only type 0 reaches listener.success();
        // other types are dropped.
        CloseEditDialog localeCoinsDialog = new CloseEditDialog();
        localeCoinsDialog.setTitle(activity.getString(R.string.voice_room_start_game_make_sure));
        localeCoinsDialog.setSubTitle(activity.getString(R.string.voice_room_start_game_title));
        localeCoinsDialog.setRightText(activity.getString(R.string.voice_room_start_game_make_sure));
        localeCoinsDialog.setLeftText(activity.getString(R.string.voice_room_start_game_cancle));
        try {
            localeCoinsDialog.show(activity.getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        localeCoinsDialog.setCallBack(new IDialogListener() {
            @Override
            public void setOnCliceSure(int type, String string) {
                if (type == 0) listener.success();
            }
        });
    }

    /**
     * 设置房间状态改变
     *
     * @param state 目标状态
     */
    public static void showSetStateRoomDialog(Activity activity, final int state, final IDialogListener listener) {
        // Worked case: STATE_PUBLIC, from privateX "0", shows is_the_room_private with
        // after_the_room_is_made_private. STATE_PRIVATE shows is_the_room_public with
        // anyone_can_join. A confirm is forwarded as code 20 with the dialog's string.
        CloseEditDialog localeCoinsDialog = new CloseEditDialog();
        localeCoinsDialog.setTitle(state == STATE_PUBLIC ? GameApplication.context.getResources().getString(R.string.is_the_room_private) : GameApplication.context.getResources().getString(R.string.is_the_room_public));
        localeCoinsDialog.setSubTitle(state == STATE_PUBLIC ? GameApplication.context.getResources().getString(R.string.after_the_room_is_made_private) : GameApplication.context.getResources().getString(R.string.anyone_can_join));
        localeCoinsDialog.show(activity.getFragmentManager());
        localeCoinsDialog.setCallBack(new IDialogListener() {
            @Override
            public void setOnCliceSure(int type, String string) {
                if (type == 0)
                    listener.setOnCliceSure(20, string);
            }
        });
    }

    /***
     * 修改房间名称
     */
    public static void showSetNameRoomDialog(Activity activity, final IDialogListener listener) {
        CloseEditDialog localeCoinsDialog = new CloseEditDialog();
        localeCoinsDialog.setTitle(GameApplication.context.getResources().getString(R.string.change_the_room_name));
        // Reveals the dialog's edit field. The listener is attached as is, so it gets the dialog's
        // raw type codes and string.
        localeCoinsDialog.setEditTextVisible();
        localeCoinsDialog.show(activity.getFragmentManager());
        localeCoinsDialog.setCallBack(listener);
    }

    /***
     * 对麦位成员的权限弹窗
     */
    public static void showSetNameRoomDialog(Activity activity, boolean hostSelf, boolean isHost, Common.PkPlayerInfo userInfo, String roomId, String ownerId, int giftScene) {
        RoomProfieDialog gSMineDialog = new RoomProfieDialog();
        // The activity must be a BaseAppActivity. The uid becomes a decimal string, and the popup
        // gets the gift scene and the parsed room id before it shows over the decor view.
        PopularityPopouWindow popularityPopouWindow = new PopularityPopouWindow((BaseAppActivity) activity, userInfo.getUid() + "");
        popularityPopouWindow.setGiftScene(giftScene);
        // roomId must be a decimal int string, or parseInt throws.
        popularityPopouWindow.setRoomId(Integer.parseInt(roomId));
        popularityPopouWindow.showPopouWindow(activity.getWindow().getDecorView());
    }

    /***
     * 对麦位成员的权限弹窗
     */
    public static void showCloseRoomDialog(Activity activity, Common.PkPlayerInfo userInfo, long TuhaoCoin) {
        RoomProfieDialog gSMineDialog = new RoomProfieDialog();
        // Delegates to RoomProfieDialog with the player info and the coin amount.
        gSMineDialog.show(activity, userInfo, TuhaoCoin);
    }

    /***
     * 接受房主邀请上麦
     */
    public static void showAcceptInviteRoomDialog(Activity activity, final IDialogListener listener) {
        // isVisible() guards the dismiss, so an earlier dialog that is already gone is simply
        // replaced.
        if (mAcceptMaiDialog != null && mAcceptMaiDialog.isVisible()) {
            mAcceptMaiDialog.dismiss();
        }
        mAcceptMaiDialog = new CloseEditDialog();
        mAcceptMaiDialog.setTitle(GameApplication.context.getResources().getString(R.string.accept_the_invitation_to_go_on_mic));
        mAcceptMaiDialog.setSubTitle(GameApplication.context.getResources().getString(R.string.host_invites_you_to_shangmai_for_a_chat));
        mAcceptMaiDialog.setLeftText(GameApplication.context.getResources().getString(R.string.temporarily_not_in_wheat));
        mAcceptMaiDialog.setRightText(GameApplication.context.getResources().getString(R.string.accept));
        mAcceptMaiDialog.show(activity.getFragmentManager());
        mAcceptMaiDialog.setCallBack(listener);
    }

    /***
     * 强制进入
     */
    public static void showForceEnterRoomDialog(Activity activity, final IDialogListener listener) {
        // Confirmation for joining another room. The listener is attached directly and receives
        // the dialog's raw codes.
        CloseEditDialog localeCoinsDialog = new CloseEditDialog();
        localeCoinsDialog.setTitle(GameApplication.context.getResources().getString(R.string.join_a_new_audio_room));
        localeCoinsDialog.setSubTitle(GameApplication.context.getResources().getString(R.string.exit_room_after_join_new_room));
        localeCoinsDialog.setLeftText(GameApplication.context.getResources().getString(R.string.cancel));
        localeCoinsDialog.setRightText(GameApplication.context.getResources().getString(R.string.off_and_join));
        localeCoinsDialog.show(activity.getFragmentManager());
        localeCoinsDialog.setCallBack(listener);
    }

    /***
     * 退出登录需关闭语音房
     */
    public static void showLogoutExitRoomDialog(Activity activity, final IDialogListener listener) {
        // Confirmation that logging out closes the room. Like the other direct dialogs, the
        // listener sees the raw callback.
        CloseEditDialog localeCoinsDialog = new CloseEditDialog();
        localeCoinsDialog.setTitle(GameApplication.context.getResources().getString(R.string.close_the_audio_room));
        localeCoinsDialog.setSubTitle(GameApplication.context.getResources().getString(R.string.logout_requires_closing_the_voice_room));
        localeCoinsDialog.setLeftText(GameApplication.context.getResources().getString(R.string.cancel));
        localeCoinsDialog.setRightText(GameApplication.context.getResources().getString(R.string.close_and_exit));
        localeCoinsDialog.show(activity.getFragmentManager());
        localeCoinsDialog.setCallBack(listener);
    }


    public static void showPopularDialog(Activity activity, final IDialogListener listener, String subTitle) {
        CloseEditDialog localeCoinsDialog = new CloseEditDialog();
        // Alters the button backgrounds before the texts are set. The subtitle comes from the
        // caller.
        localeCoinsDialog.changeLeftRightBg(true);
        localeCoinsDialog.setTitle(GameApplication.context.getResources().getString(R.string.not_qualified_as_a_goddess));
        localeCoinsDialog.setSubTitle(subTitle);
        localeCoinsDialog.setLeftText(GameApplication.context.getResources().getString(R.string.know));
        localeCoinsDialog.setRightText(GameApplication.context.getResources().getString(R.string.what_is_popularity_rating));
        localeCoinsDialog.show(activity.getFragmentManager());
        localeCoinsDialog.setCallBack(listener);
    }

    public static void showChooseGameDialog(final AppCompatActivity activity, final String roomId, final int type, final int mike_position) {
        // Reuses the static field so closeDialog() can reach this picker. type 0 gives a
        // confirm-change button and type 1 gives an on-mic button; any other type still shows the
        // picker, but a submit then does nothing after the upgrade check.
        chooseGameDialog = new ChooseGameDialog();
        chooseGameDialog.setSubmitText(type == 0 ? GameApplication.context.getResources().getString(R.string.confirm_the_change) : GameApplication.context.getResources().getString(R.string.on_wheat));
        chooseGameDialog.setOnSubmitClickListener(new ChooseGameDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick(DialogFragment dialogFragment, final GameList result) {
                // The upgrade check runs first for every type. When the game's status needs an
                // upgrade, only the update dialog shows and no message is sent.
                if (GameNotEqualAppManager.getInstance().checkUpgrade(result.getStatus())) {
                    GameNotEqualAppManager.getInstance().showUpdateDialog(activity, result.getGame_name());
                    return;
                }
                if (type == 0) {
                    // The game id must be a decimal int string, or parseInt throws before the
                    // message is sent.
                    VoiceRoomSockectMgr.getInstance().sendSokectDcChangeGameNameData(roomId, Integer.parseInt(result.getGame_id()), mike_position);
                } else if (type == 1) {
                    // The activity must be a BaseRoomActivity here. Example: with mInviteGameCount
                    // 3 and the tips flag on, a ticket is spent and the mic is requested at once;
                    // with a count of 0 or the flag off, the ticket popup appears.
                    if (((BaseRoomActivity) activity).mInviteGameCount > 0 && SpApi.getTikectTipsAgain()) {
                        decreseTicketAndUpmai(activity, result, roomId, mike_position);
                    } else {
                        // The ad flag is cleared first, so it is set only if the ad option is
                        // chosen below.
                        UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(false);
                        // The counts are copied at submit time for the popup. The pay branch reads
                        // mMagicCoinCount again when the tag arrives.
                        long mInviteGameCount = ((BaseRoomActivity) activity).mInviteGameCount;
                        long mMagicCoinCount = ((BaseRoomActivity) activity).mMagicCoinCount;
                        ITicketDialogListener iDialogListener = new ITicketDialogListener() {
                            @Override
                            public void setOnCliceSure(String tag) {
                                // For the ad choice, the game and seat are stored in
                                // UpMaiForWatchAdMgr with the flag set, and a toast is shown; no
                                // ticket or mic request is sent from here.
                                if ("ticket_type_ad".equals(tag)) {
                                    ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.you_can_get_the_coupon_after_watching_it));
                                    AdMgr.getInstance().setSrcActivityName(BaseRoomActivity.class.getSimpleName());
                                    UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(true);
                                    UpMaiForWatchAdMgr.getInstance().setGame(result);
                                    UpMaiForWatchAdMgr.getInstance().setMike_position(mike_position);
                                } else if ("ticket_type_pay".equals(tag)) {
                                    UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(false);
                                    // With zero coins, the buy-coin popup opens. Otherwise two
                                    // requests run in order: updateTicket type 1 gains one ticket,
                                    // and only on its success does decreseTicketAndUpmai spend it
                                    // and request the mic.
                                    if (((BaseRoomActivity) activity).mMagicCoinCount == 0) {
                                        BuyCoinPopouWindow buyCoinPopouWindow = new BuyCoinPopouWindow((BaseAppActivity) activity);
                                        buyCoinPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                        buyCoinPopouWindow.showPayItemView(activity.getWindow().getDecorView(), (int) ((BaseRoomActivity) activity).mMagicCoinCount, 0);
                                    } else {
                                        final IListener roomNoTicketFailedListener = new IListener() {
                                            @Override
                                            public void success() {
                                                decreseTicketAndUpmai(activity, result, roomId, mike_position);
                                            }
                                        };
                                        updateTicket(activity, 1, 1, roomNoTicketFailedListener);
                                    }
                                } else if ("ticket_type_play".equals(tag)) {
                                    // For this tag an existing ticket is spent directly, with no
                                    // purchase first.
                                    UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(false);
                                    decreseTicketAndUpmai(activity, result, roomId, mike_position);
                                }
                            }
                        };
                        // "100049" is passed through as given, along with the copied counts and
                        // the tag listener.
                        TicketUpMaiPopouWindow ticketPopouWindow = new TicketUpMaiPopouWindow((BaseAppActivity) activity, true, "100049", mInviteGameCount, mMagicCoinCount, iDialogListener);
                        ticketPopouWindow.setRoomId(Integer.parseInt(roomId));
                        ticketPopouWindow.showPopouWindow(activity.getWindow().getDecorView());
                    }
                }
            }
        });
        try {
            // The dialog is registered with the base activity before showing. A failed show is
            // only logged.
            if (activity instanceof BaseAppActivity) {
                ((BaseAppActivity) activity).setMdDialogFragment(chooseGameDialog);
            }
            chooseGameDialog.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spends one ticket through updateTicket type 2 and sends the mic request only in the success
     * callback. On error, updateTicket shows the message and no request goes out.
     */
    private static void decreseTicketAndUpmai(Activity activity, GameList result, String roomId, int mike_position) {
        // 上麦并使用一张券
        final GameList finalResult = result;
        final String finalRoomId = roomId;
        final int final_mike_position = mike_position;
        updateTicket(activity, 2, 1, new IListener() {
            @Override
            public void success() {
                // The CMD_PLF_DC_MIKE_REQ command number is narrowed to short. The game id is
                // parsed at send time, so a non-numeric id throws inside the callback.
                VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ.getNumber(), 0,
                        Integer.parseInt(finalResult.getGame_id()), finalRoomId, final_mike_position);
            }
        });
    }

    public static void closeDialog() {
        // The field is nulled after dismissing, so a repeat call does nothing and the dialog is
        // not kept.
        if (chooseGameDialog != null) {
            LogUtils.i("multi_mai", "2人厅，关闭对话框--");
            chooseGameDialog.dismiss();
            chooseGameDialog = null;
        }
    }


    /**
     * 快速点击判断
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: calls at 5000 and 5800 ms differ by 800, which is under 1000, so the second is
        // fast. Because every call resets the timestamp, taps every 900 ms stay fast indefinitely.
        // Math.abs keeps a clock moved backwards from producing a negative gap.
        boolean isFast = Math.abs(currentTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return isFast;
    }

    /**
     * 快速点击判断(上麦请求ui阻塞处理)
     */
    public static boolean isMaiReqFastClick() {
        long currentTime = System.currentTimeMillis();
        // Same rule as isFastClick with a 3000 ms gap. Calls at 0 and 2500 ms give true, and a
        // call at 6000 ms gives false.
        boolean isFast = Math.abs(currentTime - lastMaiReqClickTime) < MIN_MAI_REQ_DELAY_TIME;
        lastMaiReqClickTime = currentTime;
        return isFast;
    }

    /**
     * 是否房主
     */
    public static boolean isHost(int lastId) {
        // Reads voiceRoomActivity directly, so it needs a room screen to be set.
        return voiceRoomActivity.mOwnerId == lastId;
    }

    /**
     * 是否房主
     */
    public static boolean isHost() {
        if (voiceRoomActivity == null) {
            return false;
        }
        // The login uid string is parsed and compared with the room owner's id.
        String loginUid = AccountManager.newInstance().getLoginUid();
        if (voiceRoomActivity.mOwnerId == SafeParseUtils.parseInt(loginUid)) {
            return true;
        }
        return false;
    }

    /**
     * 是否自己
     */
    public static boolean isSelf(int uid) {
        // Returns false outside a room even when uid matches the login, because the room check
        // comes first.
        if (voiceRoomActivity == null) {
            return false;
        }
        String loginUid = AccountManager.newInstance().getLoginUid();
        if (uid == SafeParseUtils.parseInt(loginUid)) {
            return true;
        }
        return false;
    }

    /**
     * 是否在麦上
     */
    public static boolean checkeOnMic(String currentLoginId) {
        if (voiceRoomActivity == null) {
            return false;
        }
        // The mic check is delegated to the room screen.
        return voiceRoomActivity.isOnMic(currentLoginId);

    }

    /**
     * 是否在房间
     */
    public static boolean checkOnRoom(String currentLoginId) {
        if (voiceRoomActivity == null) {
            return false;
        }
        // Membership is decided by the room screen's member list.
        return voiceRoomActivity.isExsistAllMember(currentLoginId);
    }

    /***
     * 显示更新弹窗
     */
    public static void showUpdateDialog(Activity activity, String content) {
        // Both buttons only dismiss the dialog.
        DialogCommon dialogCommon = new DialogCommon.Builder(activity)
                .setMessage(content)
                .setPositiveButton(R.string.go_to_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.think_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialogCommon.show();
    }

    /***
     * 显示公共提示弹窗
     */
    public static void showCommonDialog(final Context activity, String content, String confirmContent, IListener listener) {
        // Shows a confirm-or-cancel dialog and tracks it on a BaseAppActivity. The listener may be
        // null.
        DialogCommon dialogCommon = new DialogCommon.Builder(activity)
                .setMessage(content)
                .setPositiveButton(confirmContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback, so the listener runs with
                        // it already closing.
                        dialog.dismiss();
                        if (listener != null) listener.success();
                    }
                })
                .setNegativeButton(GameApplication.context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A cancel clears the activity's dialog reference.
                        if (activity instanceof BaseAppActivity) {
                            ((BaseAppActivity) activity).setmDialog(null);
                        }
                    }
                })
                .setDialogWindowFocusChanged(new DialogCommon.DialogWindowFocusChanged() {
                    @Override
                    public void onWindowFocusChanged(Dialog dialog, boolean hasFocus) {
                        // Losing window focus dismisses the dialog, so it does not linger when
                        // something covers it.
                        if (!hasFocus) {
                            dialog.dismiss();
                        }
                    }
                })
                .create();
        // The dialog is registered before show() so the activity holds it while it is on screen.
        if (activity instanceof BaseAppActivity) {
            ((BaseAppActivity) activity).setmDialog(dialogCommon);
        }
        dialogCommon.show();
    }

    /***
     * 根据游戏状态，判断是否发布该游戏
     */
    public static boolean isCompatibleForPlatform(String gameId) {
        boolean isOpen = true;
        // The id is normalized first, and only games whose voice field is "1" are searched.
        gameId = GameContentIfElse.returnGameId(gameId);
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches the results, so they stay readable after realm.close() on the
        // next line.
        List<GameList> result = realm.copyFromRealm(realm.where(GameList.class).equalTo("voice", "1").findAll());
        realm.close();
        // Unmatched ids return true. With several matches the last one wins: statuses 0 then 2
        // give false.
        for (GameList game : result) {
            if (game.getGame_id().equals(gameId)) {
                isOpen = game.getStatus() == 0;
            }
        }
        return isOpen;
    }

    /***
     * @description 显示邀请上麦提示
     */
    public static void showInviteOnMic() {
        try {
            // Without a room screen nothing is shown and the flag is not written.
            if (voiceRoomActivity == null)
                return;
            View v = LayoutInflater.from(voiceRoomActivity).inflate(R.layout.popup_invite_on_mic, null);
            PopupWindow mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // This second call replaces the bitmap background set just above, so the popup keeps a
            // transparent color background.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(voiceRoomActivity.getResources().getColor(R.color.transparent)));
            mPopupWindow.showAtLocation(voiceRoomActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            mPopupWindow.update();
            // The flag is written only after the popup has been shown without exception.
            SpApi.putBooleanByKey(voiceRoomActivity, "hasShowInviteOnMic", true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示兑换聊天券的弹窗
     */
    public static void showTicketDialog(Activity activity, ITicketDialogListener listener) {
        TicketDialog dialog = new TicketDialog();
        dialog.show(activity.getFragmentManager());
        // The callback wrapper forwards the tag only when a listener was given.
        dialog.setCallBack(new ITicketDialogListener() {
            @Override
            public void setOnCliceSure(String ad) {
                if (listener != null) {
                    listener.setOnCliceSure(ad);
                }
            }
        });
    }

    public static void updateTicket(Activity activity, int type, int count, IListener listener) {

        // The type is sent together with the count; the outcome comes back through the callback.
        // The listener is called only on success.
        VoiceRoomManager.newInstance().updateTicket(type, count, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                LogUtils.i("multi_mai", "语音房，updateTicket-" + result);
                // Type 1 toasts ticket_get. Type 2 toasts the free-play success only while the
                // tips flag is on. Other types show no toast.
                if (type == 1) {
                    ToastUtils.showToast(activity.getResources().getString(R.string.ticket_get));
                } else if (type == 2) {
                    if (SpApi.getTikectTipsAgain()) {
                        ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.success_on_the_mic_free_play_coupon));
                    }
                }
                // The listener runs after any toast, so on a success path the toast appears before
                // the chained request.
                if (listener != null) listener.success();
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + message);
                // An error shows its message as a toast. A null message appears as "null", and the
                // listener is not called, which stops any chained step.
                ToastUtils.showToast("" + message);
            }
        });
    }
}
