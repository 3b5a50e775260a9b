/*
 * Shows a single-field text editor and returns the entered text to the calling activity under the
 * extra "newText". startActivity packs the initial text, title, display length and request code
 * into the intent. initView reads them and wires the clicks, and initData fills the field and
 * picks a mode: general, or announcement mode for request code 5, which adds a live character
 * counter. A text watcher keeps the clear icon, save colour and counter in step with the field and
 * trims overlong input. Saving either returns the text at once or, in announcement mode, first
 * posts it through HonorManager.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UtilHelpers;

public class EditTextActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.et_edit_text)
    EditText etEditText;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.iv_close_right)
    ImageView mIvCloseRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * Initial text from the intent; saving sets no result when the edited text still equals it.
     */
    private String mText;
    /**
     * Latest text reported by onTextChanged, read again in afterTextChanged for the length caps.
     */
    private CharSequence temp;
    private int editStart;
    private int editEnd;
    public static final String KEY_TEXT = "text";
    public static final String KEY_TITLE_TEXT = "title_text";
    public static final String KEY_MAX_LENGTH = "max_length";
    /**
     * Intent key for the request code, which initView reads back to choose the mode.
     */
    public static final String KEY_REQUEST_CODE = "0";
    private String titleText;
    /**
     * Only shown as the second number of the counter; the caps the watcher enforces are the fixed
     * 40 and 30.
     */
    private int mMaxLength;
    private int mCountBefore;
    private int requestCode;
    @BindView(R.id.tv_text_num)
    TextView mTextNum;
    /**
     * Request code for announcement mode: the counter is shown, the clear icon stays hidden, a
     * 30-character cap applies, and saving posts to the server.
     */
    public static final int REQUEST_CODE_EDIT = 5;

    public static void startActivity(Activity activity, String title, String defaultText, int maxLength, int requestCode) {
        Intent intent = new Intent(activity, EditTextActivity.class);
        intent.putExtra(KEY_TEXT, defaultText);
        intent.putExtra(KEY_TITLE_TEXT, title);
        intent.putExtra(KEY_MAX_LENGTH, maxLength);
        // The request code is sent twice: as the code for onActivityResult and as an extra,
        // because the opened activity cannot otherwise learn which code started it.
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_write;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        mText = getIntent().getStringExtra(KEY_TEXT);
        titleText = getIntent().getStringExtra(KEY_TITLE_TEXT);
        // Missing extras fall back to 0, which selects general mode and a counter maximum of 0.
        mMaxLength = getIntent().getIntExtra(KEY_MAX_LENGTH, 0);
        requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        tvBack.setOnClickListener(this);
        mIvCloseRight.setOnClickListener(this);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        // Save starts grey; the watcher darkens it once the field holds text.
        tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty or missing title falls back to the generic editor title.
        mTvTitle.setText(TextUtils.isEmpty(titleText) ? getResources().getString(R.string.data_editor) : titleText);
        if (!TextUtils.isEmpty(mText)) {
            etEditText.setText(mText);
            // Announcement mode hides the clear icon and shows the counter. For example, a
            // 12-character default with maxLength 30 formats 12 and 30 into honor_edit_num.
            if (requestCode == REQUEST_CODE_EDIT) {
                mIvCloseRight.setVisibility(View.GONE);
                etEditText.setHint(getString(R.string.honor_fighting_annocement_hint));
                mTextNum.setVisibility(View.VISIBLE);
                mTextNum.setText(getResources().getString(R.string.honor_edit_num, etEditText.getText().length(), mMaxLength));
            } else {
                mIvCloseRight.setVisibility(View.VISIBLE);
                mTextNum.setVisibility(View.GONE);
            }
        } else {
            if (requestCode == REQUEST_CODE_EDIT) {
                etEditText.setHint(getString(R.string.honor_fighting_annocement_hint));
                mTextNum.setVisibility(View.VISIBLE);
                mTextNum.setText(getResources().getString(R.string.honor_edit_num, 0, mMaxLength));
            } else {
                etEditText.setHint(getResources().getString(R.string.nteresting_people_have_signatures));
                mTextNum.setVisibility(View.GONE);
            }
            // Both empty-start modes use the lighter hint colour and start without a clear icon.
            etEditText.setHintTextColor(getResources().getColor(R.color.color_BEBCC9));
            mIvCloseRight.setVisibility(View.GONE);
        }
        // The watcher is attached after the default text is set, so filling the field above does
        // not trigger it and the save label stays grey until the first edit.
        etEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                if (requestCode == REQUEST_CODE_EDIT) {
                    // The counter follows each change in announcement mode only.
                    mTextNum.setText(getResources().getString(R.string.honor_edit_num, temp.length(), mMaxLength));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etEditText.getText().toString())) {
                    mIvCloseRight.setVisibility(View.VISIBLE);
                    tvRight.setTextColor(Color.parseColor("#343434"));
                } else {
                    mIvCloseRight.setVisibility(View.GONE);
                    tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
                }
                // Announcement mode overrides the choice above and keeps the clear icon hidden.
                if (requestCode == REQUEST_CODE_EDIT) {
                    mIvCloseRight.setVisibility(View.GONE);
                }
                editStart = etEditText.getSelectionStart();
                editEnd = etEditText.getSelectionEnd();
                // Beyond 40 characters, the character just before the cursor is removed. Typing a
                // 41st character at the end gives a selection of 41 to 41, so delete(40, 41) drops
                // it. setText then runs this watcher again on the shortened text, and the cursor
                // moves to the end.
                if (temp.length() > 40) {
                    GameApplication.showToast(getResources().getString(R.string.too_many_words));
                    s.delete(editStart - 1, editEnd);
                    etEditText.setText(s);
                    etEditText.setSelection(etEditText.getText().length());
                }
                // In announcement mode the tighter 30-character cap also applies, with the same
                // removal.
                if (requestCode == REQUEST_CODE_EDIT) {
                    if (temp.length() > 30) {
                        GameApplication.showToast(getResources().getString(R.string.too_many_words));
                        s.delete(editStart - 1, editEnd);
                        etEditText.setText(s);
                        etEditText.setSelection(etEditText.getText().length());
                    }
                }

            }
        });
        // Places the cursor after any default text.
        etEditText.setSelection(etEditText.getText().length());
    }

    /**
     * 点击屏幕其他的地方软件盘消失
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked, and the event is always passed to super so
        // views still receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UtilHelpers.isShouldHideInput(v, event)) {
                UtilHelpers.hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.iv_close_right:
                etEditText.setText("");
                break;
            case R.id.tvRight:
                String text = etEditText.getText().toString();
                // Empty text only shows a toast and keeps the editor open.
                if (!TextUtils.isEmpty(text)) {
                    // Unchanged text finishes without calling setResult, so the caller receives
                    // the default cancelled result.
                    if (!text.equals(mText)) {
                        Intent intent = new Intent();
                        intent.putExtra("newText", text);
                        setResult(Activity.RESULT_OK, intent);
                        // In announcement mode the result is set but the screen stays open until
                        // the server accepts the post; the return skips the finish below.
                        if (requestCode == REQUEST_CODE_EDIT) {
                            postMyAnnocement(text);
                            return;
                        }
                    }
                    finish();
                } else {
                    GameApplication.showToast(getResources().getString(R.string.please_enter_edit_content));
                }
                break;
        }
    }

    public static final String FIELD_TEXT_FLAG = "text_flag";
    public static final String FIELD_VOICE_FLAG_URL = "voice_flag_url";
    public static final String FIELD_VOICE_UPDATE_ID = "voice_update_id";

    /**
     * 上传宣言
     */
    private void postMyAnnocement(String content) {
        // On success the activity finishes and delivers the RESULT_OK that onClick set. On error
        // only the server message is shown, so the editor stays open and the user can save again.
        HonorManager.newInstance().postMyFightingAnnocement(FIELD_TEXT_FLAG, content, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                LogUtils.i("honor_", "postMyAnnocement=" + result);
                finish();
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.i("honor_", "postMyAnnocement=onRequestError=" + message);
                ToastUtils.showToast(message);
            }
        });
    }

    private boolean checkUserName() {
        String name = etEditText.getText().toString().trim();
        int length = 0;
        length = name.getBytes().length;
        if (requestCode == 1) {
            if (length > 30) {
                GameApplication.showToast(getResources().getString(R.string.name_cannot_be_more_than_10));
                return false;
            }
        } else {
            if (length > 90) {
                GameApplication.showToast(getResources().getString(R.string.name_cannot_be_more_than_30));
                return false;
            }
        }
        return true;
    }
}
