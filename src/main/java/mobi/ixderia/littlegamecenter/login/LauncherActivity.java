/*
 * Start screen that finishes at once unless it is the root of its task. Otherwise it asks for
 * storage, camera and phone-state permissions, then shows a privacy-consent dialog unless consent
 * was saved on an earlier launch. After consent, a message posted through a handler that holds the
 * activity weakly moves on to the home screen. For a user who is not logged in, it also starts an
 * asynchronous fetch of the server index time, whose result goes to shared preferences. Declining
 * consent opens a second dialog whose button reopens the first, so the flow goes on only after
 * agreement. A visitor-login routine and a full-screen helper sit alongside.
 */
package mobi.ixderia.littlegamecenter.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.DialogUtils;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 */
public class LauncherActivity extends AppCompatActivity {
    /**
     * Message code that MyHandler reacts to by calling gotoNextActivity; other codes are ignored.
     */
    public static final int MESSAGE_CHECK_TO_NEXT_STEP = 0x0002;
    private static final String TAG = "LauncherActivity";
    private MyHandler mHandler;
    /**
     * Requested as one set: if any one of these is missing, the whole array is requested again.
     */
    private final String[] mApplicationPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    };
    private ImageView mIvAdvertise;
    /**
     * Both dialog references are kept so the click handlers can dismiss the dialog that opened
     * them.
     */
    private DialogFragment mPrivateRightDialog;
    private DialogFragment mPrivateRightSecondDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When other activities already sit below this one in the task, it finishes so the user
        // goes back to that task and the start flow does not run again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        checkApplicationPermission();
    }

    private void initView() {
        // The handler is created here, before goToNext can post to it; goToNext must not run
        // before initView.
        mHandler = new MyHandler(LauncherActivity.this);
        // The consent flag defaults to false, so the dialog shows on first launch and is skipped
        // after agreeClick has saved true.
        if (SpApi.getBooleanByKey(getApplicationContext(), SpApi.PRIVATE_RIGHT_FLAG, false)) {
            goToNext();
        } else {
            showPrivateRightDialog();
        }
    }

    /**
     * 跳转到下一页
     */
    private void goToNext() {
        // A 1 ms delay posts the step to the main looper, so gotoNextActivity runs after the
        // current click or lifecycle callback has returned.
        mHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_TO_NEXT_STEP, 1);
    }

    private void showPrivateRightDialog() {
        // Any exception while building or showing the dialog is only printed, and no dialog
        // appears.
        try {
            mPrivateRightDialog = DialogUtils.showPrivacyRightDialog(this, new agreeClick(), new disagreeClick());
            mPrivateRightDialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPrivateRightSecondDialog() {
        try {
            // The second dialog's button reopens the first consent dialog and then dismisses
            // itself, giving the user another chance to agree.
            mPrivateRightSecondDialog = DialogUtils.showPrivacyRightSecondDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPrivateRightDialog();
                    if (mPrivateRightSecondDialog != null) {
                        mPrivateRightSecondDialog.dismiss();
                    }
                }
            });
            mPrivateRightSecondDialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extras are added only when bundle is non-null; the fade animations replace the default
     * transition.
     */
    public void gotoActivity(Class gotoClass, Bundle bundle) {
        Intent intent = new Intent(LauncherActivity.this, gotoClass);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending step message so gotoNextActivity cannot fire after destroy;
            // handleMessage also checks isFinishing.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void gotoNextActivity() {
        // Both branches open home. A user who is not logged in also fires the index-time request,
        // which is not awaited: its values are stored whenever the response arrives, possibly
        // after this activity has finished.
        if (AccountManager.newInstance().isLogin()) {
            go();
        } else {
            getIndexTime();
            go();
        }
    }

    private void go() {
        Intent intent = new Intent(LauncherActivity.this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes the start screen, so Back from home does not return here.
        finish();
    }

    /**
     * description: 游客登录。<br>
     */
    private void visitorLogin() {
        // The device UUID serves as the account identifier. Token, name and other fields are sent
        // as empty strings with login type code "4".
        String unionId = DeviceUuidFactory.gainDeviceUuidFactory(LauncherActivity.this);
        Log.i(TAG, unionId);
        AccountManager.newInstance().login(unionId, "", "4", "", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData data) {
                Log.i(TAG, "visitor login success");
                SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                SpApi.setLoginType("visitor");
                Intent intent = new Intent(LauncherActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                // On success it also closes any open LoginCrowdingActivity, so the user lands on
                // home alone.
                GameApplication.finishAppointActivity(LoginCrowdingActivity.class);
            }

            @Override
            public void onLoginFailed(String errorMessage) {
                Log.i(TAG, "login failed:" + errorMessage);
                Intent intent = new Intent(LauncherActivity.this, LoginCrowdingActivity.class);
                // The indexTime extra makes LoginCrowdingActivity fetch the index time when it
                // opens.
                intent.putExtra("indexTime", true);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * description: 检查应用权限。<br>
     */
    private void checkApplicationPermission() {
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            // EasyPermissions shows the application_permission text as rationale and reports back
            // with request code 1024.
            EasyPermissions.requestPermissions(this, getString(R.string.application_permission),
                    1024, mApplicationPermission);
        } else {
            initView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initView runs on any permission result, granted or not, so consent and navigation go on
        // in both cases.
        initView();
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a destroyed
     * activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LauncherActivity> mWeakReference;

        MyHandler(LauncherActivity activity) {
            mWeakReference = new WeakReference<LauncherActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LauncherActivity activity = mWeakReference.get();
            // Messages that arrive after the activity was collected or started finishing are
            // dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (msg.what == MESSAGE_CHECK_TO_NEXT_STEP) {
                activity.gotoNextActivity();
            }
        }
    }

    /**
     * Saving the flag before dismissing means later launches skip the consent dialog and go
     * straight to goToNext.
     */
    private class agreeClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //保存权限同意标志
            SpApi.putBooleanByKey(getApplicationContext(), SpApi.PRIVATE_RIGHT_FLAG, true);
            if (mPrivateRightDialog != null) {
                mPrivateRightDialog.dismiss();
            }
            goToNext();
        }
    }

    /**
     * Declining swaps the consent dialog for the second dialog; nothing is saved, so the next
     * launch asks again.
     */
    private class disagreeClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showPrivateRightSecondDialog();
            if (mPrivateRightDialog != null) {
                mPrivateRightDialog.dismiss();
            }
        }
    }

    private void getIndexTime(){
        AccountManager.newInstance().indexTime(new IBaseRequestCallback<TimeIndexModel>() {
            @Override
            public void onRequestSuccess(TimeIndexModel data) {
                // Stores the server-supplied time next to the local epoch seconds at the moment of
                // receipt, so the two can later be compared.
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeIndex", data.getTime());
                long timeIndex = System.currentTimeMillis() / 1000;
                // Seconds are narrowed to int; a value above Integer.MAX_VALUE (2147483647) would
                // wrap to a negative number.
                int timeIndexStr = (int) timeIndex;
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeNow", timeIndexStr);
            }

            @Override
            public void onRequestError(int errCode, String errorMessage) {

            }
        });
    }
    /**
     * 隐藏底部虚拟返回键
     */
    protected void hideVirtualButton() {
        // Runs only on API 19 and above; on older versions the window flags are left untouched.
        if (android.os.Build.VERSION.SDK_INT >= 19) {

            int uiOptions = 0;
            // Each View constant is read by reflection through the Cocos2dx helper and then OR-ed
            // into one mask.
            int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int SYSTEM_UI_FLAG_HIDE_NAVIGATION = (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_FULLSCREEN = (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
            int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int SYSTEM_UI_FLAG_LAYOUT_STABLE = (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");

            uiOptions = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | SYSTEM_UI_FLAG_LAYOUT_STABLE;


            // setSystemUiVisibility is called reflectively on the decor view with the combined
            // mask as its single int argument.
            Cocos2dxReflectionHelper.invokeInstanceMethod(
                    getWindow().getDecorView(),
                    "setSystemUiVisibility",
                    new Class[]{int.class},
                    new Object[]{uiOptions});
        }
    }

}
