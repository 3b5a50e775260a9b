/*
 * Feeds the voice room list with a header row, game and party room rows and a temporary matching
 * row, chosen per item by VoiceBean's view type. Room row clicks and header buttons check login,
 * then consult VoiceRoomSockectMgr, whose matching flag decides whether an active match must be
 * cancelled first. Starting a match asks the server which room the user is in, leaves it if
 * needed, then inserts the matching row at position 1 and sends a match message over the IM
 * socket. That row counts down the rest of a 30 second window from matchTime and is removed on
 * cancel or timeout.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.chat.SocketCancelMatchGameMsg;
import mobi.ixderia.littlegamecenter.chat.SocketMatchGameMsg;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.modle.Banner;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.BannerRoundView;
import mobi.ixderia.littlegamecenter.view.CountDownTextView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VoiceSelectGameDialog;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

/**
 * 组队语音房列表页
 */
public class VoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns straight from VoiceBean.getViewType(). The code
     * expects the header at index 0, since notifyItemChanged(0) refreshes it and index 1 is
     * treated as the matching slot.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_MATCHING = 2;
    private static final String ROOM_TYPE_GAME = "1";
    /**
     * Type value that marks a party room in setDefaultView. Any other type, including null, is
     * drawn as a game room.
     */
    private static final String ROOM_TYPE_PARTY = "270";
    /**
     * Held by reference, not copied, so the matching row inserted or removed here also changes the
     * caller's list.
     */
    private List<VoiceBean> voiceListBeanList;
    protected Activity context;
    //记录当前点击的语音列表
    public VoiceBean mCurrentClickVoiceBean;
    /**
     * Only one countdown is kept. setMatchView and removeMatchingItem cancel it before a new one
     * replaces it or the row goes away.
     */
    private CountDownTextView countDownTextView;
    /**
     * Wall-clock start of the current match in milliseconds. startMatch sets it, and setMatchView
     * uses it to compute the time left in the 30 second window.
     */
    private long matchTime;
    /**
     * Game type of the current match, echoed in the cancel message sent from the matching row.
     */
    private int mMatchGameType;
    /**
     * App banner models shown in the header. setBannerList does not notify, so a new list appears
     * the next time row 0 is bound.
     */
    private List<Banner> bannerList;

    //是否显示进入房间
    private boolean showEnterRoomView = false;

    /**
     * Does not refresh the header itself; row 0 has to be notified for the bottom group to change.
     */
    public void setShowEnterRoomView(boolean showEnterRoomView) {
        this.showEnterRoomView = showEnterRoomView;
    }

    /**
     * The context must be an Activity because login, match and confirmation dialogs are shown
     * through its fragment manager.
     */
    public VoiceListAdapter(Activity context, List<VoiceBean> voiceListBeanList) {
        this.context = context;
        this.voiceListBeanList = voiceListBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Any view type other than TYPE_TOP or TYPE_MATCHING falls back to the room row layout.
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_voice_list_top, parent, false);
            return new VoiceTopViewHolder(view);
        } else if (viewType == TYPE_MATCHING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_voice_game_matching, parent, false);
            return new GameMatchingViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_voice_list_layout, parent, false);
            return new VoiceListViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and matching rows need no position because they carry no per-item data; only room
        // rows read the bean at position.
        if (holder.getItemViewType() == TYPE_DEFAULT) {
            setDefaultView((VoiceListViewHolder) holder, position);
        } else if (holder.getItemViewType() == TYPE_TOP) {
            setTopView((VoiceTopViewHolder) holder);
        } else if (holder.getItemViewType() == TYPE_MATCHING) {
            setMatchView((GameMatchingViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        return voiceListBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each VoiceBean carries its own view type, so header and matching placeholders are plain
        // beans with only the type set, as startMatch builds them.
        return voiceListBeanList.get(position).getViewType();
    }

    /**
     * Room row holder. ButterKnife.bind in the constructor fills the annotated fields and throws
     * if the row layout lacks any of these ids.
     */
    class VoiceListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        NetworkImageView ivHead;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_man_num)
        TextView tvManNum;
        @BindView(R.id.tv_woman_num)
        TextView tvWomanNum;
        @BindView(R.id.tv_radio)
        TextView tvRadio;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_join)
        TextView tvJoin;
        @BindView(R.id.iv_room_type)
        ImageView ivRoomType;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_game)
        NetworkImageView ivGame;
        @BindView(R.id.cl_content)
        ConstraintLayout clContent;
        @BindView(R.id.iv_voice_room_animator)
        ImageView ivVoiceAnimator;

        private VoiceListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Draws a room row as either a party room or a game room. Holders are recycled, so each branch
     * sets the visibility of all seven views whose visibility the other branch changes. This keeps
     * a row from showing elements left over from a differently typed room.
     */
    private void setDefaultView(VoiceListViewHolder holder, int position) {
        VoiceBean voiceBean = voiceListBeanList.get(position);

        // The listener captures this position's bean. A rebind replaces the listener, so clicks
        // act on the bean currently shown.
        holder.clContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects rapid repeat taps before any state or login check.
                if (VoiceRoomUtils.isFastClick()) {
                    ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.click_too_often));
                    return;
                }
                // Stored before the login check, so the bean is remembered even when the login
                // dialog appears. gotoVoiceRoom reads the game info and room id from this field.
                mCurrentClickVoiceBean = voiceBean;
                if (!AccountManager.newInstance().isLogin()) {
                    new LoginDialog().show(context.getFragmentManager(), "");
                    return;
                }
                // While a match is running the user must confirm; confirming cancels the match
                // through filterCanleMatch and then runs the room entry flow.
                if (VoiceRoomSockectMgr.getInstance().matching) {
                    VoiceRoomUtils.showCommonDialog(context, context.getString(R.string.voice_filter_match_join_room), "确定", new IListener() {
                        @Override
                        public void success() {
                            VoiceRoomSockectMgr.getInstance().filterCanleMatch();
                            gotoVoiceRoom(mCurrentClickVoiceBean);
                        }
                    });
                } else {
                    gotoVoiceRoom(mCurrentClickVoiceBean);
                }
            }
        });
        holder.tvTitle.setText(voiceBean.getName());
        holder.tvTime.setText(voiceBean.getCreate_time_desc());


        // Comparing from the constant keeps a null type from throwing; null or any value other
        // than ROOM_TYPE_PARTY goes to the game room branch.
        if (ROOM_TYPE_PARTY.equals(voiceBean.getType())) {
            //派对房
            holder.ivRoomType.setBackgroundResource(R.drawable.ic_voice_party_room);
            holder.tvJoin.setBackgroundResource(R.drawable.bg_voice_room_join);
            holder.tvJoin.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvJoin.setText(R.string.voice_room_join);
            holder.tvGameName.setText("");
            holder.tvNum.setVisibility(View.VISIBLE);
            // Party rows show the live entry count. At 100 or more it switches to color_FFFF5858:
            // for example, 99 keeps transparent_new and 100 does not.
            holder.tvNum.setText(context.getResources().getString(R.string.human_online, voiceBean.getEnter_room_cnt()));
            if (voiceBean.getEnter_room_cnt() >= 100) {
                holder.tvNum.setTextColor(context.getResources().getColor(R.color.color_FFFF5858));
            } else {
                holder.tvNum.setTextColor(context.getResources().getColor(R.color.transparent_new));
            }
            holder.ivVoiceAnimator.setImageResource(R.drawable.animation_voice_room_list);
            // The cast requires animation_voice_room_list to be an animation-list drawable, or it
            // throws ClassCastException. start is called on every bind.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivVoiceAnimator.getDrawable();
            animationDrawable.start();
            holder.ivVoiceAnimator.setVisibility(View.VISIBLE);
            holder.tvWomanNum.setVisibility(View.GONE);
            holder.tvManNum.setVisibility(View.VISIBLE);
            holder.tvManNum.setText("");
            holder.tvManNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvRadio.setVisibility(View.GONE);
            holder.ivGame.setVisibility(View.GONE);
            holder.tvGameName.setVisibility(View.GONE);
        } else {
            //游戏房
            holder.ivRoomType.setBackgroundResource(R.drawable.ic_voice_game_room);
            //在麦人数
            int on_voice_m_cnt = voiceBean.getOn_voice_m_cnt();
            int on_voice_f_cnt = voiceBean.getOn_voice_f_cnt();
            holder.tvManNum.setText(context.getResources().getString(R.string.human, on_voice_m_cnt));
            holder.tvWomanNum.setText(context.getResources().getString(R.string.human, on_voice_f_cnt));
            if (voiceBean.getGameInfo() != null) {
                holder.tvRadio.setText(voiceBean.getOn_voice_cnt() + "/" + voiceBean.getGameInfo().getMax_players_num());
            }
            // A room counts as full only when the on-voice count equals the game's max players
            // exactly. For example, 4 of 4 shows the full style, while 3 of 4 or missing game info
            // shows join.
            if (voiceBean.getGameInfo() != null && voiceBean.getOn_voice_cnt() == voiceBean.getGameInfo().getMax_players_num()) {
                holder.tvJoin.setBackgroundResource(R.drawable.ic_voice_room_bg_full);
                holder.tvJoin.setTextColor(context.getResources().getColor(R.color.color_FFAAAAAA));
                holder.tvJoin.setText(R.string.voice_room_full);
            } else {
                holder.tvJoin.setBackgroundResource(R.drawable.bg_voice_room_join);
                holder.tvJoin.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvJoin.setText(R.string.voice_room_join);
            }
            if (voiceBean.getGameInfo() != null) {
                holder.ivGame.setImageWithUrl(voiceBean.getGameInfo().getImg_url());
                holder.tvGameName.setText(voiceBean.getGameInfo().getGamename());
            }

            // Game rows hide the online counter and the animation, and reset the tvNum colour that
            // the party branch may have set.
            holder.tvNum.setVisibility(View.GONE);
            holder.ivVoiceAnimator.setVisibility(View.GONE);
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.color_343434));
            holder.tvWomanNum.setVisibility(View.VISIBLE);
            holder.tvManNum.setVisibility(View.VISIBLE);
            holder.tvRadio.setVisibility(View.VISIBLE);
            holder.ivGame.setVisibility(View.VISIBLE);
            holder.tvGameName.setVisibility(View.VISIBLE);

            // With no men on voice the text and icon are cleared but the view stays visible. With
            // men, the man icon sits to the left of the count.
            if (on_voice_m_cnt == 0) {
                holder.tvManNum.setText("");
                holder.tvManNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.tvManNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_voice_room_man_empty), null, null, null);
            }

            if (on_voice_f_cnt == 0) {
                holder.tvWomanNum.setVisibility(View.GONE);
            } else {
                holder.tvWomanNum.setVisibility(View.VISIBLE);
            }

            // When no men but some women are on voice, tvWomanNum drops its 4 dp gap. For example,
            // 0 men and 2 women gives margin 0, while 1 man and 2 women gives dip2px of 4.
            if (on_voice_m_cnt == 0 && on_voice_f_cnt != 0) {
                ((ConstraintLayout.LayoutParams) holder.tvWomanNum.getLayoutParams()).leftMargin = 0;
            } else {
                ((ConstraintLayout.LayoutParams) holder.tvWomanNum.getLayoutParams()).leftMargin = ScreenUtils.dip2px(context, 4);
            }

            // tvRadio loses its 13 dp gap only when both counts are 0. The margin is written on
            // every bind, so recycled rows do not keep an old value.
            if (on_voice_m_cnt == 0 && on_voice_f_cnt == 0) {
                ((ConstraintLayout.LayoutParams) holder.tvRadio.getLayoutParams()).leftMargin = 0;
            } else {
                ((ConstraintLayout.LayoutParams) holder.tvRadio.getLayoutParams()).leftMargin = ScreenUtils.dip2px(context, 13);
            }
        }
    }

    /**
     * Header row holder. banner is the banner library's view, written fully qualified because the
     * app's Banner model is imported under the same simple name.
     */
    class VoiceTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.iv_head)
        NetworkImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.group_bottom)
        Group groupBottom;
        @BindView(R.id.lottie)
        LottieAnimationView lottieView;
        @BindView(R.id.banner)
        com.youth.banner.Banner banner;

        public VoiceTopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rebinds the header from adapter state: the button text and listeners, the bottom group from
     * showEnterRoomView, and the banner from bannerList. Other methods refresh it with
     * notifyItemChanged(0).
     */
    private void setTopView(VoiceTopViewHolder holder) {
        holder.tvLeft.setText(R.string.create_room);
        // The create-room button checks login, and while a match is running it asks the user to
        // confirm cancelling the match.
        holder.tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AccountManager.newInstance().isLogin()) {
                    new LoginDialog().show(context.getFragmentManager(), "");
                    return;
                }
                if (VoiceRoomSockectMgr.getInstance().matching) {
                    VoiceRoomUtils.showCommonDialog(context, context.getString(R.string.voice_filter_match_create_room), GameApplication.context.getResources().getString(R.string.ok), new IListener() {
                        @Override
                        public void success() {
                            VoiceRoomSockectMgr.getInstance().filterCanleMatch();
                        }
                    });
                }
            }
        });

        // The match button only checks login here; showMatchDialog applies the fast-click and
        // already-matching guards.
        holder.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AccountManager.newInstance().isLogin()) {
                    new LoginDialog().show(context.getFragmentManager(), "");
                    return;
                }
                showMatchDialog();
            }
        });

        // groupBottom is a ConstraintLayout Group, so one visibility call covers all of its views.
        if (showEnterRoomView) {
            holder.groupBottom.setVisibility(View.VISIBLE);
            holder.lottieView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VoiceRoomUtils.isFastClick()) {
                        ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.click_too_often));
                        return;
                    }
                }
            });
        } else {
            holder.groupBottom.setVisibility(View.GONE);
        }

        // The banner is set up and shown only when bannerList is non-null and non-empty; otherwise
        // it is hidden.
        if (bannerList != null && bannerList.size() > 0) {
            setBanner(holder, bannerList);
            holder.banner.setVisibility(View.VISIBLE);
        } else {
            holder.banner.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the app's Banner models to the banner view. The loader casts each item back to the
     * model and loads its img_url with Glide into a BannerRoundView. A click opens the item's link
     * in WebViewCommonActivity with an empty title, and click positions index the same imageList
     * given to setImages. start runs on every header bind.
     */
    private void setBanner(VoiceTopViewHolder holder, List<Banner> imageList) {
        Context context = holder.itemView.getContext();
        holder.banner.setImages(imageList);
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                Banner banner = (Banner) o;
                Glide.with(context).load(banner.getImg_url()).into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                return new BannerRoundView(context);
            }
        });
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                WebViewCommonActivity.jumpActivity(context, "", imageList.get(position).getLink());
            }
        });
        holder.banner.start();
    }

    //请求匹配
    private void showMatchDialog() {
        // Two guards run first: rapid taps and an already running match each show a toast and stop
        // before the game picker opens.
        if (VoiceRoomUtils.isFastClick()) {
            ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.click_too_often));
            return;
        }
        if (VoiceRoomSockectMgr.getInstance().matching) {
            ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.matching_in_progress));
            return;
        }
        VoiceSelectGameDialog voiceSelectGameDialog = new VoiceSelectGameDialog();
        voiceSelectGameDialog.show(context.getFragmentManager(), "");
        voiceSelectGameDialog.setOnMatchingGameListener(new VoiceSelectGameDialog.OnMatchingGameListener() {
            @Override
            public void onMatch(int type) {
                // Either callback dismisses this loading dialog before doing anything else.
                LoadingDialogManager.getDefault().showLoadingDialog(context, "", true);
                //1.调用协议看自己是否在房间
                VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                    @Override
                    public void onRequestSuccess(VoiceBean voiceBean) {
                        LoadingDialogManager.getDefault().dismissDialog();
                        LogUtils.i("multi_mai", "匹配,自己的语音房信息" + voiceBean);
                        // Three cases follow: owner of a room, member of a room, or in no room. In
                        // each case the enter-room group is hidden and row 0 refreshed once
                        // matching starts.
                        if (null != voiceBean && voiceBean.getIn_room() == 1) {
                            if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) {

                                // An owner must confirm before leaving. On confirm the user exits
                                // the room over the socket, leaves the voice channel and clears
                                // recovery data, and the match starts 500 ms later on the
                                // application handler.
                                VoiceRoomUtils.showForceEnterRoomDialog(context, new IDialogListener() {
                                    @Override
                                    public void setOnCliceSure(int mType, String mRoomId) {
                                        VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), voiceBean.getRoom_id());
                                        VoiceMgr.getInstance().leaveLianmaiVoiceRoom(voiceBean.getRoom_id());
                                        VoiceRoomRecovertMgr.getInstance().removeData();
                                        //开始新的匹配
                                        GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startMatch(type);
                                                showEnterRoomView = false;
                                                notifyItemChanged(0);
                                            }
                                        }, 500);
                                    }
                                });

                            } else {
                                // A plain member leaves at once without a dialog, and the match
                                // starts immediately with no delay.
                                LogUtils.e("multi_mai", "匹配，非房主，需要先离开mRoomId=" + voiceBean.getRoom_id());
                                VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), voiceBean.getRoom_id());
                                VoiceMgr.getInstance().leaveLianmaiVoiceRoom(voiceBean.getRoom_id());
                                VoiceRoomRecovertMgr.getInstance().removeData();
                                //开始新的匹配
                                startMatch(type);
                                showEnterRoomView = false;
                                notifyItemChanged(0);
                            }
                        } else {
                            // In no room, only the recovery data is cleared before matching.
                            LogUtils.e("multi_mai", "匹配，不在任何房间");
                            VoiceRoomRecovertMgr.getInstance().removeData();
                            showEnterRoomView = false;
                            notifyItemChanged(0);
                            startMatch(type);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // On failure no match starts and the server message is shown.
                        ToastUtils.showToast(msg);
                        LoadingDialogManager.getDefault().dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Starts matching for one game type. Returns at once if row 1 is already the matching row, so
     * repeated calls add no second row. matchTime is set even when the socket check then fails,
     * and in that case no row, message or flag change happens. On success it inserts a placeholder
     * bean at index 1, which needs at least the header in the list. It then sends
     * SocketMatchGameMsg and sets the manager's matching flags and type.
     */
    private void startMatch(int type) {
        //判断之前是否有匹中状态
        if (voiceListBeanList.size() > 1 && voiceListBeanList.get(1).getViewType() == TYPE_MATCHING) {
            return;
        }
        matchTime = System.currentTimeMillis();
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setViewType(TYPE_MATCHING);
            voiceListBeanList.add(1, voiceBean);
            notifyItemInserted(1);
            SocketMatchGameMsg socketMatchGameMsg = new SocketMatchGameMsg();

            mMatchGameType = type;
            // The login uid is parsed as int for uid and as long for srcid; Integer.parseInt
            // throws NumberFormatException if it is not a decimal within int range.
            socketMatchGameMsg.setUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            socketMatchGameMsg.setType(type);
            socketMatchGameMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));

            IMService.sendManage().send(socketMatchGameMsg);
            VoiceRoomSockectMgr.getInstance().isMatchMode = true;
            VoiceRoomSockectMgr.getInstance().matching = true;
            VoiceRoomSockectMgr.getInstance().mMatchGameType = type;
        }
    }

    /**
     * Holder for the matching placeholder row: a countdown text and a cancel button.
     */
    class GameMatchingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;

        public GameMatchingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the matching row. Cancel works only with a live, logged-in socket: it removes the row,
     * sends SocketCancelMatchGameMsg with mMatchGameType and clears both manager flags. Without a
     * socket the tap does nothing.
     */
    private void setMatchView(GameMatchingViewHolder gameMatchingViewHolder) {
        gameMatchingViewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                    removeMatchingItem();
                    SocketCancelMatchGameMsg socketCancelMatchGameMsg = new SocketCancelMatchGameMsg();
                    socketCancelMatchGameMsg.setUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                    socketCancelMatchGameMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    socketCancelMatchGameMsg.setType(mMatchGameType);

                    IMService.sendManage().send(socketCancelMatchGameMsg);
                    VoiceRoomSockectMgr.getInstance().isMatchMode = false;
                    VoiceRoomSockectMgr.getInstance().matching = false;
                }
            }
        });
        // Any earlier countdown is cancelled first, so rebinding this row does not leave two
        // timers writing to tvContent.
        cancelCountDown();
        // Time left in the 30 second window. For example, matchTime 12,000 ms ago gives 18,000; at
        // 30 s or more the value is zero or negative and no countdown is built.
        int time = (int) (matchTime + (30 * 1000) - System.currentTimeMillis());
        if (time > 0) {
            // Uses a 1000 ms interval over the time left. On finish it shows that no teammate was
            // found, cancels the match through filterCanleMatch and removes the row.
            countDownTextView = new CountDownTextView.Builder().setTextView(gameMatchingViewHolder.tvContent)
                    .setDisPlayText(GameApplication.context.getResources().getString(R.string.expect_team_members_to_arrive))
                    .setInterval(1000)
                    .setTime(time)
                    .setFinisListener(new CountDownTextView.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            //暂无队友可以匹配
                            ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.can_not_match_the_teammate_temporarily));
                            VoiceRoomSockectMgr.getInstance().filterCanleMatch();
                            removeMatchingItem();
                        }
                    })
                    .setReplaceText("%d")
                    .build();
        }
    }

    /**
     * Public so outside code can drop the matching row. It removes index 1 only when that is the
     * matching row, and cancels the countdown either way, so it may be called when no matching row
     * exists.
     */
    public void removeMatchingItem() {
        if (voiceListBeanList.size() > 1 && voiceListBeanList.get(1).getViewType() == TYPE_MATCHING) {
            voiceListBeanList.remove(1);
            notifyItemRemoved(1);
        }
        cancelCountDown();
    }

    /**
     * The null check covers the state before any countdown has been built.
     */
    private void cancelCountDown() {
        if (countDownTextView != null) {
            countDownTextView.cancel();
        }
    }

    /**
     * Room entry flow for the clicked row. It cancels any match, then reads the game status and
     * room id from mCurrentClickVoiceBean, which must already be set. If the game status needs an
     * app upgrade, only the update dialog is shown. Otherwise it clears isMatchMode and asks the
     * server for the user's current room. The same room only logs, another owned room asks for
     * confirmation before exiting, another room as a member is exited at once, and no room clears
     * the recovery data.
     */
    public void gotoVoiceRoom(VoiceBean voiceBean) {
        VoiceRoomSockectMgr.getInstance().filterCanleMatch();

        // When game info is null the upgrade check is skipped.
        if (mCurrentClickVoiceBean.getGameInfo() != null && GameNotEqualAppManager.getInstance().checkUpgrade(mCurrentClickVoiceBean.getGameInfo().getStatus())) {
            GameNotEqualAppManager.getInstance().showUpdateDialog(context, "");
        } else {
            VoiceRoomSockectMgr.getInstance().isMatchMode = false;
            LoadingDialogManager.getDefault().showLoadingDialog(context, "", true);
            //1.调用协议看自己是否在房间
            VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                @Override
                public void onRequestSuccess(VoiceBean voiceBean) {
                    LoadingDialogManager.getDefault().dismissDialog();
                    LogUtils.i("multi_mai", "进入房间入口，自己的语音房信息" + voiceBean);
                    if (null != voiceBean && voiceBean.getIn_room() == 1) {
                        LogUtils.i("multi_mai", "进入房间入口，在房间中");
                        if (voiceBean.getRoom_id().equals(mCurrentClickVoiceBean.getRoom_id())) {
                            LogUtils.i("multi_mai", "进入房间入口，同一房间中");
                        } else {
                            LogUtils.i("multi_mai", "进入房间入口，进入别的房间");
                            if (voiceBean.getOwner().equals(AccountManager.newInstance().getLoginUid())) {
                                LogUtils.i("multi_mai", "进入房间入口，我之前是房主");
                                VoiceRoomUtils.showCommonDialog(context, GameApplication.context.getResources().getString(R.string.exit_room_after_join_new_room), GameApplication.context.getResources().getString(R.string.off_and_join), new IListener() {
                                    @Override
                                    public void success() {
                                        // The exit order matches the match flow: socket exit
                                        // request, then leaving the voice channel, then clearing
                                        // recovery data.
                                        VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), voiceBean.getRoom_id());
                                        VoiceMgr.getInstance().leaveLianmaiVoiceRoom(voiceBean.getRoom_id());
                                        VoiceRoomRecovertMgr.getInstance().removeData();
                                    }
                                });
                            } else {
                                LogUtils.i("multi_mai", "进入房间入口，自己之前是普通成员");
                                //退出房间
                                VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), voiceBean.getRoom_id());
                                VoiceMgr.getInstance().leaveLianmaiVoiceRoom(voiceBean.getRoom_id());
                                VoiceRoomRecovertMgr.getInstance().removeData();
                            }
                        }
                    } else {
                        LogUtils.i("multi_mai", "进入房间入口，不在房间中");
                        VoiceRoomRecovertMgr.getInstance().removeData();
                    }
                }

                @Override
                public void onRequestError(int code, String msg) {
                    // On error nothing is left or cleared; the message is shown and the loading
                    // dialog closed.
                    ToastUtils.showToast(msg);
                    LoadingDialogManager.getDefault().dismissDialog();
                }
            });

        }


    }


    /**
     * Stores the list as given; row 0 must be refreshed for the header to show it.
     */
    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }
}
