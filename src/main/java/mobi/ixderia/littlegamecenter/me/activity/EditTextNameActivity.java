/*
 * Edits a nickname and hands it back to the caller as the "newText" extra with RESULT_OK.
 * startActivity passes the current name; initView reads it and wires the back, clear and save
 * clicks. initData fills the field and attaches a text watcher, which shows the clear icon and
 * darkens the save label whenever the field holds text, and cuts input beyond 10 characters.
 * Saving is refused only for blank input, and the name is returned even when unchanged.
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
import mobi.ixderia.littlegamecenter.util.UtilHelpers;

/**
 *     <p>文件描述：编辑昵称
 */

public class EditTextNameActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * Text reported by onTextChanged, read in afterTextChanged for the 10-character cap.
     */
    private CharSequence temp;
    /**
     * Starting name; it only sets the initial text and the initial clear-icon state.
     */
    private String mText;
    private int editStart;
    private int editEnd;
    public static final String KEY_TEXT = "text";
    private String getEditText;

    /**
     * RequestCode only reaches startActivityForResult and is not stored in the intent.
     */
    public static void startActivity(Activity activity, String defaultText, int RequestCode) {
        Intent intent = new Intent(activity, EditTextNameActivity.class);
         intent.putExtra(KEY_TEXT, defaultText);
        activity.startActivityForResult(intent, RequestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        mText = getIntent().getStringExtra(KEY_TEXT);
        tvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(getResources().getString(R.string.edit_nickname));
        // With a starting name the clear icon shows at once, but the save label stays grey because
        // the watcher is attached afterwards.
        if (!TextUtils.isEmpty(mText)) {
            mEtName.setText(mText);
            mIvClose.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.GONE);
        }
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the watcher sets this field.
                getEditText = mEtName.getText().toString();
                if (!TextUtils.isEmpty(getEditText)) {
                    mIvClose.setVisibility(View.VISIBLE);
                    tvRight.setTextColor(Color.parseColor("#343434"));
                } else {
                    mIvClose.setVisibility(View.GONE);
                    tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
                }
                editStart = mEtName.getSelectionStart();
                editEnd = mEtName.getSelectionEnd();
                // An 11th character triggers a toast and the removal of the character before the
                // cursor. For example, a selection of 11 to 11 gives delete(10, 11). setText then
                // reruns this watcher on the ten remaining characters, and the cursor moves to the
                // end.
                if (temp.length() > 10) {
                    GameApplication.showToast(getResources().getString(R.string.too_many_words));
                    s.delete(editStart - 1, editEnd);
                    mEtName.setText(s);
                    mEtName.setSelection(mEtName.getText().length());
                }
            }
        });
        mEtName.setSelection(mEtName.getText().length());
    }

    /**
     * 点击屏幕其他的地方软件盘消失
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and every event still goes to super so the touched view
        // handles it.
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
            case R.id.iv_close:
                // Clearing fires the watcher, which hides this icon and greys the save label.
                mEtName.setText("");
                break;
            case R.id.tvRight:
                if (canRenname()) {
                    Intent intent = new Intent();
                    // The returned text is untrimmed, even though canRenname trims before its
                    // check.
                    intent.putExtra("newText", mEtName.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private boolean canRenname() {
        // Whitespace-only names count as empty and keep the screen open with a toast.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            GameApplication.showToast(getResources().getString(R.string.note_name_cannot_be_empty));
            return false;
        }
        return true;
    }
}
