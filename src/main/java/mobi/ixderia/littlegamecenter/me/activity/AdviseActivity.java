/*
 * Collects feedback text and sends it through AccountManager.requestFeedback with type "1" and
 * empty strings for the other two arguments. A progress dialog covers the request and is dismissed
 * in both callbacks. The screen closes only on success, so after a failure the typed text stays
 * for another try.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;

/**
 * Feedback: the typed text is sent through requestFeedback (type "1", no target user or room); the
 * screen closes once the server took it.
 */
public class AdviseActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Fixed type sent with every request from this screen.
     */
    private static final String FEEDBACK_TYPE = "1";
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.et_edit_text)
    EditText etEditText;
    @BindView(R.id.iv_close_right)
    ImageView mIvCloseRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_moli_qq)
    TextView tvMoliqq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advise;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must happen before any of the annotated fields are used just below.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.str_mine_advise_ruturn_report);
        tvRight.setText(R.string.commit);
        tvRight.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mIvCloseRight.setOnClickListener(this);
        etEditText.setHint(R.string.please_enter_edit_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.iv_close_right:
                // The close icon on the right only clears the text and keeps the screen open.
                etEditText.setText("");
                break;
            case R.id.tvRight:
                // A repeated tap is dropped, so one press sends at most one request.
                if (ClickHelper.getInstance().isRepeatClick()) return;
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {
        // Trimming first means text made only of whitespace counts as empty and is not sent.
        String content = etEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            GameApplication.showToast(getResources().getString(R.string.please_enter_edit_content));
            return;
        }
        showProgressDialog();
        AccountManager.newInstance().requestFeedback(content, FEEDBACK_TYPE, "", "", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(getResources().getString(R.string.send_success));
                // Finishing happens only after the success toast.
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
