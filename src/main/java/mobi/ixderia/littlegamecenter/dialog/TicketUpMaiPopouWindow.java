/*
 * Shows a centred popup where the user chooses how to take a mic slot: spend an existing ticket,
 * or, when `ticketCount` is zero, pay a magic coin or watch an ad. The choice reaches the
 * `ITicketDialogListener` as one of the `TICKET_TYPE_` strings, and then the popup closes. Ad use
 * is tracked in `SpApi`: the ad count and the last ad time reset once a day. At counts of 5 and 10
 * the ad button is greyed for two hours while a `Handler` ticks a countdown every second, and at
 * 15 it stays disabled. Construction registers the object on `EventBus`. After that, ad-finished
 * events refresh the ad state, and magic-coin bag changes trigger a ticket purchase.
 * `showPopouWindow` builds the window, and `getChildView` binds its views and calls `initUi`.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.TicketAdFinishEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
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
 * Acts both as the click listener for the popup's views and as the `ViewInterface` handed to the
 * `CommonPopupWindow` builder.
 */
public class TicketUpMaiPopouWindow implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    CommonPopupWindow popupWindow;
    BaseAppActivity activity;
    String uid;

    PopupWindow.OnDismissListener dismissListener;

    TextView tv_title;
    TextView tv_subtitle;
    View layout_aixin;
    TextView tv_aixin;
    View tv_name;
    View layout_gift;
    TextView tv_shoot;
    ImageView iv_headframe;
    ImageView avatar;
    ImageView img_headwear;


    UserInfo userInfo;
    ImageView mIvClose;
    View layout_content;
    private int mRoomId;
    private UserInfo mUserInfo;
    CheckBox cbSelect;
    LinearLayout mLlRemember;
    /**
     * Set on each `showPopouWindow` call by comparing the logged-in uid with `uid`. It blocks the
     * send-love dialog for one's own profile.
     */
    boolean isMyself = false;
    boolean isHost = false;
    private int mGiftScene = 3;
    /**
     * Prefix that `refreshCountDownTime` joins with the login uid, so each account keeps its own
     * daily reset marker.
     */
    private static final String PASS_DAY_KEY = "pass_day_key";
    TextView mTvMagicCoin;
    TextView mTvDate;
    TextView mTvPay;
    TextView mTvAd;
    RelativeLayout mRlAdContainer;
    ImageView mIvVidio;
    /**
     * `onClick` passes `AD`, `PLAY` or `PAY` to `listener.setOnCliceSure`, telling the caller
     * which path the user took.
     */
    public static final String TICKET_TYPE_AD = "ticket_type_ad";
    public static final String TICKET_TYPE_PLAY = "ticket_type_play";
    public static final String TICKET_TYPE_PAY = "ticket_type_pay";
    public static final String TICKET_TYPE_PAY_TO_PLAY = "ticket_type_pay_to_play";
    private boolean isUpMai;
    /**
     * Zero selects the pay/ad layout in `initUi`; any other value shows the use-ticket button and
     * the remember checkbox.
     */
    private long ticketCount;
    /**
     * Shown as the user's coin count. `onMagicCoinEvent` overwrites it and acts only while it is
     * still zero.
     */
    private long magicCount;

    private ITicketDialogListener listener;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object. `update_thread` writes to views, so that thread must be the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Remaining cooldown in seconds. `refreshCountDownTime` always overwrites it before posting
     * `update_thread`, so the starting value is never shown.
     */
    private long leftTime = 4200;//剩余的时间
    Runnable update_thread = new Runnable() {

        // Decrements first and then displays. For example, `leftTime` 3 shows 00:00:02 and
        // re-posts after 1000 ms, then 00:00:01, and on the next run it reaches 0 and stops.
        public void run() {
            leftTime--;
            LogUtils.e("daojishi", "leftTime=" + leftTime);
            if (leftTime > 0) {
                String leftTimeStr = formatLongToTimeStr(leftTime);
                mTvAd.setText(leftTimeStr + activity.getResources().getString(R.string.then_continue_to_be_free));
                handler.postDelayed(this, 1000);
            } else {
                // The end of the countdown goes through `handlerStop`, which clears the timer and
                // re-evaluates the ad state instead of leaving the countdown text in place.
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);
            }
        }
    };

    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
                // With the cooldown over, this recomputes from `SpApi` and normally re-enables the
                // ad button or shows the daily maximum.
                refreshCountDownTime();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Leaves `ticketCount`, `magicCount` and `listener` unset, so `initUi` shows the pay/ad layout
     * and button clicks only dismiss the popup.
     */
    public TicketUpMaiPopouWindow(BaseAppActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    public TicketUpMaiPopouWindow(BaseAppActivity activity, boolean isUpMai, String uid, long ticketCount, long magicCount, ITicketDialogListener iTicketDialogListener) {
        this.listener = iTicketDialogListener;
        this.isUpMai = isUpMai;
        this.ticketCount = ticketCount;
        this.magicCount = magicCount;
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    /**
     * Splits seconds into hours, minutes and seconds, each zero-padded to two digits. For example,
     * 3725 gives 01:02:05. Hours are not wrapped at 24.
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
        String strtime = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
        return strtime;

    }

    private void initRoomId() {
        EventBus.getDefault().register(this);
        if (activity instanceof VoiceDoubleRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceDoubleRoomActivity) activity).getmRoomId());
        } else if (activity instanceof VoiceRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceRoomActivity) activity).getmRoomId());
            // Only `VoiceRoomActivity` reports host status; in any other activity `isHost` stays
            // false.
            isHost = ((VoiceRoomActivity) activity).isHost();
        }

    }

    public void setGiftScene(int scene_type) {
        this.mGiftScene = scene_type;
    }

    public void setRoomId(int roomId) {
        this.mRoomId = roomId;
    }

    public void showPopouWindow(View parentView) {
        // Returns early so repeated taps do not stack a second popup over one that is still
        // showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View c = LayoutInflater.from(activity).inflate(R.layout.popou_ticket_view, null, false);
        if (AccountManager.newInstance().getLoginUser().getUid().equals(uid)) {
            isMyself = true;
        } else {
            isMyself = false;
        }
        // Passing `this` as the view listener makes the window call back `getChildView` to bind
        // the inflated layout.
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(c)
                .setOutsideTouchable(true)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(this)
                .create();
        // Dismissing stops the countdown, then notifies any dismiss listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // Hands the window to the activity so the activity also holds a reference to the open
        // popup.
        activity.setmPopupWindow(popupWindow);
    }

    /**
     * The listener is notified whenever the popup is dismissed.
     */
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
        avatar = view.findViewById(R.id.avatar);
        img_headwear = view.findViewById(R.id.img_headwear);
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

        // Only these six views route to `onClick` from here.
        mLlRemember.setOnClickListener(this);
        cbSelect.setOnClickListener(this);
        mTvDate.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mRlAdContainer.setOnClickListener(this);
        // A tap on the root, outside the content, dismisses the popup like tapping outside the
        // window.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Consume clicks on the content so they don't dismiss the popup
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Runs last because it reads and styles the views found above.
        initUi();
    }

    private void initUi() {
        // No ticket: offer paying or watching an ad, and hide the magic-coin line when the balance
        // is zero. Otherwise offer using the ticket with a "remember" option.
        if (ticketCount == 0) {
            mTvMagicCoin.setVisibility(View.VISIBLE);
            mTvPay.setVisibility(View.VISIBLE);
            mRlAdContainer.setVisibility(View.VISIBLE);
            mTvDate.setVisibility(View.GONE);
            mLlRemember.setVisibility(View.GONE);
            if (magicCount == 0) {
                mTvMagicCoin.setVisibility(View.GONE);
            } else {
                mTvMagicCoin.setText(activity.getResources().getString(R.string.ticket_num, (int) magicCount));
            }
            tv_subtitle.setText(activity.getResources().getString(R.string.wait_for_them));
        } else {
            mTvMagicCoin.setVisibility(View.GONE);
            mTvPay.setVisibility(View.GONE);
            mRlAdContainer.setVisibility(View.GONE);
            mTvDate.setVisibility(View.VISIBLE);
            mLlRemember.setVisibility(View.VISIBLE);
            tv_subtitle.setText(activity.getResources().getString(R.string.consumption_to_link));

        }
        mTvAd.setText(activity.getResources().getString(R.string.free_on_wheat));
        mTvPay.setText(activity.getResources().getString(R.string.Pay_one_magic_coin_on_the_mic));
        tv_title.setText(activity.getResources().getString(R.string.date_on_wheat));
        mTvMagicCoin.setText(activity.getResources().getString(R.string.ticket_num, (int) magicCount));
        // Applies the ad cooldown or daily-limit state on top of the default texts set above.
        refreshCountDownTime();

    }

    private void refreshCountDownTime() {
        // If a day has passed since the recorded time, the ad count and ad time return to zero, so
        // limits and cooldowns apply per day.
        boolean isPassDay = TimeUtils.isPassNDay(PASS_DAY_KEY + AccountManager.newInstance().getLoginUid(), 1);// 表示上次记录的时候，距离现在过了一天
        if (isPassDay) {
            LogUtils.e("multi_mai", "相距上次时间=过了一天");
            SpApi.setAdTimes(0);
            SpApi.setAdNoteTime(0);
        }
        // Seconds, to match the stored ad time and the two-hour threshold.
        long currentTime = System.currentTimeMillis() / 1000;
        long adTime = SpApi.getAdNoteTime();
        long disTime = currentTime - adTime;
        LogUtils.i("menkan", "相距上次时间=" + disTime + ",当前点击次数=" + SpApi.getAdTimes());
        // The 5th and 10th ads each start a two-hour cooldown measured from the stored ad time.
        // Outside that window the checks below decide.
        if (SpApi.getAdTimes() == 5 || SpApi.getAdTimes() == 10) {
            if (disTime < 2 * 60 * 60) {// 在二小时之内，应显示免费上麦(倒计时)
                mRlAdContainer.setClickable(false);
                mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
                mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
                mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);
                mTvPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
                // Worked example: the ad was 1800 s ago, so `leftTime` = 7200 − 1800 + 2 = 5402,
                // and the first tick shows 01:30:01. The extra two seconds mean the refresh at the
                // end sees `disTime` past 7200 and falls through instead of restarting the
                // countdown.
                leftTime = 2 * 60 * 60 - disTime + 2;
                // Removing any queued run before posting keeps a repeated refresh from running two
                // chains that would count down twice as fast.
                handler.removeCallbacks(update_thread);
                handler.post(update_thread);
                // Returns so the enabled styling below does not overwrite the grey cooldown state.
                return;
            }
        }

        // At 15 ads the ad button stays disabled for the rest of the day. Any other count,
        // including 5 or 10 once the cooldown has passed, re-enables it.
        if (SpApi.getAdTimes() == 15) {
            mRlAdContainer.setClickable(false);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            mTvAd.setText(activity.getResources().getString(R.string.maximum_number_of_free));
        } else {
            mRlAdContainer.setClickable(true);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_bg);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_pay_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_F84033));
            mTvAd.setText(activity.getResources().getString(R.string.free_on_wheat));
        }
    }

    @Override
    public void onClick(View v) {
        // Each action button notifies the listener and then dismisses. The dismiss listener also
        // stops any running countdown.
        switch (v.getId()) {
            case R.id.avatar:
                Bundle arg = new Bundle();
                arg.putString("user_id", userInfo.getUid());
                arg.putString("USER_JUMP_TYPE", "0");
                activity.gotoActivity(UserProfileActivity.class, arg);
                break;
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_shoot:
            case R.id.layout_aixin:
                if (!isMyself && (null != mUserInfo)) {
                    SendLoveDialog sendLoveDialog = new SendLoveDialog(activity, SafeParseUtils.parseInt(mUserInfo.getUid()), mUserInfo.getAvatarLarge());
                    sendLoveDialog.show();
                }
                break;
            case R.id.ll_remember:
                // Lets a tap anywhere on the remember row toggle the checkbox.
                cbSelect.setChecked(!cbSelect.isChecked());
                break;
            case R.id.cbSelect:
                // The checkbox toggles itself, so nothing more is needed here.
                break;
            case R.id.tv_pay_to_play:
                // The remember choice is saved before notifying, so the caller can read it when
                // handling the choice.
                SpApi.setTikectTipsAgain(cbSelect.isChecked());
                if (listener != null) {
                    listener.setOnCliceSure(TicketUpMaiPopouWindow.TICKET_TYPE_PAY);
                }
                popupWindow.dismiss();
                break;
            // The ad path notifies without saving the remember checkbox, which is hidden in this
            // layout anyway.
            case R.id.rl_ad_container:
                if (listener != null) {
                    listener.setOnCliceSure(TicketUpMaiPopouWindow.TICKET_TYPE_AD);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_date:
                SpApi.setTikectTipsAgain(cbSelect.isChecked());
                if (listener != null) {
                    listener.setOnCliceSure(TicketUpMaiPopouWindow.TICKET_TYPE_PLAY);
                }
                popupWindow.dismiss();
                break;

            default:
                break;
        }
    }

    ;

    /**
     * Delivered on the main thread because `refreshCountDownTime` changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAdFinish(TicketAdFinishEvent event) {
        //广播接收到则刷新
        LogUtils.i("multi_mai", "Bottom 收到刷新事件---广告播放完");
        refreshCountDownTime();
    }

    /**
     * Parses the bag change from the event's chat data. A parse failure is swallowed and the event
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin eventCoin) {
        try {
            Platform.MsgUserBagChange coin = Platform.MsgUserBagChange.parseFrom(eventCoin.getChatData());
            // Acts only on the first coin update seen while the balance was zero. Setting
            // `magicCount` before the request keeps later events from buying again.
            if (coin.hasMagicCoin()&&magicCount==0) {
                magicCount = coin.getMagicCoin();
                try {
                    // Buys one ticket with type 1. On success it shows a toast and closes the
                    // popup.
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
        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }
    }

    /**
     * Forwards to `VoiceRoomManager`. Success calls `listener.success()` when a listener is given;
     * an error shows the server's message as a toast and does not call the listener.
     */
    public static void updateTicket(Activity activity, int type, int ticket, IListener listener) {
        VoiceRoomManager.newInstance().updateTicket(type, ticket, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String string) {
                LogUtils.i("multi_mai", "bottomPop，买券-" + string);
                if (listener != null) {
                    listener.success();
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + errorMsg);
                ToastUtils.showToast("" + errorMsg);
            }
        });
    }

}
