/*
 * Shows the current room's announcement in a popup anchored under a view, either as read-only text
 * or in an edit box with a save button, depending on the isEdit flag passed to showPopouWindow.
 * getChildView binds the views and switches between the two layouts, and getDatas then fetches the
 * announcement through VoiceRoomManager and fills both the text view and the edit box. Pressing
 * save sends the trimmed text; on success it hides the keyboard and dismisses the popup. Both
 * requests read the room id from the activity as a BaseRoomActivity and parse it as an integer.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.EditTextLengthFilter;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

public class RoomNoticeDialog implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    CommonPopupWindow popupWindow;
    View view_shadow;
    View layout_input;
    View layout_notice;
    TextView iv_save;
    TextView tv_notice;
    TextView tv_limit;
    EditText edt;
    PopupWindow.OnDismissListener onDismissListener;
    BaseAppActivity activity;
    boolean isEdit;
    final int MAX_LENGTH=140;

    public RoomNoticeDialog(BaseAppActivity activity) {
        this.activity = activity;
    }

    public void showPopouWindow(final View anchorView, boolean isEdit) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Stored before the popup is built, because getChildView reads it to choose which layout
        // is visible.
        this.isEdit = isEdit;
        View view = LayoutInflater.from(activity).inflate(R.layout.room_notice_view, null, false);

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(this)
                .create();
        // INPUT_METHOD_NEEDED lets the edit box take keyboard input inside the popup. The
        // soft-input flags keep the keyboard from opening on its own and pan the window when it
        // does appear.
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Uses whatever listener is already set, so setOnDismissListener must be called before
        // showing for it to take effect.
        popupWindow.setOnDismissListener(onDismissListener);

        popupWindow.showAsDropDown(anchorView,
                0, 0);
        // Runs after the popup is created, so view_shadow and the other views it touches are
        // already bound.
        getDatas();
        activity.setmPopupWindow(popupWindow);

    }

    private void getDatas() {
        // Outside a room activity there is no room id, so no request is sent and the popup stays
        // empty.
        if (!(activity instanceof BaseRoomActivity)) {
            return;
        }

        // Integer.valueOf throws NumberFormatException if the stored id or type is not numeric.
        int roodId = Integer.valueOf(((BaseRoomActivity) activity).mRoomId);
        int roodType = Integer.valueOf(((BaseRoomActivity) activity).mRoomType);
        activity.showProgressDialog();
        view_shadow.setVisibility(View.GONE);

        VoiceRoomManager.newInstance().getRoomAnnouncement(roodType, roodId, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                activity.dismissProgressDialog();
                tv_notice.setText(""+result);
                edt.setText(result);
                // Places the cursor after the loaded text, so typing appends to it.
                edt.setSelection(edt.getText().toString().length());

                CommonUtils.measureWidthAndHeight(layout_notice);

                //超出236dp展示渐变
                if (layout_notice.getMeasuredHeight() > DensityUtil.dp2px(236)) {
                    layout_notice.getLayoutParams().height = DensityUtil.dp2px(236);
                    // The block is gone in edit mode, so the shadow is shown only in read mode.
                    if (layout_notice.getVisibility() == View.VISIBLE) {
                        view_shadow.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                activity.dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    private void sendNotice() {
        // This method does not check the activity type, so it relies on the dialog being used from
        // a BaseRoomActivity.
        String notice = edt.getText().toString().trim();
        int roodId = Integer.valueOf(((BaseRoomActivity) activity).mRoomId);
        VoiceRoomManager.newInstance().getRoomAnnouncementSend(roodId, notice, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                activity.dismissProgressDialog();
                GameApplication.showToast(activity.getResources().getString(R.string.reelease_success));
                KeyboardUtil.hideKeyboard(edt);
                // Clears the popup's keyboard flag after the keyboard itself is hidden and before
                // dismissing.
                popupWindow.setKeyboardShowIng(false);
                popupWindow.dismiss();
            }

            @Override
            public void onRequestError(int code, String msg) {
                activity.dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        layout_input = view.findViewById(R.id.layout_input);
        layout_notice = view.findViewById(R.id.layout_notice);
        tv_notice = view.findViewById(R.id.tv_notice);
        tv_limit = view.findViewById(R.id.tv_limit);
        iv_save = view.findViewById(R.id.iv_save);

        edt = view.findViewById(R.id.edt);
        view_shadow = view.findViewById(R.id.view_shadow);
        layout_input.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        layout_notice.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        iv_save.setOnClickListener(this);
        // tv_limit shows half of the filter's count over 140, so a count of 20 shows "10/140".
        // Save is enabled only while the count is above zero.
        EditTextLengthFilter editTextLengthFilter = new EditTextLengthFilter(MAX_LENGTH);
        //记得给输入框添加华丽的过滤器
        editTextLengthFilter.setListener(new EditTextLengthFilter.OnEditChangeListener() {
            @Override
            public void onChange(String text,int limits) {
                //输入的时候回回调此处
                tv_limit.setText((limits/2) + "/140");
                iv_save.setEnabled(limits > 0);
            }
        });
        InputFilter[] newFilters = new InputFilter[edt.getFilters().length + 1];
        newFilters[edt.getFilters().length] = editTextLengthFilter;
        //将最后一位初始化为长度过滤器
        edt.setFilters(newFilters);

        // Takes 56 percent of the screen width, truncated; on a 1080 px wide screen that is 604
        // px. Both layouts get this width, so switching modes keeps the same size.
        int w = (int) (DensityUtil.getScreenSizeWidth(activity) * 0.56);

        layout_input.getLayoutParams().width=w;
        layout_notice.getLayoutParams().width=w;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_save){
            sendNotice();
        }
    }
}
