/*
 * Edits a remark name for the user whose id arrives under "user_id", starting from the "USER_NAME"
 * extra when that is present. A save trims the text and rejects it if empty, then sends it with
 * requestRename behind a progress dialog. Only the success callback closes the page; a failure
 * shows the error and leaves the text in place so the user can try again.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;

/**
 * Remark name for another user ("user_id"), prefilled with "USER_NAME". Saving sends it through
 * requestRename; the profile reloads the user on return.
 */
public class RemarkActivity extends BaseAppActivity implements View.OnClickListener {
    private EditText mEtName;
    private ImageView mIvClose;
    /**
     * Read once in initView and sent unchanged with the rename. If the extra is absent,
     * getStringExtra yields null and that null is what gets sent.
     */
    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    protected void initView() {
        super.initView();
        mUserId = getIntent().getStringExtra("user_id");
        mEtName = findViewById(R.id.et_name);
        mIvClose = findViewById(R.id.iv_close);
        TextView tvRight = findViewById(R.id.tvRight);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.edit);
        tvRight.setText(R.string.save);
        tvRight.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        findViewById(R.id.tvBack).setOnClickListener(this);
        String name = getIntent().getStringExtra("USER_NAME");
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            // Puts the cursor after the prefilled name so typing adds to its end.
            mEtName.setSelection(name.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.iv_close:
                // Clearing only empties the field; nothing is saved until the save button is
                // pressed.
                mEtName.setText("");
                break;
            case R.id.tvRight:
                // Only the save button is guarded against repeat clicks; back and clear act on
                // every tap.
                if (ClickHelper.getInstance().isRepeatClick()) return;
                saveRemark();
                break;
        }
    }

    private void saveRemark() {
        String remark = mEtName.getText().toString().trim();
        // Text made only of spaces trims to empty and is rejected with a toast before any request
        // is sent.
        if (TextUtils.isEmpty(remark)) {
            GameApplication.showToast(getResources().getString(R.string.note_name_cannot_be_empty));
            return;
        }
        showProgressDialog();
        AccountManager.newInstance().requestRename(mUserId, remark, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(getResources().getString(R.string.save_success));
                // The page closes only after a successful save; on failure it stays open with the
                // typed remark kept.
                finish();
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }
}
