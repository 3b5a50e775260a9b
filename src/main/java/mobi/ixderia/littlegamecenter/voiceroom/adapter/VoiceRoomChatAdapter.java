/*
 * Renders a voice room's chat feed in a RecyclerView, drawing each MessageBean either as a normal
 * row (MyViewHolder) or as a guide card (GuideViewHolder), chosen by the bean's view type, with
 * row 0 always drawn as a fixed room title. Binding reads the bean at the bound position from an
 * adapter-owned copy of the list, which only the constructors and setData fill. Normal rows pick
 * their text helpers by the bean's type string and by whether the hosting BaseRoomActivity reports
 * the user as host. handleContent, handleGift and handleEmoji build span text whose names open a
 * PopularityPopouWindow through MyclickSpan. The color field is written on each normal bind and
 * read by handleContent and by every span when it draws, and row buttons send mic requests through
 * VoiceRoomSockectMgr, open dialogs, follow users or call the optional IChatAdapterListener.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.PopularityPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.SendLoveDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SpanUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.LastLineNoSpaceTextView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IChatAdapterListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class VoiceRoomChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only these two view types are produced by getItemViewType, so onCreateViewHolder only ever
     * sees 1 or 2.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_GUIDE = 2;
    /**
     * Adapter-owned list; callers' lists are copied in, so changes to a caller's list show only
     * after setData hands them over again.
     */
    private List<MessageBean> messageBeanList = new ArrayList<>();
    protected final LayoutInflater inflater;
    /**
     * Must be a BaseRoomActivity for any normal row past position 0 to bind, because setupView and
     * the click listeners cast it; MyclickSpan also casts it to BaseAppActivity.
     */
    protected Activity context;
    /**
     * Passed to dialogs and socket calls as text, and parsed with Integer.parseInt in MyclickSpan,
     * so it must hold a decimal integer for name clicks to work.
     */
    protected String mRoomId;
    /**
     * Gift scene value forwarded unchanged to the profile dialog and to the popularity popup.
     */
    private int mGiftScene = 0;
    /**
     * Name color shared by all normal rows; set at the start of every MyViewHolder bind from the
     * activity type and read by handleContent and by MyclickSpan.updateDrawState when a span
     * draws, so it holds whatever the most recent normal bind set.
     */
    private int color;
    /**
     * Stays null when the four-argument constructor is used, in which case the theme and invite
     * guide clicks do nothing.
     */
    private IChatAdapterListener listener;


    /**
     * Type strings compared against MessageBean.getType(); focus, invite, theme and send-love are
     * drawn by GuideViewHolder, while task and welcome are handled in MyViewHolder and in some
     * guide click handlers.
     */
    public static final String GUIDE_TYPE_FOCUS = "guide_type_focus";
    public static final String GUIDE_TYPE_INVITE = "guide_type_invite";
    public static final String GUIDE_TYPE_TASK = "guide_type_task";
    public static final String GUIDE_TYPE_THEME = "guide_type_theme";
    public static final String GUIDE_TYPE_SEND_LOVE = "guide_type_send_love";
    public static final String GUIDE_TYPE_WELCOM = "guide_type_welcom";

    /**
     * Copies the given list rather than keeping it, so a null list throws at addAll; no listener
     * is set.
     */
    public VoiceRoomChatAdapter(Activity context, List<MessageBean> list, String roomId, int scene) {
        this.context = context;
        inflater = context.getLayoutInflater();
        messageBeanList.clear();
        messageBeanList.addAll(list);
        this.mRoomId = roomId;
        this.mGiftScene = scene;
    }

    /**
     * Same as the other constructor but also stores the listener used by the theme and invite
     * guide cards.
     */
    public VoiceRoomChatAdapter(Activity context, List<MessageBean> list, String roomId, int scene, IChatAdapterListener listener) {
        this.context = context;
        inflater = context.getLayoutInflater();
        messageBeanList.clear();
        messageBeanList.addAll(list);
        this.mRoomId = roomId;
        this.mGiftScene = scene;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the title header, so its bean's own view type is ignored even if it
        // marks a guide.
        if (position == 0) {
            return VIEW_TYPE_NORMAL;
        }
        // a bean view type of 1 marks a guide message
        if (messageBeanList.get(position).getViewType() == 1) {
            return VIEW_TYPE_GUIDE;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type yields null, which cannot happen while getItemViewType returns only
        // these two constants.
        if (viewType == VIEW_TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.msg_item_layout, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == VIEW_TYPE_GUIDE) {
            View view = inflater.inflate(R.layout.msg_guide_item_layout, parent, false);
            return new GuideViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder binds itself from the list by position; the return keeps a guide holder from
        // falling into the normal path.
        if (holder instanceof GuideViewHolder) {
            GuideViewHolder guideViewHolder = (GuideViewHolder) holder;
            guideViewHolder.setupView(guideViewHolder, position);
            return;
        }

        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder1 = (MyViewHolder) holder;
            viewHolder1.setupView(viewHolder1, position);

        }
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    /**
     * Holds the views of a normal row; since holders are recycled, setupView must set the
     * visibility of every view on each path, or a previous row's state shows through.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView mTvNotice;
        private TextView mTvSys;
        private TextView mTvName;
        private TextView mTvPermission;
        private NetworkImageView mIvUserAvator;
        private final View relaRoot;
        private LinearLayout mLlTiger;
        private TextView mTvTigerOne;
        private TextView mTvTigerTwo;
        private TextView mTvTigerThree;

        /**
         * Looks up every child view once so binding never searches the layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.item_tv_name);
            mTvPermission = itemView.findViewById(R.id.item_tv_host_permission);
            mIvUserAvator = itemView.findViewById(R.id.item_iv_chat);
            relaRoot = itemView.findViewById(R.id.rela_root);
            mTvSys = itemView.findViewById(R.id.item_tv_sys);
            mTvNotice = itemView.findViewById(R.id.item_tv_notice);
            mLlTiger = itemView.findViewById(R.id.ll_tiger);
            mTvTigerOne = itemView.findViewById(R.id.tiger_one);
            mTvTigerTwo = itemView.findViewById(R.id.tiger_two);
            mTvTigerThree = itemView.findViewById(R.id.tiger_three);
        }


        /**
         * Chooses the row's look in layers: activity-based background and name color, then the
         * header at position 0, then system events, then per-type text split by host and non-host,
         * then the task guide override, and finally attaches both click listeners.
         */
        private void setupView(MyViewHolder viewHolder, int position) {
            MessageBean bean = messageBeanList.get(position);
            {
                // Reset for recycled holders; only the dice-strip emoji path (emoji type 2) turns
                // this strip back on.
                viewHolder.mLlTiger.setVisibility(View.GONE);
                // Private hut and double rooms get the room background and one name color; all
                // other activities get the party background and another color, which handleContent
                // and the spans then use.
                if (context instanceof PrivateHutActivity || context instanceof VoiceDoubleRoomActivity) {
                    viewHolder.relaRoot.setBackgroundResource(R.drawable.shape_voice_room_normal_bg);
                    color = context.getResources().getColor(R.color.color_9F9DAC);

                } else {
                    viewHolder.relaRoot.setBackgroundResource(R.drawable.shape_voice_party_normal_bg);
                    color = context.getResources().getColor(R.color.color_FFD17F);

                }

                // The header hides every user view and shows only the room title string, whatever
                // the bean at position 0 holds.
                if (position == 0) {
                    viewHolder.mIvUserAvator.setVisibility(View.GONE);
                    viewHolder.mTvName.setVisibility(View.GONE);
                    viewHolder.mTvPermission.setVisibility(View.GONE);
                    viewHolder.mTvSys.setVisibility(View.GONE);

                    viewHolder.mTvNotice.setTextColor(Color.parseColor("#FED68E"));
                    viewHolder.mTvNotice.setText(context.getString(R.string.voice_room_title));
                    viewHolder.mTvNotice.setVisibility(View.VISIBLE);
                } else {

                    // These three event types are drawn as a centered notice from the bean's HTML
                    // message with no avatar or name.
                    if (bean.getType().equals("type_event_auto_change_type") || bean.getType().equals("type_event_auto_change_owner") || bean.getType().equals("type_event_start_game")) {
                        viewHolder.mIvUserAvator.setVisibility(View.GONE);
                        viewHolder.mTvName.setVisibility(View.GONE);
                        viewHolder.mTvPermission.setVisibility(View.GONE);
                        viewHolder.mTvSys.setVisibility(View.GONE);

                        viewHolder.mTvNotice.setTextColor(Color.parseColor("#FED68E"));
                        viewHolder.mTvNotice.setText(Html.fromHtml(bean.getMessage()));
                        viewHolder.mTvNotice.setVisibility(View.VISIBLE);

                        // A notice carrying a type 4 emoji is redrawn as sender, target and heart
                        // count in white; without an emoji but with a target uid it becomes a gift
                        // line with the message as its tail; otherwise the HTML text stays.
                        if (bean.getRoomEmoji() != null && bean.getRoomEmoji().getType() == 4) {
                            viewHolder.mTvNotice.setTextColor(Color.parseColor("#FFFFFF"));
                            handleEmoji(bean.getRoomEmoji(), bean.getTargetName(), viewHolder.mTvNotice, viewHolder, bean.getUserName(),bean.getAccount(),bean.getTargetUid());
                        } else if (bean.getRoomEmoji() == null && !TextUtils.isEmpty(bean.getTargetUid())) {
                            handleGift(bean.getTargetName(), viewHolder.mTvNotice, bean.getUserName(),bean.getAccount(),bean.getTargetUid(), bean.getMessage());
                        }

                    } else {

                        // Chat and room-event rows show name and avatar; the notice and system
                        // text are hidden here and only the emoji and welcome paths turn system
                        // text back on.
                        viewHolder.mTvNotice.setVisibility(View.GONE);
                        viewHolder.mTvSys.setVisibility(View.GONE);
                        setText(viewHolder.mTvName, bean.getUserName());
                        viewHolder.mTvName.setTextColor(color);
                        viewHolder.mIvUserAvator.setImageWithUrl(bean.getUserHead(), R.drawable.head_logol);
                        // Hosts see the same event texts as others plus an action button on enter
                        // and mic-request rows.
                        if (((BaseRoomActivity) context).isHost()) {
                            if (bean.getType().equals("type_event_room_enter")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_enter_room), viewHolder.mTvName, bean.getAccount());
                                // The invite button appears on enter rows only when the activity's
                                // room type string equals "270"; in any other room it is hidden.
                                if ("270".equals(((BaseRoomActivity) context).mRoomType)) {
                                    viewHolder.mTvPermission.setVisibility(View.VISIBLE);
                                    viewHolder.mTvPermission.setText(context.getString(R.string.voice_room_auto_invite_mai));
                                    viewHolder.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_invite_bg);
                                } else {
                                    viewHolder.mTvPermission.setVisibility(View.GONE);
                                }
                            } else if (bean.getType().equals("type_event_room_exit")) {
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_exit_room), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_mai_request")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_request_mai), viewHolder.mTvName, bean.getAccount());
                                viewHolder.mTvPermission.setVisibility(View.VISIBLE);
                                viewHolder.mTvPermission.setText(context.getString(R.string.voice_room_auto_accept_mai));
                                viewHolder.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_accept_bg);
                            } else if (bean.getType().equals("type_event_mai_success")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_success_mai), viewHolder.mTvName, bean.getAccount());
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                            } else if (bean.getType().equals("type_event_mai_leave")) {
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_leave_mai), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_mai_force_leave")) {
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_force_leave_mai), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_room_force_exit")) {
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_force_exit_room), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_room_setting_private")) {
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_setting_private_room), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_room_emoji")) {
                                handleEmoji(bean.getRoomEmoji(), bean.getTargetName(), viewHolder.mTvSys, viewHolder,"","","");
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                            } else {
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                                handleContent(bean.getUserName(), bean.getMessage(), viewHolder.mTvName, bean.getAccount());
                            }

                            // Hides the button on rows from the room owner; mOwnerId is turned
                            // into text for the match, so an owner id of 1001 hides rows whose
                            // account is "1001".
                            if (bean.getAccount().equals(String.valueOf(((BaseRoomActivity) context).mOwnerId))) {
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                            }
                        } else {
                            // Non-hosts never get an action button, so every branch below only
                            // sets text.
                            viewHolder.mTvPermission.setVisibility(View.GONE);
                            if (bean.getType().equals("type_event_room_enter")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_enter_room), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_room_exit")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_exit_room), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_mai_request")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_request_mai), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_mai_success")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_success_mai), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_mai_leave")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_leave_mai), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_room_setting_private")) {
                                handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_setting_private_room), viewHolder.mTvName, bean.getAccount());
                            } else if (bean.getType().equals("type_event_room_emoji")) {
                                handleEmoji(bean.getRoomEmoji(), bean.getTargetName(), viewHolder.mTvSys, viewHolder,"","","");
                            } else if (bean.getType().equals(GUIDE_TYPE_WELCOM)) {
                                viewHolder.mIvUserAvator.setVisibility(View.VISIBLE);
                                viewHolder.mTvPermission.setVisibility(View.GONE);
                                viewHolder.mTvSys.setVisibility(View.VISIBLE);
                                viewHolder.mTvName.setVisibility(View.VISIBLE);
                                viewHolder.mTvName.setText("房主");
                                viewHolder.mTvSys.setText(bean.getMessage());
                                viewHolder.mTvSys.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                handleContent(bean.getUserName(), bean.getMessage(), viewHolder.mTvName, bean.getAccount());
                            }

                        }
                        // Runs after every branch, so the avatar is shown for all non-event rows
                        // unless the task override below hides it again.
                        viewHolder.mIvUserAvator.setVisibility(View.VISIBLE);
                        viewHolder.mTvPermission.setTextColor(Color.parseColor("#ffffff"));

                        // A task guide row replaces the normal look: party background, no avatar
                        // or name, system text plus a button labeled with the use string.
                        if (bean.getType().equals(GUIDE_TYPE_TASK)) {
                            viewHolder.relaRoot.setBackgroundResource(R.drawable.shape_voice_party_normal_bg);
                            viewHolder.mIvUserAvator.setVisibility(View.GONE);
                            viewHolder.mTvPermission.setVisibility(View.VISIBLE);
                            viewHolder.mTvPermission.setText(GameApplication.context.getResources().getString(R.string.use));
                            viewHolder.mTvSys.setVisibility(View.VISIBLE);
                            viewHolder.mTvNotice.setVisibility(View.GONE);
                            viewHolder.mTvName.setVisibility(View.GONE);
                            // Starts empty so the catch leaves a defined array; the text before
                            // the first marker is shown, and a message without the marker yields
                            // the whole message as split[0].
                            String[] split = new String[]{};
                            try {
                                split = bean.getMessage().split("爱心");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Draws the kept text in the highlight color, then the heart image and
                            // a trailing " ~".
                            SpanUtils.with(viewHolder.mTvSys).append(split[0] + " ")
                                    .setForegroundColor(context.getResources().getColor(R.color.color_FED68E))
                                    .appendImage(context.getResources().getDrawable(R.drawable.love_num), 3)
                                    .append(" ~")
                                    .create();
                        }
                    }

                    viewHolder.mTvPermission.setTextColor(Color.parseColor("#ffffff"));
                    // One-element array so both anonymous listeners can write the mic state; it is
                    // created per bind and shared by this row's two listeners.
                    final boolean[] upMai = {false};
                    // New listeners are attached on every bind so they capture this row's bean
                    // rather than one from a recycled position.
                    viewHolder.mIvUserAvator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Welcome rows open the owner's profile using mOwnerId and always pass
                            // true for the mic flag; other rows use the bean's own account.
                            if (GUIDE_TYPE_WELCOM.equals(bean.getType())) {
                                Common.PkPlayerInfo info = Common.PkPlayerInfo.newBuilder().setHeadImage(bean.getUserHead()).setUid(((BaseRoomActivity) context).mOwnerId).setName(bean.getUserName()).setSex(SafeParseUtils.parseInt(bean.getSex())).build();
                                VoiceRoomUtils.showSetNameRoomDialog(context, true, true, info, mRoomId, String.valueOf(((BaseRoomActivity) context).mOwnerId), mGiftScene);
                            } else {
                                Common.PkPlayerInfo info = Common.PkPlayerInfo.newBuilder().setHeadImage(bean.getUserHead()).setUid(SafeParseUtils.parseInt(bean.getAccount())).setName(bean.getUserName()).setSex(SafeParseUtils.parseInt(bean.getSex())).build();
                                try {
                                    // Only a VoiceRoomActivity can answer this; in any other
                                    // activity the cast throws, the catch swallows it and upMai
                                    // keeps its earlier value, false unless the permission click
                                    // set it.
                                    upMai[0] = ((VoiceRoomActivity) context).isOnMic(bean.getAccount());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                VoiceRoomUtils.showSetNameRoomDialog(context, true, upMai[0], info, mRoomId, String.valueOf(((BaseRoomActivity) context).mOwnerId), mGiftScene);
                            }
                        }
                    });
                    // Checks run in a fixed order: enter rows send an invite, task rows open the
                    // send-love dialog, then expiry, current mic state and room membership each
                    // stop with a toast before an accept is sent.
                    viewHolder.mTvPermission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.i("multi_mai", "语音房，当前点击ID=" + bean.getAccount());
                            // Enter events only send an invite; the user answers it.
                            if (bean.getType().equals("type_event_room_enter")) {
                                VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(bean.getAccount(), mRoomId);
                                return;
                            }


                            if (bean.getType().equals(GUIDE_TYPE_TASK)) {
                                LogUtils.i("multi_mai", "语音房,指引 发送爱心=" + bean.getAccount());
                                new SendLoveDialog(context).show();
                                return;
                            }
                            // Expiry is checked only after the enter and task cases, so those two
                            // buttons keep working after an accept.
                            if (bean.isExpire()) {

                                ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.application_expired));
                                return;
                            }

                            try {
                                // Unlike the avatar click, this asks the base activity, so it
                                // works in every room type; a thrown error leaves the previous
                                // value.
                                upMai[0] = ((BaseRoomActivity) context).isOnMic(bean.getAccount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (upMai[0]) {
                                ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.user_is_already_on_the_mic));
                                return;
                            }
                            if (!((BaseRoomActivity) context).isExsistAllMember(bean.getAccount())) {
                                ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.user_has_left_the_room));

                                return;
                            }
                            // Sends the accept with 0 as its second argument, then marks the bean
                            // expired so a second tap on the same request only shows the expired
                            // toast.
                            VoiceRoomSockectMgr.getInstance().sendSokectAcceptMaiData(bean.getAccount(), 0, mRoomId);
                            bean.setExpire(true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds the views of a guide card; it has no name or notice views, only avatar, body text and
     * one button.
     */
    class GuideViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView mIvUserAvator;
        private final View relaRoot;
        private LastLineNoSpaceTextView mTvSys;
        private TextView mTvPermission;

        public GuideViewHolder(View itemView) {
            super(itemView);
            mTvPermission = itemView.findViewById(R.id.item_tv_host_permission);
            mIvUserAvator = itemView.findViewById(R.id.item_iv_chat);
            relaRoot = itemView.findViewById(R.id.rela_root);
            mTvSys = itemView.findViewById(R.id.item_tv_sys);

        }

        /**
         * First restores the defaults a recycled card might have changed (button and avatar shown,
         * body text, guide background, blue button text, square avatar), then lets the switch
         * adjust them per guide type.
         */
        private void setupView(GuideViewHolder viewHolder1, int position) {
            final MessageBean bean = messageBeanList.get(position);
            {
                viewHolder1.mTvPermission.setVisibility(View.VISIBLE);
                viewHolder1.mIvUserAvator.setVisibility(View.VISIBLE);
                viewHolder1.mTvSys.setText(bean.getMessage());
                viewHolder1.relaRoot.setBackgroundResource(R.drawable.shape_voice_room_guide_bg);
                viewHolder1.mTvPermission.setTextColor(Color.parseColor("#28AFF7"));
                viewHolder1.mIvUserAvator.setOval(false);
                // Types without a case here, such as task or welcome, keep the defaults set above.
                switch (bean.getType()) {
                    case GUIDE_TYPE_INVITE:
                        viewHolder1.mTvPermission.setVisibility(View.GONE);
                        viewHolder1.mIvUserAvator.setImageWithUrl("", R.drawable.voice_guide_invite);
                        break;
                    case GUIDE_TYPE_FOCUS:
                        viewHolder1.mIvUserAvator.setVisibility(View.GONE);
                        // Only the exact string "0" shows the follow button; any other value, null
                        // included, shows the gray already-followed state.
                        if ("0".equals(bean.getIs_follow())) {
                            viewHolder1.mTvPermission.setText(GameApplication.context.getResources().getString(R.string.str_mine_follows));
                            viewHolder1.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_item_guide_btn_bg);
                        } else {
                            viewHolder1.mTvPermission.setText(GameApplication.context.getResources().getString(R.string.already_follow));
                            viewHolder1.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_item_guide_btn_gray_bg);
                        }

                        break;
                    case GUIDE_TYPE_SEND_LOVE:
                        viewHolder1.mTvPermission.setVisibility(View.GONE);
                        viewHolder1.mIvUserAvator.setImageWithUrl("", R.drawable.voice_guide_love);
                        // The body is the send-love string formatted with the bean's message, in
                        // white, followed by the heart image and a hint line.
                        SpanUtils.with(viewHolder1.mTvSys)
                                .append(context.getResources().getString(R.string.guide_send_love, bean.getMessage()) + " ")
                                .setForegroundColor(GameApplication.getsInstance().getResources().getColor(R.color.color_ffffff))
                                .appendImage(context.getResources().getDrawable(R.drawable.love_num), 3)
                                .append(GameApplication.context.getResources().getString(R.string.click_on_the_launch_heart_to_try))
                                .create();
                        break;
                    case GUIDE_TYPE_THEME:
                        viewHolder1.mTvPermission.setVisibility(View.GONE);
                        viewHolder1.mIvUserAvator.setImageWithUrl("", R.drawable.voice_guide_theme);
                        break;

                }
                // Only focus and welcome cards react to avatar taps, opening the owner's profile
                // with the mic flag set to true.
                viewHolder1.mIvUserAvator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GUIDE_TYPE_FOCUS.equals(bean.getType()) || GUIDE_TYPE_WELCOM.equals(bean.getType())) {
                            Common.PkPlayerInfo info = Common.PkPlayerInfo.newBuilder().setHeadImage(bean.getUserHead()).setUid(((BaseRoomActivity) context).mOwnerId).setName(bean.getUserName()).setSex(SafeParseUtils.parseInt(bean.getSex())).build();
                            VoiceRoomUtils.showSetNameRoomDialog(context, true, true, info, mRoomId, String.valueOf(((BaseRoomActivity) context).mOwnerId), mGiftScene);
                        }
                    }
                });
                viewHolder1.mTvPermission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only on focus cards, since a focus type already fails the task
                        // test.
                        if (!GUIDE_TYPE_TASK.equals(bean.getType()) && GUIDE_TYPE_FOCUS.equals(bean.getType())) {
                            LogUtils.i("multi_mai", "语音房,指引关注=" + bean.getAccount());
                            // A card already marked as followed only shows a toast, so no second
                            // request is sent.
                            if (!"0".equals(bean.getIs_follow())) {
                                ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.already_follow));
                                return;
                            }
                            // Calls AccountManager.removeFollows with the bean's account and "3";
                            // on success the button switches to the gray followed state and is
                            // disabled, on failure the error text is shown as a toast.
                            AccountManager.newInstance().removeFollows(bean.getAccount(), "3", new IAuthCodeCallback() {
                                @Override
                                public void onRequestAuthCodeSuccess(String authCode) {
                                    GameApplication.showToast(GameApplication.context.getResources().getString(R.string.follow_success));
                                    viewHolder1.mTvPermission.setText(GameApplication.context.getResources().getString(R.string.already_follow));
                                    viewHolder1.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_item_guide_btn_gray_bg);
                                    viewHolder1.mTvPermission.setEnabled(false);
                                }

                                @Override
                                public void onRequestAuthCodeFailed(String errMsg) {
                                    GameApplication.showToast(errMsg);
                                }
                            });
                        }
                    }
                });

                // Body text taps go by guide type: send-love opens the dialog, while theme and
                // invite forward to the listener when one was given.
                viewHolder1.mTvSys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GUIDE_TYPE_SEND_LOVE.equals(bean.getType())) {
                            LogUtils.i("multi_mai", "语音房,指引 发送爱心=");
                            new SendLoveDialog(context).show();
                        } else if (GUIDE_TYPE_THEME.equals(bean.getType())) {
                            if (listener != null) {
                                listener.onClickEdit();
                            }

                        } else if (GUIDE_TYPE_INVITE.equals(bean.getType())) {
                            if (listener != null) {
                                listener.onClickInvite();
                            }
                        }
                    }
                });

            }
        }
    }


    /**
     * Clickable name span; clicking opens the popularity popup for the stored uid, and drawing
     * takes its color from the adapter's shared color field.
     */
    class MyclickSpan extends ClickableSpan {

        Activity activity;
        String uid;

        public MyclickSpan(Activity activity, String uid) {
            this.activity = activity;
            this.uid = uid;
        }


        @Override
        public void onClick(View widget) {
            // Spans built with an empty id, as in room emoji rows, do nothing when tapped.
            if (TextUtils.isEmpty(uid))
                return;
            PopularityPopouWindow pw = new PopularityPopouWindow((BaseAppActivity) activity, "" + uid);
            pw.setGiftScene(mGiftScene);
            // Integer.parseInt throws NumberFormatException if mRoomId is not a decimal integer,
            // so the popup is shown only for numeric room ids.
            pw.setRoomId(Integer.parseInt(mRoomId));
            pw.showPopouWindow(activity.getWindow().getDecorView());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }


    /**
     * Draws "senderName, send-to text, targetName, data". senderName is clickable to account and
     * targetName is clickable to targetUid.
     */
    private void handleGift(String targetName, TextView viewById1, String senderName, String account, String targetUid, String data) {
        viewById1.setVisibility(View.VISIBLE);
        SpanUtils.with(viewById1)
                .append(senderName)
                .setClickSpan(new MyclickSpan(context, account))
                .append(GameApplication.context.getResources().getString(R.string.send_to))
                .setForegroundColor(context.getResources().getColor(R.color.color_ffffff))
                .append(targetName + " ")
                .setClickSpan(new MyclickSpan(context, targetUid))
                .append(data)
                .setForegroundColor(context.getResources().getColor(R.color.color_ffffff))
                .create();


    }

    /**
     * Writes the name plus two spaces in the current name color, clickable to uid, then the
     * content in white, into the given view and makes it visible.
     */
    private void handleContent(String name, String content, TextView viewById1, String uid) {
        viewById1.setVisibility(View.VISIBLE);
        SpanUtils.with(viewById1)
                .append(name + "  ")
                .setForegroundColor(color)
                .setClickSpan(new MyclickSpan(context, uid))
                .append(content)
                .setForegroundColor(context.getResources().getColor(R.color.color_ffffff))
                .create();


    }

    /**
     * Draws a room emoji by its type: 4 is a heart-sending line, 1 a dice image, 2 three
     * characters in the strip views, and any other type a drawable found by name.
     */
    private void handleEmoji(ChatLog.RoomEmoji roomEmoji, String targetName, TextView tag, MyViewHolder holder1, String senderName, String account, String targetUid) {
        {
            tag.setVisibility(View.VISIBLE);
            // senderName and account are the sender's name and id, and targetName is the target's
            // display name, which is clickable to targetUid.
            if (roomEmoji.getType() == 4) {
                // The sender and target names are each clickable to their own id, followed by the
                // heart image and " *" plus the emoji value as the count.
                SpanUtils.with(tag)
                        .append(senderName)
                        .setClickSpan(new MyclickSpan(context, account))
                        .append(GameApplication.context.getResources().getString(R.string.to))
                        .append(targetName)
                        .setClickSpan(new MyclickSpan(context, targetUid))
                        .append(GameApplication.context.getResources().getString(R.string.fired))
                        .appendImage(context.getResources().getDrawable(R.drawable.love_num), 3)
                        .append(" *")
                        .append(roomEmoji.getValue())
                        .create();


            } else if (roomEmoji.getType() == 1) {
                // The value is parsed and mapped to one of six dice images; for example a value of
                // "4" shows dice_dice_4.
                int drawableId = getDiceImg(SafeParseUtils.parseInt(roomEmoji.getValue()));
                SpanUtils.with(tag)
                        .appendImage(drawableId, 1)
                        .create();
            } else if (roomEmoji.getType() == 2) {
                // The text view is hidden and the first three characters of the value go into the
                // three strip views; a shorter value throws inside the try, so characters past its
                // end leave earlier text in place.
                tag.setVisibility(View.GONE);
                holder1.mLlTiger.setVisibility(View.VISIBLE);
                try {
                    holder1.mTvTigerOne.setText(String.valueOf(roomEmoji.getValue().charAt(0)));
                    holder1.mTvTigerTwo.setText(String.valueOf(roomEmoji.getValue().charAt(1)));
                    holder1.mTvTigerThree.setText(String.valueOf(roomEmoji.getValue().charAt(2)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Builds the resource name from the emoji id, so id 7 looks up "id_id_7";
                // getIdentifier returns 0 when no drawable has that name.
                String drawableHoleName = "id_id_" + roomEmoji.getId();
                int drawableId = context.getResources().getIdentifier(drawableHoleName, "drawable",
                        context.getPackageName());
                SpanUtils.with(tag)
                        .appendImage(drawableId)
                        .create();
            }

        }
    }

    /**
     * Maps 1 to 6 onto the six dice images by index v - 1, so v = 3 reads index 2 and returns
     * dice_dice_3; any value outside 1 to 6 throws, is caught and returns dice_1.
     */
    private int getDiceImg(int v) {
        try {
            return new int[]{R.drawable.dice_dice_1,
                    R.drawable.dice_dice_2,
                    R.drawable.dice_dice_3,
                    R.drawable.dice_dice_4,
                    R.drawable.dice_dice_5,
                    R.drawable.dice_dice_6}[v - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.drawable.dice_1;
    }


    /**
     * Makes the view visible before setting text, since recycled rows may have hidden it.
     */
    private void setText(TextView item_tv_setting, String getuserName) {
        item_tv_setting.setVisibility(View.VISIBLE);
        item_tv_setting.setText(getuserName);
    }


    /**
     * Replaces the adapter's copy with the given list's contents and redraws every row, so callers
     * pass the full feed each time, not only new messages.
     */
    public void setData(List<MessageBean> messageBeanList0) {
        messageBeanList.clear();
        messageBeanList.addAll(messageBeanList0);
        notifyDataSetChanged();
    }


}
