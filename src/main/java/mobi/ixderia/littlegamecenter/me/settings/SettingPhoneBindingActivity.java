/*
 * Lets a user link a phone number in two steps: request a verification code for the typed number,
 * then submit that code to bind it. getVerifyCode stores the trimmed number in phoneNumber. On
 * success it starts a one-second Timer that disables the resend view and counts down from 60.
 * doBindingPhone later sends that stored number together with the entered code. A successful bind
 * saves the returned phone value through SpApi, returns RESULT_OK and closes the screen, while
 * codes 405 and 406 show a dialog and clear the code field.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;

/**
 * 手机绑定
 */
public class SettingPhoneBindingActivity extends BaseAppActivity {

    @BindView(R.id.etInputPhoneNumber)
    public EditText etInputPhoneNumber;
    @BindView(R.id.etInputVerifyCode)
    public EditText etInputVerifyCode;
    @BindView(R.id.tvGetVerifyCode)
    public TextView tvGetVerifyCode;
    @BindView(R.id.btnBinding)
    public Button btnBinding;

    // 计时时长
    private int mCountDownTime = 60;

    /**
     * Holds the running countdown so onDestroy can cancel it; the task itself cancels through its
     * own local reference when the count ends.
     */
    private Timer mTimer;

    /**
     * Number captured when a code is requested; binding reuses it, so edits to the phone field
     * after requesting are not sent.
     */
    String phoneNumber;

    @Override
    protected void initView() {
        // Must run before any click handler or field access, since the view fields stay null until
        // binding is done.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_setting_phone_binding;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the background task from posting countdown updates to the views of a
        // destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.tvGetVerifyCode)
    public void onClickGetVerifyCode(View view) {

        getVerifyCode();
    }

    @OnClick(R.id.btnBinding)
    public void onClickBinding(View view) {

        // Only the code is checked here; the phone number comes from phoneNumber, which
        // getVerifyCode sets.
        String verifyCode = etInputVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            GameApplication.showToast(getString(R.string.plz_input_verfify_code));
            return;
        }
        doBindingPhone(verifyCode);
    }

    private void getVerifyCode() {

        phoneNumber = etInputPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            GameApplication.showToast(getString(R.string.plz_input_phone_number));
            return;
        }

        // Both callback branches dismiss this dialog, so it never stays up after a reply.
        showProgressDialog();

        AccountManager.newInstance().requestAuthCode(phoneNumber, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String gameToken) {
                dismissProgressDialog();
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the view clickable for another try.
                countDownGetConfirmCode();
                GameApplication.showToast(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onRequestAuthCodeFailed(String message) {
                dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });
    }

    private void doBindingPhone(String verifyCode) {

        showProgressDialog();

        // The literal "3" is the binding type sent to the server, and the success handler looks
        // for the same type in the returned list; the two trailing strings are passed empty.
        AccountManager.newInstance().bandPhone(phoneNumber, "3", verifyCode, "", "",
                new IBaseRequestCallback<List<BindData>>() {

                    @Override
                    public void onRequestSuccess(List<BindData> bindDataList) {
                        dismissProgressDialog();

                        // Only the first entry whose type is "3" is used; if none matches, the
                        // stored login number stays as it was, but the bind is still reported as a
                        // success.
                        for (BindData bindData : bindDataList) {
                            if ("3".equals(bindData.getType())) {
                                // bind phone
                                SpApi.setLoginPhoneNumber(bindData.getOpen_wid());
                                break;
                            }
                        }

                        Toast.makeText(GameApplication.getsInstance(), getResources().getString(R.string.binding_success), Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the launching screen that the bind went through.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestError(int code, String message) {

                        dismissProgressDialog();

                        // Codes 405 and 406 each show a one-button dialog with their own message
                        // and clear the code field so a fresh code can be typed; any other code
                        // shows a generic failure toast and does not show the server message.
                        if (code == 405) {
                            DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(SettingPhoneBindingActivity.this);
                            builder.setMessage(R.string.binding_repeat);
                            builder.setNegativeButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            etInputVerifyCode.setText("");
                                        }
                                    });
                            builder.create().show();
                        } else if (code == 406) {
                            DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(SettingPhoneBindingActivity.this);
                            builder.setMessage(R.string.binding_same_num);
                            builder.setNegativeButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            etInputVerifyCode.setText("");
                                        }
                                    });
                            builder.create().show();
                        } else {
                            GameApplication.showToast(getResources().getString(R.string.binding_fail));
                        }
                    }
                });
    }

    private void countDownGetConfirmCode() {

        tvGetVerifyCode.setEnabled(false);
        // The final local copy lets the task cancel this exact timer, while mTimer keeps it
        // reachable for onDestroy.
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's background thread, so the counter change and the
                // view updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Worked count: the first tick fires at once and shows 59; after 59 ticks,
                        // about 59 seconds later, the 60th tick reaches 0, re-enables the view and
                        // resets the counter to 60 for the next request.
                        mCountDownTime--;
                        if (mCountDownTime == 0) {
                            timer.cancel();
                            tvGetVerifyCode.setEnabled(true);
                            tvGetVerifyCode.setText(getString(R.string.get_verification_code));
                            tvGetVerifyCode.setTextColor(Color.parseColor("#FFFEC000"));
                            mCountDownTime = 60;
                        } else {
                            tvGetVerifyCode.setText(String.format(Locale.getDefault(), getString(R.string.resend_verification_code), mCountDownTime));
                            tvGetVerifyCode.setTextColor(Color.parseColor("#C8C8C8"));
                        }
                    }
                });
            }
        }, 0, 1000);    // 每隔 1 秒开启 countDownTime
    }
}
