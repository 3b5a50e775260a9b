/*
 * Binds one voice-party section of the game list: its title, a background and up to three room
 * slots (cl1 to cl3), or an empty panel when the section has no rooms. Every tap on a slot or the
 * empty panel first requires login. An empty slot leads to checkUserIsInRoom and then createRoom,
 * which sends a socket message. A filled slot leads to goToVoiceRoom, which first asks the server
 * for the user's current room and leaves it when needed. posBean is rebuilt on each bind from the
 * position, section type, title and the ids of filled rooms, and a tap on a filled slot adds its
 * slot index; tapping elsewhere on the item opens the section's detail screen.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.chat.SocketCreateVoiceRoomMsg;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GameSubTypeVoiceRoom;
import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomDetailActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.PosBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class VoiceRoomViewHolder extends BaseViewHolder<GameList> {

    TextView tvTitle; //标题
    NetworkImageView ivBg;
    RelativeLayout rlEmpty; //空房间
    public ViewGroup cl1;
    public ViewGroup cl2;
    public ViewGroup cl3;
    Context mContext;
    /**
     * Public state rebuilt on every bind: pos is set, ids is cleared and then refilled with room
     * ids in slot order, and subPos is set only when a filled slot is tapped.
     */
    public PosBean posBean = new PosBean();


    public VoiceRoomViewHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivBg = itemView.findViewById(R.id.iv_bg);
        rlEmpty = itemView.findViewById(R.id.rl_empty);
        cl1 = itemView.findViewById(R.id.cl_1);
        cl2 = itemView.findViewById(R.id.cl_2);
        cl3 = itemView.findViewById(R.id.cl_3);
        mContext = itemView.getContext();
    }


    @Override
    public void bindView(int position, GameList itemData) {
        //设置背景，点击事件等
        GameSubTypeVoiceRoom voiceInfo = itemData.getVoiceInfo();
        posBean.setPos(position);
        // The holder is reused for other positions, so without clearing, ids from earlier bindings
        // would pile up.
        posBean.ids.clear();
        tvTitle.setText(voiceInfo.getTitle());
        ivBg.setImageWithUrl("", R.drawable.bg_voice_room_party);
        // A null or empty sub list shows only the empty panel; the slots become INVISIBLE, which
        // keeps their layout space. After login, tapping the panel starts room creation for the
        // section's type.
        if (voiceInfo.getSub() == null || voiceInfo.getSub().size() <= 0) {
            ViewClickScaleHelper.setView(rlEmpty);
            rlEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsLogin(v.getContext())) {
                        checkUserIsInRoom("" + voiceInfo.getType());
                    }
                }
            });
            rlEmpty.setVisibility(View.VISIBLE);
            cl1.setVisibility(View.INVISIBLE);
            cl2.setVisibility(View.INVISIBLE);
            cl3.setVisibility(View.INVISIBLE);

        } else {
            rlEmpty.setVisibility(View.INVISIBLE);
            // Always walks three slots; missing rooms pass a null bean, which setChildViewInfo
            // draws as a create-room slot. Example: one room gives slot 0 filled, slots 1 and 2
            // empty, and ids holding one id.
            for (int i = 0; i < 3; i++) {
                View view = null;
                VoicePartyRoomBean roomBean = null;
                final List<VoicePartyRoomBean> voiceData = voiceInfo.getSub();
                if (voiceData.size() > i) {
                    roomBean = voiceData.get(i);
                }
                if (i == 0) {
                    view = cl1;
                }
                if (i == 1) {
                    view = cl2;
                }
                if (i == 2) {
                    view = cl3;
                }
                posBean.setType(voiceInfo.getType());
                posBean.setTitle(voiceInfo.getTitle());
                if (roomBean != null) {
                    posBean.ids.add(roomBean.getRoom_id());
                }
                setChildViewInfo(view, roomBean, voiceInfo.getType(), voiceInfo.getTitle(), i);
                // Restores the slots that an earlier empty binding of this reused holder may have
                // hidden.
                cl1.setVisibility(View.VISIBLE);
                cl2.setVisibility(View.VISIBLE);
                cl3.setVisibility(View.VISIBLE);
            }
        }

        //跳转到详情页面
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), VoiceRoomDetailActivity.class);
                intent.putExtra("room_id", "" + voiceInfo.getType());
                intent.putExtra("room_name", "" + voiceInfo.getTitle());
                v.getContext().startActivity(intent);
            }
        });

    }

    /**
     * A slot counts as empty when there is no bean, or when the room id is 0 and the owner is
     * empty. The click listener repeats the same test, so what is drawn and what a tap does always
     * agree.
     */
    public void setChildViewInfo(View view, VoicePartyRoomBean voiceData, int type, String roomName, int subPos) {
        NetworkImageView ivGameHead = view.findViewById(R.id.iv_game_head);
        TextView tvRoomName = view.findViewById(R.id.tv_room_name);
        TextView tvRoomNum = view.findViewById(R.id.tv_room_num);
        Group layoutVisible = view.findViewById(R.id.layout_visible);
        RelativeLayout rlCreateRoom = view.findViewById(R.id.rl_create_room);
        ImageView ivRoomBg = view.findViewById(R.id.iv_bg);
        tvRoomName.setSelected(true);

        if (voiceData == null || (voiceData.getRoom_id() == 0 && TextUtils.isEmpty(voiceData.getOwner()))) {
            rlCreateRoom.setVisibility(View.VISIBLE);
            layoutVisible.setVisibility(View.INVISIBLE);
            ivRoomBg.setBackgroundResource(R.drawable.bg_voice_room_empty);
            ViewClickScaleHelper.setView(view);
        } else {
            rlCreateRoom.setVisibility(View.INVISIBLE);
            layoutVisible.setVisibility(View.VISIBLE);
            ivRoomBg.setBackgroundResource(R.drawable.bg_voice_room_enter);
            ivGameHead.setImageWithUrl(voiceData.getOwner(), R.drawable.mine_head_bg);
            tvRoomName.setText(voiceData.getName());
            // The player count is turned into text with %s, so any value of getPlayers_num is
            // shown as its string form.
            tvRoomNum.setText(String.format(Locale.CHINA, "%s", voiceData.getPlayers_num()));
            ViewClickScaleHelper.setView(view);
        }

        //创建并进入
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin(mContext)) {
                    if (voiceData == null || (voiceData.getRoom_id() == 0 && TextUtils.isEmpty(voiceData.getOwner()))) {
                        //创建房间
                        checkUserIsInRoom("" + type);
                    } else {
                        //直接进入房间
                        posBean.setSubPos(subPos);
                        // subPos is stored first, so posBean names the tapped slot before
                        // navigation begins.
                        goToVoiceRoom(v, voiceData, type, roomName);
                    }
                }
            }
        });
    }


    /**
     * Looks up the user's current room, then picks a path. Not in a room: enter directly. In their
     * own room: a confirm dialog leaves it and enters the new one. In another room: enter with the
     * last flag true if it is the same room, otherwise leave it and enter with false. The view's
     * context is cast to Activity, so it must be one.
     */
    private void goToVoiceRoom(View v, VoicePartyRoomBean voiceData, int type, String roomName) {
        //检查自己房间状态
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean voiceBean) {
                LogUtils.i("multi_mai", "GangUpAdpter,view,自己的语音房信息" + voiceBean);
                // in_room == 1 marks the user as currently in a room; any other value or a null
                // reply takes the direct-enter path.
                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    //在房间
                    if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) {
                        VoiceRoomUtils.showCommonDialog((Activity) v.getContext(), v.getContext().getResources().getString(R.string.exit_room_after_join_new_room), v.getContext().getResources().getString(R.string.off_and_join), new IListener() {
                            @Override
                            public void success() {
                                //退出另外一个房间，然后进入新房间
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                VoiceRoomActivity.startRoomActivity((Activity) v.getContext(), voiceData.getRoom_id() + "", 0, type + "", roomName, false);
                            }
                        });
                    } else {
                        LogUtils.e("multi_mai", "GangUpAdpter，view非房主，需要先离开mRoomId=" + voiceBean.getRoom_id());
                        // The current room id is a String, so the tapped numeric id is turned into
                        // a string before comparing.
                        if (voiceBean.getRoom_id().equals("" + voiceData.getRoom_id())) {
                            //已经在该房间
                            VoiceRoomActivity.startRoomActivity((Activity) v.getContext(), voiceData.getRoom_id() + "", 0, type + "", roomName, true);
                        } else {
                            //已经在房间，退出另外一个房间，然后进入新房间
                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                            VoiceRoomActivity.startRoomActivity((Activity) v.getContext(), voiceData.getRoom_id() + "", 0, type + "", roomName, false);
                        }
                    }
                } else {
                    LogUtils.e("multi_mai", "GangUpAdpter，view不在任何房间");
                    VoiceRoomActivity.startRoomActivity((Activity) v.getContext(), voiceData.getRoom_id() + "", 0, type + "", roomName, false);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                // On failure the message is logged and shown as a toast, and no screen is opened.
                LogUtils.e("multi_mai", "GangUpAdpter，view错误信息" + msg);
                ToastUtils.showToast(msg);
            }
        });
    }


    /**
     * When the user is not logged in, shows the login dialog through the Activity's fragment
     * manager and returns false, so the caller's action stops. The context must be an Activity.
     */
    private boolean checkIsLogin(Context context) {
        if (AccountManager.newInstance().isLogin()) {
            return true;
        } else {
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.show(((Activity) context).getFragmentManager(), "");
            return false;
        }
    }

    //创建房间前，检查用户是否已经在某个房间中
    private void checkUserIsInRoom(String gameId) {
        // The loading dialog covers the status request and is dismissed when the reply arrives. It
        // is shown again for the paths that leave a room, where it stays up during the 1500 ms
        // wait before createRoom.
        LoadingDialogManager.getDefault().showLoadingDialog(mContext, "", true);
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean voiceBean) {
                LoadingDialogManager.getDefault().dismissDialog();
                LogUtils.i("multi_mai", "语音房，创建房间前检查自己的房间状态 voiceBean--" + voiceBean);
                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    // The owner matches the logged-in uid, so the room is the user's own and
                    // leaving needs a confirm; Cancel only closes the dialog, which leaves the
                    // user in the room and creates nothing.
                    if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) {
                        //这个房间是自己的
                        new DialogCommon.Builder(mContext)
                                .setMessage(mContext.getResources().getString(R.string.exit_current_room_after_create_room))
                                .setPositiveButton(mContext.getResources().getString(R.string.exit_and_create),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Sends the exit first and waits 1500 ms before
                                                // createRoom. new Handler() binds to the looper of
                                                // the thread running the dialog click.
                                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                                LoadingDialogManager.getDefault().showLoadingDialog(mContext, "", true);
                                                dialog.dismiss();
                                                //退出后延迟1500毫秒再创建房间
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        createRoom(gameId);
                                                    }
                                                }, 1500);
                                            }
                                        })
                                .setNegativeButton(mContext.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    } else {
                        //不是自己的房间，直接退出
                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                        // Not the user's own room, so it is left without asking, followed by the
                        // same delayed create.
                        LoadingDialogManager.getDefault().showLoadingDialog(mContext, "", true);
                        //退出后延迟1500毫秒再创建房间
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createRoom(gameId);
                            }
                        }, 1500);
                    }
                } else {
                    //创建房间
                    createRoom(gameId);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                LoadingDialogManager.getDefault().dismissDialog();
                // Any request error shows the generic create-failed toast, and nothing is created.
                ToastUtils.showToast(mContext.getResources().getString(R.string.crate_fail_please_again));
            }
        });
    }

    //通过socket发送创建房间消息
    private void createRoom(String gameId) {
        // Without a send manager or a socket login, the loading dialog is dismissed, a failure
        // toast is shown and no message is sent.
        if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            LoadingDialogManager.getDefault().dismissDialog();
            ToastUtils.showToast(mContext.getResources().getString(R.string.crate_fail_please_again));
            return;
        }
        // gameId is the section type turned into a string by the callers; it is parsed back and
        // used as both the room type and the game id.
        int type1 = SafeParseUtils.parseInt(gameId);
        SocketCreateVoiceRoomMsg message = new SocketCreateVoiceRoomMsg();
        // The login uid is parsed as a long here and as an int for setCreater, so it must be
        // numeric and within int range, or parseInt throws NumberFormatException.
        message.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
        message.setType(type1);
        message.setGameId(type1);
        message.setName(AccountManager.newInstance().getLoginUser().getNickname());
        message.setBackgroundUrl("");
        message.setIsPrivate(0);
        message.setIsNotify(0);
        message.setCreater(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
        // Only sends the create message; this method does not wait for or handle any reply to it.
        IMService.sendManage().send(message);
    }
}
