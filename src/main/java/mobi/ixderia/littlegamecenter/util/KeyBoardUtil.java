/*
 * Opens and hides the soft keyboard for an EditText, and shows a full-screen input popup whose
 * send button hands the typed text to a caller callback. showKeybordDialog calls openKeybord when
 * the popup appears and closeKeybord whenever the popup closes, whether by sending or by tapping
 * the content area.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

public class KeyBoardUtil {


    /**
     * 打开键盘
     * @param mEditText 输入框
     * @param mContext 上下文
     */

    public static void openKeybord(EditText mEditText, Context mContext) {
        // The field takes focus first so that showSoftInput can open the keyboard for it.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditText.requestFocus();
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭键盘
     * @param mEditText 输入框
     * @param mContext 上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // A null field does nothing; otherwise the keyboard is hidden through the window token of
        // the field's window.
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     *
     * @param context 上下文
     * @param onCommonKeyboardCallback 键盘回调接口
     */
    public static void showKeybordDialog(Activity context, OnCommonKeyboardCallback onCommonKeyboardCallback) {
        // The popup fills the screen and is focusable so the EditText inside can take input; it is
        // anchored at the bottom of the activity's decor view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_key_board, null);
        PopupWindow mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.common_game_pp_background_new)));
        mPopupWindow.setFocusable(true);
        // Each setSoftInputMode call replaces the previous mode, so the later
        // SOFT_INPUT_ADJUST_RESIZE is the one in effect.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置window的软键盘不挡住布局
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        EditText etInputPhoneNumber = view.findViewById(R.id.etInputPhoneNumber);
        RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        RelativeLayout rlKeyboard = view.findViewById(R.id.rl_keyboard);
        ImageView ivLine = view.findViewById(R.id.iv_line);
        TextView ivSend = view.findViewById(R.id.iv_send);

        // The keyboard is requested after the popup is shown, so the field is already in the popup
        // window when it takes focus.
        openKeybord(etInputPhoneNumber, context);
        etInputPhoneNumber.setEnabled(true);
        etInputPhoneNumber.setFocusable(true);
        etInputPhoneNumber.setFocusableInTouchMode(true);  //初始化焦点
        etInputPhoneNumber.requestFocus();//获取焦点 光标出现
        rlContent.setVisibility(View.VISIBLE);
        // The callback fires once at open with empty text, before any input; callers get "" both
        // here and when the user sends an empty field.
        onCommonKeyboardCallback.onSend("", rlContent);
        // Tapping the content area closes without sending: the keyboard is hidden, the popup is
        // dismissed if still showing, and the content is hidden.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeybord(etInputPhoneNumber, context);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                rlContent.setVisibility(View.GONE);
            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the field is cleared; otherwise the callback would
                // receive an empty string.
                onCommonKeyboardCallback.onSend(etInputPhoneNumber.getText().toString(), rlContent);
                etInputPhoneNumber.setText("");
                closeKeybord(etInputPhoneNumber, context);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                rlContent.setVisibility(View.GONE);
            }
        });
        mPopupWindow.update();
    }
    /**
     * Receives the entered text together with the content layout, which the popup hides after a
     * send.
     */
    public interface OnCommonKeyboardCallback {
        public void onSend(String text, RelativeLayout rlContent);

    }
}
