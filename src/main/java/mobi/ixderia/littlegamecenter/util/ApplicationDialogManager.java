/*
 * Shows two kinds of top-of-screen popups over the current activity: a game invite built from a
 * parsed chat notification, and a followed-you prompt built from a fetched user profile.
 * parseMessage stores the sender's avatar, name, uid and game name in fields and posts an
 * ApplicationDialogEvent. showApplicationDialog later reads those fields, so it must run after a
 * parse. Each popup can be swiped up to dismiss and closes itself on a timer, and both kinds share
 * the downY touch field and the countDownTimer slot that holds the latest timer.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.ApplicationDialogEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;

public class ApplicationDialogManager {

    /**
     * Created lazily in getDefault under a double-checked lock, so all callers share one set of
     * popup and parsed-message state.
     */
    private static ApplicationDialogManager defaultInstance;
    /**
     * Non-null only while an invite popup exists; its dismiss listener resets it, and closeWindow
     * acts on this popup alone.
     */
    private PopupWindow mGamePopupWindow;
    private PopupWindow mVoiceFollowWindow;
    /**
     * Filled by parseMessage and read when the invite popup is built and when its accept button
     * opens the chat screen.
     */
    private String userId;
    private String gameName;
    private String userName;
    private String userHead;
    /**
     * Timer of the most recently shown popup of either kind; a dismiss listener clears it only if
     * it still holds that popup's own timer, so closing an older popup leaves a newer popup's
     * timer in place.
     */
    CountDownTimer countDownTimer;
    private View ivFollow, ivIgnore;

    public static ApplicationDialogManager getDefault() {
        if (defaultInstance == null) {
            synchronized (ApplicationDialogManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ApplicationDialogManager();
                }
            }
        }

        return defaultInstance;
    }

    public void parseMessage(byte[] bytes) {
        try {
            // If parsing fails, the exception is printed and the fields keep the values left by
            // the previous message.
            Platform.MsgPlfChatNtf data = Platform.MsgPlfChatNtf.parseFrom(bytes);
            userHead = data.getInfo().getSend().getAvatar();
            userName = data.getInfo().getSend().getName();
            userId = String.valueOf(data.getInfo().getSend().getUid());
            gameName = data.getInfo().getGame().getGameName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even when parsing failed, so a listener that then shows the dialog may display
        // stale or null sender data.
        EventBus.getDefault().post(new ApplicationDialogEvent());
    }

    public void showApplicationDialog(Activity context) {
            showGameInviteDialog(context);
    }

    private void showGameInviteDialog(final Activity context) {
        // Checked first so that no popup window is attached to an activity that is going away.
        if (context.isDestroyed() || context.isFinishing()) {
            // sometimes user quit this activity,that is activity already finished
            return;
        }
        // Any of these stored flags, or either game screen being the top activity, suppresses the
        // invite; each flag defaults to false when absent.
        boolean showGame = SpApi.getBooleanByKey(context, "isGame", false);
        boolean showChat = SpApi.getBooleanByKey(context, "isChatActivity", false);
        boolean showVoice = SpApi.getBooleanByKey(context, "isVoiceActivity", false);
        boolean showDouble = SpApi.getBooleanByKey(context, "isDoubleActivity", false);
        boolean showStar = SpApi.getBooleanByKey(context, "isMoreActivity", false);
        boolean showModel = SpApi.getBooleanByKey(context, "isModelActivity", false);
        final String top = CommonUtils.getTopActivity(GameApplication.getsInstance());
        if (showGame || showChat || showVoice || showDouble || showStar || showModel ||
                "mobi.ixderia.littlegamecenter.game.GameModelSelectActivity".equals(top) ||
                "mobi.ixderia.littlegamecenter.game.ScrollGameActivity".equals(top)) {
//游戏中则不弹出
            return;
        }
        // Dismissing the old invite runs its listener, which nulls the field and cancels its timer
        // before the new window takes its place.
        if (mGamePopupWindow != null && mGamePopupWindow.isShowing()) {
            mGamePopupWindow.dismiss();
        }
        View popView = View.inflate(context, R.layout.popup_top_invite_game, null);
        NetworkImageView ivUserHeadIcon = (NetworkImageView) popView.findViewById(R.id.ivUserHeadIcon);
        TextView tvUserName = (TextView) popView.findViewById(R.id.tv_mine_name);
        TextView tvUserChongzhi = (TextView) popView.findViewById(R.id.tv_mine_num);
        ImageView ivCancel = (ImageView) popView.findViewById(R.id.iv_cancle);
        final TextView ivSure = (TextView) popView.findViewById(R.id.iv_sure);
        ivUserHeadIcon.setImageWithUrl( PictureUtil.getAvatarUrl(userHead));
        tvUserName.setText(userName);
        tvUserChongzhi.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.invite_you_to_play), gameName));
        ivSure.setText(context.getResources().getString(R.string.accept));
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGamePopupWindow != null && mGamePopupWindow.isShowing()) {
                    mGamePopupWindow.dismiss();
                }
            }
        });
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          if (mGamePopupWindow != null && mGamePopupWindow.isShowing()) {
            mGamePopupWindow.dismiss();
          }
          // Opens the chat screen for the inviting user; KEY_TYPE "0" and an empty KEY_PK_ID are
          // fixed values.
          Intent intent = new Intent(GameApplication.getsInstance(), ChatListNewActivity.class);
          intent.putExtra("userId", userId);
          intent.putExtra("userName", userName);
          intent.putExtra("avatar", userHead);
          intent.putExtra("KEY_TYPE", "0");
          intent.putExtra("KEY_PK_ID", "");
          context.startActivity(intent);
            }
        });
        // Swipe up to dismiss: the view follows upward drags only, and on release it closes if
        // dragged past about half its height, otherwise it snaps back.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // downY is a field, not a local, because ACTION_DOWN and the later
                        // ACTION_MOVE events arrive in separate calls.
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        double abs = Math.abs(v.getTranslationY());
                        int measuredHeight = v.getMeasuredHeight();
                        // Example: a measured height of 210 gives a threshold of 100, so a
                        // 120-pixel upward drag dismisses and an 80-pixel drag resets.
                        if (abs > measuredHeight / 2.1) {
                            if (mGamePopupWindow != null)
                                mGamePopupWindow.dismiss();
                        } else {
                            v.setTranslationY(0);
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int my = (int) event.getRawY();
                        int moveY = my - downY;
                        // Downward moves are ignored, so the popup never slides below its resting
                        // position.
                        if (moveY < 0)
                            v.setTranslationY(my - downY);
                }
                // Returning true consumes every touch, so the gesture keeps receiving the MOVE and
                // UP events.
                return true;
            }
        });
        mGamePopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mGamePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        mGamePopupWindow.setBackgroundDrawable(cd);
        mGamePopupWindow.showAtLocation(ivUserHeadIcon, Gravity.TOP, 0, 0);
        mGamePopupWindow.setFocusable(false);
        mGamePopupWindow.update();
        mGamePopupWindow.setOutsideTouchable(false);
        // Closes the invite after 4000 ms; the one-second ticks do nothing.
        final CountDownTimer gameTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long arg0) {


            }

            @Override
            public void onFinish() {
                if (mGamePopupWindow != null && mGamePopupWindow.isShowing()) {
                    mGamePopupWindow.dismiss();
                }
            }
        }.start();
        mGamePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGamePopupWindow = null;
                gameTimer.cancel();
                // By this point mGamePopupWindow is already null, so this onFinish call does not
                // dismiss anything again.
                gameTimer.onFinish();
                if (countDownTimer == gameTimer) {
                    countDownTimer = null;
                }
            }
        });
        // Set last, after the listener is installed, so the slot now refers to this popup's timer.
        countDownTimer = gameTimer;
    }

    /**
     * Shared by the touch listeners of both popups; holds the raw Y of the latest ACTION_DOWN.
     */
    int downY;


    /**
     * Fetches the user's profile, then shows the follow popup on success; a failed fetch shows
     * nothing.
     */
    public void showVoiceFollowDialog(final Activity context, int uid) {
        AccountManager.newInstance().callUserInfoDetail(String.valueOf(uid), new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                // The activity may have finished by the time this callback runs, which the private
                // overload checks.
                showVoiceFollowDialog(context, userInfo.getNickname(),uid,userInfo.getIs_follow(),userInfo.getProfileImageUrl());
            }

            @Override
            public void getUserInfoFailed(String message) {

            }
        });
    }

    private void showVoiceFollowDialog(final Activity context, String userName,int userId,String is_follow,String profileImageUrl) {
        // Unlike the invite, an existing follow popup is dismissed before the activity check, so
        // it closes even when no new one can be shown.
        if (mVoiceFollowWindow != null && mVoiceFollowWindow.isShowing()) {
            mVoiceFollowWindow.dismiss();
        }
        if (context.isFinishing() || context.isDestroyed()) {
            // sometimes user quit this activity,that is activity already finished
            return;
        }
        // Reuses the invite layout and replaces its message and button texts.
        View popView = View.inflate(context, R.layout.popup_top_invite_game, null);
        NetworkImageView ivUserHeadIcon = (NetworkImageView) popView.findViewById(R.id.ivUserHeadIcon);
        TextView tvUserName = (TextView) popView.findViewById(R.id.tv_mine_name);
        TextView tvUserChongzhi = (TextView) popView.findViewById(R.id.tv_mine_num);
        ImageView ivCancel = (ImageView) popView.findViewById(R.id.iv_cancle);
        final TextView ivFollow = (TextView) popView.findViewById(R.id.iv_sure);
        ivUserHeadIcon.setImageWithUrl( PictureUtil.getAvatarUrl(profileImageUrl));
        tvUserName.setText( userName);
        tvUserChongzhi.setText( context.getResources().getString(R.string.i_just_followed_you));
        ivFollow.setText(context.getResources().getString(R.string.follow));
        // When is_follow is "1", both buttons are hidden and the popup stays until it is swiped
        // away or times out.
        if (TextUtils.equals("1",is_follow)){
            ivCancel.setVisibility(View.GONE);
            ivFollow.setVisibility(View.GONE);
        }
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVoiceFollowWindow != null) {
                    mVoiceFollowWindow.dismiss();
                }
            }
        });
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user id with the fixed value "3"; on success both buttons are hidden
                // while the popup stays open, and on failure the returned message is shown as a
                // toast.
                AccountManager.newInstance().removeFollows(String.valueOf(userId), "3", new IAuthCodeCallback() {
                    @Override
                    public void onRequestAuthCodeSuccess(String message) {
                        GameApplication.showToast(context.getResources().getString(R.string.follow_success));
                        ivFollow.setVisibility(View.GONE);
                        ivCancel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRequestAuthCodeFailed(String message) {
                        GameApplication.showToast(message);
                    }
                });

            }
        });
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        double abs = Math.abs(v.getTranslationY());
                        int measuredHeight = v.getMeasuredHeight();
                        if (abs > measuredHeight / 2.1) {
                            if (mVoiceFollowWindow != null && mVoiceFollowWindow.isShowing())
                                mVoiceFollowWindow.dismiss();
                        } else {
                            v.setTranslationY(0);
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int my = (int) event.getRawY();
                        int moveY = my - downY;
                        if (moveY < 0)
                            v.setTranslationY(my - downY);
                }
                return true;
            }
        });
        mVoiceFollowWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mVoiceFollowWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        mVoiceFollowWindow.setBackgroundDrawable(cd);
        mVoiceFollowWindow.showAtLocation(tvUserName, Gravity.TOP, 0, 0);
        mVoiceFollowWindow.setFocusable(false);
        mVoiceFollowWindow.update();
        mVoiceFollowWindow.setOutsideTouchable(false);
        // Stays up for 5000 ms, a second longer than the invite.
        final CountDownTimer followTimer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long arg0) {


            }

            @Override
            public void onFinish() {
                if (mVoiceFollowWindow != null && mVoiceFollowWindow.isShowing()) {
                    mVoiceFollowWindow.dismiss();
                }
            }
        }.start();
        mVoiceFollowWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVoiceFollowWindow = null;
                followTimer.cancel();
                // As with the invite, the field is cleared first, so this forced onFinish does
                // nothing.
                followTimer.onFinish();
                if (countDownTimer == followTimer) {
                    countDownTimer = null;
                }
            }
        });
        countDownTimer = followTimer;
    }


    /**
     * Closes only the invite popup; an open follow popup is left alone.
     */
    public void closeWindow() {
        if (mGamePopupWindow != null && mGamePopupWindow.isShowing()) {
            mGamePopupWindow.dismiss();
        }
    }
}
