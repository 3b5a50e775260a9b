/*
 * Shows a centred popup with the target user's profile on top, where the user spends a ticket to
 * play, pays magic coin, or watches an ad for a free ticket. showPopouWindow starts an
 * asynchronous profile fetch that fills the header through updateUi, and builds the popup.
 * getChildView binds the views and chooses the buttons from ticketCount and magicCount. Each
 * button reports a TICKET_TYPE constant to the ITicketDialogListener and dismisses. Constructors
 * register with EventBus for ad-finish and magic-coin events, so onDestroy must be called to
 * unregister and stop the countdown.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.protobuf.InvalidProtocolBufferException;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.TicketAdFinishEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.TimeUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketDialogListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the view binder for CommonPopupWindow and the click listener for every button in
 * the popup, so view fields stay null until getChildView has run.
 */
public class TicketPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    CommonPopupWindow popupWindow;
    TextView tv_title;
    TextView tv_subtitle;
    ImageView mIvClose;
    TextView tv_name;
    TextView tv_age;
    TextView tv_aixin;
    TextView tv_shoot;
    ImageView img_sex;
    ImageView img_headwear;
    BaseAppActivity activity;
    String uid;
    View layout_gift;
    View layout_aixin;
    View layout_content;
    ImageView avatar;
    ImageView iv_headframe;
    private UserInfo mUserInfo;
    CheckBox cbSelect;
    TextView mTvDate;
    TextView mTvPay;
    TextView mTvMagicCoin;
    TextView mTvAd;
    ImageView mIvVidio;

    LinearLayout mLlRemember;
    RelativeLayout mRlHead;
    private int mRoomId;

    private boolean isUpMai;

    private ITicketDialogListener listener;

    UserInfo userInfo;

    boolean isMyself = false;
    boolean isHost = false;
    /**
     * Gift scene value kept for callers through setGiftScene; nothing else in this class reads it.
     */
    private int mGiftScene = 3;
    RelativeLayout mRlAdContainer;

    /**
     * Ticket balance passed in by the caller; zero switches initUi to the pay/ad layout, any other
     * value to the use-ticket layout.
     */
    private long ticketCount;

    /**
     * Magic coin balance; zero hides the coin count and also arms the one-time auto purchase in
     * onMagicCoinEvent.
     */
    private long magicCount;

    /**
     * Prefix joined with the login uid so the once-a-day reset of ad counters is tracked per
     * account.
     */
    private static final String PASS_DAY_KEY = "pass_day_key";

    /**
     * Choice values passed to ITicketDialogListener.setOnCliceSure, identifying which button
     * closed the popup.
     */
    public static final String TICKET_TYPE_AD = "ticket_type_ad";

    public static final String TICKET_TYPE_PAY = "ticket_type_pay";

    public static final String TICKET_TYPE_PLAY = "ticket_type_play";

    public static final String TICKET_TYPE_PAY_TO_PLAY = "ticket_type_pay_to_play";

    /**
     * A no-argument Handler binds to the looper of the constructing thread, so this object must be
     * built on the main thread for the countdown to update views.
     */
    Handler handler = new Handler();

    /**
     * Seconds left before the ad button unlocks again; refreshCountDownTime overwrites it before
     * each countdown starts.
     */
    private long leftTime = 4200L;

    PopupWindow.OnDismissListener dismissListener;

    /**
     * Ticks once a second: decrements leftTime, shows it as HH:MM:SS ahead of the continue-free
     * text, and reposts itself until the value reaches zero, then hands off to handlerStop.
     */
    Runnable update_thread = new Runnable() {
        public void run() {
            leftTime = leftTime - 1;
            LogUtils.e("daojishi", "leftTime=" + leftTime);
            if (leftTime > 0) {
                String string = formatLongToTimeStr(leftTime);
                mTvAd.setText(string + activity.getResources().getString(R.string.then_continue_to_be_free));
                handler.postDelayed(this, 1000);
            } else {
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);//停止倒计时
            }
        }
    };
    /**
     * On message 1, zeroes leftTime, drops any pending tick, and re-runs refreshCountDownTime so
     * the ad button is re-evaluated once the wait has ended.
     */
    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
                refreshCountDownTime();
                //界面重置
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Lightweight form without a listener or balances: both counts stay 0, so initUi shows the
     * pay/ad layout and button clicks only dismiss.
     */
    public TicketPopouWindow(BaseAppActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    public TicketPopouWindow(BaseAppActivity activity, boolean isUpMai, String uid, long tickCount, long magicCount, ITicketDialogListener listener) {
        this.listener = listener;
        this.isUpMai = isUpMai;
        this.ticketCount = tickCount;
        this.magicCount = magicCount;
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    /**
     * Registers with EventBus as a side effect, so every constructed instance needs a matching
     * onDestroy. The room id is read from the hosting voice room activity if it is one; otherwise
     * it stays 0 until setRoomId.
     */
    private void initRoomId() {
        EventBus.getDefault().register(this);
        if (activity instanceof VoiceDoubleRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceDoubleRoomActivity) activity).getmRoomId());

        } else if (activity instanceof VoiceRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceRoomActivity) activity).getmRoomId());
            // Only the single voice room activity reports host status; in the double room isHost
            // keeps its false default.
            isHost = ((VoiceRoomActivity) activity).isHost();
        }
    }

    public void setGiftScene(int mGiftScene) {
        this.mGiftScene = mGiftScene;
    }

    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    /**
     * Guards against stacking a second popup while one is already visible; a dismissed popup can
     * be shown again because a fresh one is built each time.
     */
    public void showPopouWindow(View parent) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.popou_ticket_play_view, null, false);

        // 判断当前用户是否是自己
        String loginUid = AccountManager.newInstance().getLoginUser().getUid();
        // loginUid.equals(uid) is false for a null uid, so a missing target uid is treated as
        // another user.
        if (loginUid.equals(uid)) {
            isMyself = true;
        } else {
            isMyself = false;
        }

        // 拉取用户信息
        getDatas();

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(-1, -2)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(this)
                .create();
        // A dismiss listener set after this call is not applied to the current popup, so
        // setDismissListener must come first.
        if (null != dismissListener) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Hands the popup to the activity so the activity can track it.
        activity.setmPopupWindow(popupWindow);
    }

    /**
     * Shows the activity's progress dialog and hides it on both callbacks. On success with
     * non-null info, stores it in userInfo and refreshes the header; on failure, only a toast of
     * the reason is shown.
     */
    private void getDatas() {
        activity.showProgressDialog();
        AccountManager.newInstance().callUserInfoDetail(uid + "", new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo info) {
                activity.dismissProgressDialog();
                if (info != null) {
                    userInfo = info;
                    updateUi(info);
                }
            }

            @Override
            public void getUserInfoFailed(String reason) {
                activity.dismissProgressDialog();
                GameApplication.showToast(reason);
            }
        });
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_subtitle = view.findViewById(R.id.tv_subtitle);
        mIvClose = view.findViewById(R.id.iv_close);
        tv_aixin = view.findViewById(R.id.tv_aixin);
        tv_shoot = view.findViewById(R.id.tv_shoot);
        tv_age = view.findViewById(R.id.tv_age);
        avatar = view.findViewById(R.id.avatar);
        img_headwear = view.findViewById(R.id.img_headwear);
        img_sex = view.findViewById(R.id.img_sex);
        layout_aixin = view.findViewById(R.id.layout_aixin);
        tv_name = view.findViewById(R.id.tv_name);
        layout_gift = view.findViewById(R.id.layout_gift);
        layout_content = view.findViewById(R.id.layout_content);
        iv_headframe = view.findViewById(R.id.iv_headframe);
        cbSelect = view.findViewById(R.id.cbSelect);
        mIvVidio = view.findViewById(R.id.iv_ad_video);
        mTvDate = view.findViewById(R.id.tv_date);
        mLlRemember = view.findViewById(R.id.ll_remember);
        mTvMagicCoin = view.findViewById(R.id.tv_magic_coin);
        mTvPay = view.findViewById(R.id.tv_pay_to_play);
        mTvAd = view.findViewById(R.id.tv_ad);
        mRlAdContainer = view.findViewById(R.id.rl_ad_container);
        mRlHead = view.findViewById(R.id.layout_avatar);

        // The remember row and its checkbox both take clicks; the row toggles the checkbox in
        // onClick.
        mLlRemember.setOnClickListener(this);
        cbSelect.setOnClickListener(this);
        mTvDate.setOnClickListener(this);

        mIvClose.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mTvAd.setOnClickListener(this);
        mRlAdContainer.setOnClickListener(this);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // 拦截内容区域的点击，避免关闭弹窗
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Layout depends on the balances given to the constructor, so ticketCount and magicCount
        // must be set before the popup is shown.
        initUi();


    }

    /**
     * With ticketCount 0, shows coin count, pay and ad buttons and hides the ticket use button and
     * remember row; otherwise the reverse. Example: ticketCount 0 and magicCount 3 shows the coin
     * line formatted with 3, while magicCount 0 hides it.
     */
    private void initUi() {
        if (ticketCount == 0) {
            mTvMagicCoin.setVisibility(View.VISIBLE);
            mTvPay.setVisibility(View.VISIBLE);
            mRlAdContainer.setVisibility(View.VISIBLE);

            mTvDate.setVisibility(View.GONE);
            mLlRemember.setVisibility(View.GONE);
            if (magicCount == 0) {
                mTvMagicCoin.setVisibility(View.GONE);
            } else {
                // The long balance is cast to int for the string format, so values above
                // Integer.MAX_VALUE would wrap.
                mTvMagicCoin.setText(activity.getResources().getString(R.string.ticket_num, (int) magicCount));
            }
        } else {
            mTvMagicCoin.setVisibility(View.GONE);
            mTvPay.setVisibility(View.GONE);
            mRlAdContainer.setVisibility(View.GONE);

            mTvDate.setVisibility(View.VISIBLE);
            mLlRemember.setVisibility(View.VISIBLE);
        }
        mRlHead.setVisibility(View.VISIBLE);
        layout_aixin.setVisibility(View.VISIBLE);
        tv_name.setVisibility(View.VISIBLE);
        mTvAd.setText(activity.getResources().getString(R.string.free_play_tickets));
        mTvPay.setText(activity.getResources().getString(R.string.pay_one_magic_coin_about_to_play));
        tv_title.setText(activity.getResources().getString(R.string.come_play_games_with_me));
        tv_subtitle.setText(activity.getResources().getString(R.string.tick_tips3));

    }

    /**
     * Saves info as mUserInfo for the love dialog, then loads the avatar and, if set, the headwear
     * through Glide with full disk caching. Age, gender icon and charm value are shown or hidden
     * depending on whether each field is empty.
     */
    private void updateUi(UserInfo info) {
        mUserInfo = info;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(info.getProfileImageUrl()).apply(options.placeholder(R.drawable.mine_head_bg)).into(avatar);
        if (!TextUtils.isEmpty(info.getHeadwear())) {
            Glide.with(activity).load(info.getHeadwear()).apply(options.placeholder(R.drawable.voice_room_head_host)).into(img_headwear);
        }
        tv_name.setText(info.getNickname());
        tv_aixin.setText(CommonUtils.formatNum(info.getCharm_val()));
        if (!TextUtils.isEmpty(info.getAgeStr())) {
            String age = info.getAgeStr() + activity.getResources().getString(R.string.age_tips);
            tv_age.setText(age);
            tv_age.setVisibility(View.VISIBLE);
        } else {
            tv_age.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getGender())) {
            img_sex.setVisibility(View.VISIBLE);
            // Gender "1" selects the male icon; any other non-empty value selects the female icon,
            // and an empty value hides the icon but keeps its space (INVISIBLE).
            if (info.getGender().equals("1")) {
                img_sex.setImageResource(R.drawable.mine_info_man);
            } else {
                img_sex.setImageResource(R.drawable.mine_info_feman);
            }
        } else {
            img_sex.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(info.getConstellation())) {
            String constellation = "·" + info.getConstellation();
        }

        if (!TextUtils.isEmpty(info.getLocation())) {
            String location = "·" + info.getLocation();
        }


        // Profile-related clicks are wired only after data arrives, so before that tapping the
        // avatar or charm area does nothing.
        tv_shoot.setOnClickListener(this);
        layout_aixin.setOnClickListener(this);
        avatar.setOnClickListener(this);

        tv_shoot.setText(activity.getResources().getString(R.string.popularity_value));

        TextUtils.isEmpty(info.getCard_background());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Uses userInfo, which is assigned only in the profile fetch success callback that
            // also wires this click.
            case R.id.avatar:
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userInfo.getUid());
                bundle.putString("USER_JUMP_TYPE", "0");
                activity.gotoActivity(UserProfileActivity.class, bundle);
                break;
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.layout_aixin:
            case R.id.tv_shoot:
                // Sending love to yourself is blocked, and nothing happens before the profile has
                // loaded.
                if (!isMyself) {
                    if (mUserInfo != null) {
                        SendLoveDialog dialog = new SendLoveDialog(activity, SafeParseUtils.parseInt(mUserInfo.getUid()), mUserInfo.getAvatarLarge());
                        dialog.show();
                    }
                }
                break;

            case R.id.ll_remember:
                cbSelect.setChecked(!cbSelect.isChecked());
                break;
            case R.id.tv_pay_to_play:
                // Saves the remember-choice checkbox state before reporting the choice, so the
                // setting is stored even without a listener.
                SpApi.setPlayTikectTipsAgain(cbSelect.isChecked());

                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_PAY);
                }
                popupWindow.dismiss();
                break;

            // Only clickable while refreshCountDownTime has not disabled the container for the ad
            // cooldown or daily cap.
            case R.id.rl_ad_container:
                // 点击广告
                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_AD);
                }
                popupWindow.dismiss();
                break;

            case R.id.tv_date:
                SpApi.setPlayTikectTipsAgain(cbSelect.isChecked());

                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_PLAY);
                }
                popupWindow.dismiss();
                break;
        }
    }


    /**
     * Decides whether the ad button is usable from the daily ad count and the time since the last
     * recorded ad, after clearing both once a day has passed. Counts 5 or 10 within 7200 seconds
     * start a cooldown; 15 disables it for the day; any other state re-enables it.
     */
    private void refreshCountDownTime() {
        // 判断是否过了一天， 如果过了一天， 要吧次数恢复成 0
        boolean isPassDay = TimeUtils.isPassNDay(PASS_DAY_KEY + AccountManager.newInstance().getLoginUid(), 1);
        if (isPassDay) {
            LogUtils.e("multi_mai", "相距上次时间=过了一天");
            SpApi.setAdTimes(0);
            // Resetting the note time to 0 makes the elapsed time huge, so the cooldown branch
            // cannot trigger after the daily reset.
            SpApi.setAdNoteTime(0);
        }
        // Elapsed seconds since the last ad, treating the stored note time as epoch seconds.
        long nia = System.currentTimeMillis() / 1000 - SpApi.getAdNoteTime();

        LogUtils.i("menkan", "相距上次时间=" + nia + ",当前点击次数=" + SpApi.getAdTimes());
        if ((SpApi.getAdTimes() == 5 || SpApi.getAdTimes() == 10) && nia < 60 * 60 * 2) {
            mRlAdContainer.setClickable(false);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            // Worked example: count 5 and nia 600 gives leftTime 7200 - 600 + 2 = 6602; the first
            // tick shows 6601 as 01:50:01.
            leftTime = (60 * 60 * 2) - nia + 2;
            handler.post(update_thread);

        } else if (SpApi.getAdTimes() == 15) {
            mRlAdContainer.setClickable(false);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            mTvAd.setText(activity.getResources().getString(R.string.maximum_number_of_free));
        } else {
            mRlAdContainer.setClickable(true);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_pay_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_F84033));
            mTvAd.setText(activity.getResources().getString(R.string.free_play_tickets));
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, each zero-padded to two digits.
     * Example: 3725 gives 62 minutes 5 seconds, then 1 hour 2 minutes, so "01:02:05". Hours are
     * not capped, so 100 hours or more prints three digits.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;

        second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String
                .format("%02d", second));
    }

    /**
     * Delivered on the main thread, so it can update the ad button views directly after an ad
     * finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAdFinish(TicketAdFinishEvent event) {
        LogUtils.i("multi_mai", "Bottom 收到刷新事件---广告播放完");
        refreshCountDownTime();
    }

    /**
     * Must be called by the owner when done, since the constructors registered this instance with
     * EventBus and a pending countdown tick would otherwise keep running.
     */
    public void onDestroy() {
        LogUtils.i("multi_mai", "bottomPopWindow,onDestroy=");
        handler.removeCallbacks(update_thread);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin event) {
        try {
            Platform.MsgUserBagChange msg = Platform.MsgUserBagChange.parseFrom(event.getChatData());
            if (msg.hasMagicCoin()) {
                if (magicCount == 0) {
                    magicCount = msg.getMagicCoin();
                    try {
                        updateTicket(activity, 1, 1, new IListener() {
                            @Override
                            public void success() {
                                ToastUtils.showToast(activity.getResources().getString(R.string.ticket_bug_success_get));
                                popupWindow.dismiss();
                            }
                        });
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }


        } catch (InvalidProtocolBufferException e) {
            String errorMessage = e.getMessage();
        }
    }

    /**
     * Static so other screens can buy tickets without a popup. Success calls the listener if it is
     * non-null, while errors only log and toast the server message, so the listener never learns
     * of a failure.
     */
    public static void updateTicket(Activity activity, int bus_type, int count, IListener listener) {
        VoiceRoomManager.newInstance().updateTicket(bus_type, count, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                LogUtils.i("multi_mai", "bottomPop，买券-" + s);
                if (listener != null) {
                    listener.success();
                }

            }

            @Override
            public void onRequestError(int i, String s) {
                LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + s);
                ToastUtils.showToast("" + s);

            }
        });
    }
}
