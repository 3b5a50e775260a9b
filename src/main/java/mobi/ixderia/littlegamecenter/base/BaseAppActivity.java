/*
 * Base activity that may lock portrait, registers itself in the application's activity list and
 * with EventBus, and builds its content through getLayoutId, then initView, then initData. On
 * resume and pause it attaches and detaches the floating view, and on destroy it undoes its
 * registrations and closes the application dialog window. It also provides page navigation with a
 * fade transition, wrappers around the shared loading dialog, a two-button confirm dialog and a
 * reused login dialog. A single dismissDialog closes whatever dialog, dialog fragment or popup was
 * handed in through the setters.
 */
package mobi.ixderia.littlegamecenter.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.lang.reflect.Method;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.ApplicationDialogEvent;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.util.ApplicationDialogManager;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类AppCompatActivity
 */

public class BaseAppActivity extends AppCompatActivity {
    /**
     * Created lazily and then reused by every later gainLoginDialog call.
     */
    LoginDialog mLoginDialog;

    private PopupWindow mPopupWindow;
    private Dialog mDialog;
    private DialogFragment mDialogFragment;

    /**
     * Assigned at the end of onCreate, and onShowApplicationDialog does nothing while it is null.
     */
    private Activity mContext;

    /**
     * Subclasses override this to supply their layout; onCreate passes it to setContentView before
     * initView runs.
     */
    protected int getLayoutId() {
        return R.layout.activity_base;

    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only when the subclass asks for it and the theme is neither
        // translucent nor floating; if the theme check fails it returns false, so portrait is
        // still applied.
        if (isNeedRequestedOrientation() && !isTranslucentOrFloating()) {
            //设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Passing false clears the translucent-status window flag instead of setting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(false);
        }
        // Added here and removed in onDestroy, so the application's list tracks activities between
        // creation and destruction.
        GameApplication.getsInstance().mActivityList.add(this);
        setContentView(getLayoutId());
        CommonUtils.setBarBlack(this);
        // initView and then initData run after the layout is set, so subclass code can already
        // find its views.
        initView();
        initData();
        // Registration comes after the init hooks, so events posted during initView or initData
        // are not delivered to this activity.
        EventBus.getDefault().register(this);
        mContext = this;
    }

    /**
     * 是否显示悬浮按钮
     *
     * @return
     */
    public boolean isShowFloatView() {
        return true;
    }

    /**
     * 跳转页面
     *
     * @param target
     * @param bundle
     */
    public void gotoActivity(Class target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The fade transition must follow startActivity to apply to the launch just made.
        overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    /**
     * 跳转页面等待回调
     *
     * @param requestCode
     * @param cls
     * @param bundle
     */
    public void gotoActivityForResult(int requestCode, Class<?> cls, Bundle bundle) {

        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    public void gotoActivityForResult(int requestCode, Class<?> cls) {

        gotoActivityForResult(requestCode, cls, null);
    }

    public void gotoActivity(Class target) {
        gotoActivity(target, null);
    }

    protected boolean isNeedRequestedOrientation() {
        return true;
    }

    /**
     * 设置透明
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause use the same check, so an isShowFloatView that changed in between
        // would leave attach and detach unbalanced.
        if (isShowFloatView()) {
            FloatViewManager.get().attach(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isShowFloatView()) {
            FloatViewManager.get().detach();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameApplication.getsInstance().mActivityList.remove(this);
        // The check avoids unregistering a subscriber that was never registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Runs on every activity's destroy, not only the one that showed the application dialog.
        ApplicationDialogManager.getDefault().closeWindow();
    }

    /**
     * 进度条框
     */
    public void showProgressDialog() {
        // Empty message, and the dialog can be cancelled.
        showProgressDialog("", true);
    }


    /**
     * 进度条框
     */
    public void showProgressDialogNoDiss() {
        // Same as above but passes false as the extra flag to the loading dialog manager.
        showProgressDialog("", true, false);
    }

    /**
     * 进度条框
     *
     * @param msg
     * @param cancelable
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        LoadingDialogManager.getDefault().showLoadingDialog(this, msg, cancelable);
    }

    public void showProgressDialog(String msg, boolean cancelable, boolean isDissmiss) {
        LoadingDialogManager.getDefault().showLoadingDialog(this, msg, cancelable, isDissmiss);
    }

    public void dismissProgressDialog() {
        LoadingDialogManager.getDefault().dismissDialog();
    }

    protected void showDialog(String msg, DialogInterface.OnClickListener confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_tips));
        builder.setMessage(msg);
        // Both buttons share one listener, which tells them apart by its which argument, for
        // example DialogInterface.BUTTON_POSITIVE versus BUTTON_NEGATIVE.
        builder.setPositiveButton(getResources().getString(R.string.text_sure_tips),
                confirm);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel_tips),
                confirm);
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 事件处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowApplicationDialog(ApplicationDialogEvent event) {
        //监听显示事件dialog
        if (mContext != null) {
            // The event's contents are not read; every registered, created activity that receives
            // it asks the manager to show the application dialog over itself.
            ApplicationDialogManager.getDefault().showApplicationDialog(mContext);
        }

    }

    /**
     * 看主题是否设置了透明
     *
     * @return
     */
    private boolean isTranslucentOrFloating() {
        // Looks up the framework's internal Window styleable and the
        // ActivityInfo.isTranslucentOrFloating method by reflection; any exception leaves the
        // result false.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    /**
     * 附着登录
     *
     * @param change
     */
    public void gainLoginDialog(LoginDialog.LoginStateChangeListener change) {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog();
        }
        // If the reused dialog is still attached, it is removed first so the following show adds
        // it afresh.
        if (mLoginDialog.isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().remove(mLoginDialog).commit();
        }
        mLoginDialog.show(getFragmentManager(), "");
        // The listener is assigned after show, on the same instance every time, so each call
        // replaces the previous caller's listener.
        mLoginDialog.setLoginStateChangeListener(change);
    }

    /**
     * Kept only for dismissDialog; the reference is not cleared after dismissing.
     */
    public void setmDialog(Dialog mDialog) {
        this.mDialog = mDialog;
    }

    public void setMdDialogFragment(DialogFragment mDialogFragment) {
        this.mDialogFragment = mDialogFragment;
    }

    public void setmPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    /**
     * 统一处理dialog关闭
     */
    public void dismissDialog() {
        // The fragment is dismissed whenever one was set, without checking whether it is showing.
        if (null != mDialogFragment) {
            mDialogFragment.dismiss();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // Clearing the listener first means dismissing here does not trigger the popup's own
            // dismiss handling.
            mPopupWindow.setOnDismissListener(null);
            mPopupWindow.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
