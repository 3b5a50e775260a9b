/*
 * Static bridge that the Cocos game calls for its launch data and for native UI over the game: a
 * chat keyboard and full-screen pop-ups built in code. Both dialog methods build their button row
 * with button() and lay it out with show(). Each then passes its PopupWindow to onPopupWindow once
 * the window is showing. A dialog closes itself only on its continue or cancel button; the
 * positive choice hands the still-open window to the callback.
 */
package mobi.ixderia.littlegamecenter.cocos.api;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.util.KeyBoardUtil;

/**
 * What the Cocos game asks of the app: the launch data (GAME_DATA JSON, set by whoever starts
 * CocosAcvity and read by the game through GetGameData) and the keyboard, exit and common pop-ups.
 */
public class DataApi {
    /**
     * Static, so the last value set stays for later game launches until it is replaced; it starts
     * as an empty string, not null.
     */
    private static String gameData = "";

    public static void setGameData(String data) {
        gameData = data;
    }

    public static String getGameData() {
        return gameData;
    }

    /**
     * The chat keyboard over the game; a non-empty text goes to onSend.
     */
    public static void showGameKeybordDialog(CocosAcvity activity, final OnCommonKeyboardCallback callback) {
        KeyBoardUtil.showKeybordDialog(activity, new KeyBoardUtil.OnCommonKeyboardCallback() {
            @Override
            public void onSend(String text, RelativeLayout rlContent) {
                // Null or empty text is dropped here, so the game's onSend never receives a blank
                // message.
                if (!TextUtils.isEmpty(text)) {
                    callback.onSend(text);
                }
            }
        });
    }

    /**
     * "Exit the game?": exit calls onFinish with the pop-up (the game then closes it), continue
     * closes it and calls onGoOn.
     */
    public static void showGameExitDialog(CocosAcvity activity, final OnExitCallback callback) {
        final PopupWindow popupWindow = new PopupWindow(activity);
        LinearLayout buttons = new LinearLayout(activity);
        TextView exit = button(activity, activity.getString(R.string.exit));
        TextView goOn = button(activity, activity.getString(R.string.think_again));
        // Think-again is added first, so it sits left of exit.
        buttons.addView(goOn);
        buttons.addView(exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFinish(popupWindow);
            }
        });
        goOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callback.onGoOn();
            }
        });
        show(activity, popupWindow, activity.getString(R.string.exit_game_room_tips), null, buttons);
        // Called after showAtLocation, so the callback gets a window that is already showing.
        callback.onPopupWindow(popupWindow);
    }

    /**
     * A pop-up with the game's title, text and buttons; the answer goes back with level as its type.
     * An empty cancelStr shows only the OK button.
     */
    public static void showGameCommonDialog(CocosAcvity activity, final String level, String title, String content,
                                            String okTitle, String cancelStr, final OnCommonCallback callback) {
        final PopupWindow popupWindow = new PopupWindow(activity);
        LinearLayout buttons = new LinearLayout(activity);
        // Null counts as empty too, and the lone OK button then takes the full row width.
        if (!TextUtils.isEmpty(cancelStr)) {
            TextView no = button(activity, cancelStr);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    callback.onNo(level);
                }
            });
            buttons.addView(no);
        }
        // A null or empty okTitle falls back to the app's OK string.
        TextView yes = button(activity, TextUtils.isEmpty(okTitle) ? activity.getString(R.string.ok) : okTitle);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the exit button, yes leaves the pop-up open and passes it on, while no
                // closes it before reporting.
                callback.onYes(level, popupWindow);
            }
        });
        buttons.addView(yes);
        show(activity, popupWindow, title, content, buttons);
        callback.onPopupWindow(popupWindow);
    }

    private static TextView button(CocosAcvity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels: on a density-3 screen, 12 * 3 = 36 px on every side.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 makes the buttons split the row evenly, so two buttons each take
        // half.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private static void show(CocosAcvity activity, PopupWindow popupWindow, String title, String content, View buttons) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // A null or empty title or content adds no line, so the exit dialog shows only its title
        // above the buttons.
        for (String text : new String[]{title, content}) {
            if (!TextUtils.isEmpty(text)) {
                TextView tv = new TextView(activity);
                tv.setText(text);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                layout.addView(tv);
            }
        }
        layout.addView(buttons);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB black at alpha 0x99 (153 of 255) dims the game behind the full-screen window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // With a background drawable set, focus lets the back key dismiss the window without
        // calling onGoOn or onNo.
        popupWindow.setFocusable(true);
        // Anchored to the activity's decor view, so the activity window must already be attached
        // when a dialog is shown.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface OnCommonKeyboardCallback {
        void onSend(String text);
    }

    public interface OnExitCallback {
        void onFinish(PopupWindow popupWindow);

        void onGoOn();

        void onPopupWindow(PopupWindow popupWindow);
    }

    /**
     * type is the level passed to showGameCommonDialog, which lets one callback tell several
     * pop-ups apart.
     */
    public interface OnCommonCallback {
        void onYes(String type, PopupWindow popupWindow);

        void onNo(String type);

        void onPopupWindow(PopupWindow popupWindow);
    }
}
