/*
 * Shows a player card over the current activity once a user lookup succeeds. getInfoData asks
 * AccountManager for the user's details, and on success show builds the card in code and opens it
 * in a dialog. The open dialog sits in a static field shared by every instance, so show and
 * dismissDialog always act on the same single card, whichever instance opened it.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

/**
 * User card shown over a running game when the game asks for a player's info: avatar, name, id
 * and signature. Only one card is open at a time; dismissDialog closes it (e.g. when the game
 * ends).
 */
public class DialogGameUtils {

    /**
     * Static so that dismissDialog, which has no instance, can reach it; null when no card has
     * been opened since the last dismiss.
     */
    private static Dialog sDialog;
    private final Activity mActivity;

    public DialogGameUtils(Activity activity) {
        mActivity = activity;
    }

    public static void dismissDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // Cleared even when the dialog is no longer showing, so a card closed by a touch outside
        // is dropped here too.
        sDialog = null;
    }

    /**
     * Loads the user's details and shows the card; a failed load is toasted.
     */
    public void getInfoData(Activity activity, String userId) {
        AccountManager.newInstance().callUserInfoDetail(userId, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                // A finishing activity can no longer show a dialog, so late answers are dropped; a
                // null user also shows nothing.
                if (userInfo != null && !activity.isFinishing()) {
                    show(userInfo);
                }
            }

            @Override
            public void getUserInfoFailed(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void show(UserInfo userInfo) {
        // Closes any card still open before building the new one, so at most one is on screen.
        dismissDialog();
        float density = mActivity.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(mActivity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sizes are dp turned into pixels by hand and truncated; at density 3 this padding is 60
        // px and the avatar below is 192 px square.
        int pad = (int) (20 * density);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        card.setBackground(bg);
        ImageView avatar = new ImageView(mActivity);
        int size = (int) (64 * density);
        card.addView(avatar, new LinearLayout.LayoutParams(size, size));
        Glide.with(mActivity).load(userInfo.getProfileImageUrl()).apply(RequestOptions.circleCropTransform()).into(avatar);
        card.addView(line(userInfo.getNickname(), 17, Color.BLACK));
        card.addView(line("ID: " + userInfo.getUid(), 13, Color.GRAY));
        card.addView(line(userInfo.getFeatureSignature(), 13, Color.DKGRAY));
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(card);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves the card's rounded white drawable as the only
            // visible frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Stored before show, so a dismissDialog call from elsewhere can close this card.
        sDialog = dialog;
        dialog.show();
    }

    private TextView line(String text, int sizeSp, int color) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, (int) (6 * mActivity.getResources().getDisplayMetrics().density), 0, 0);
        return tv;
    }
}
