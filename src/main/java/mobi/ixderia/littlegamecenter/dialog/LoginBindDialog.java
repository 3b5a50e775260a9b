/*
 * A dialog that asks the user to link an account: the phone option opens a phone-binding screen,
 * and the two image buttons hand off to the shared LoginManager. Title, message and icon can be
 * set through chained setters before or after the view exists, because each value is stored in a
 * field and applied again in bindView. While its view exists the dialog is subscribed to EventBus,
 * and a BindIMServiceEvent with state 0, which LoginDialog posts after a successful login, closes
 * it. bindQq and bindWechat read the user's profile from a ShareSDK platform, send it to
 * AccountManager.bandPhone, and on success upload the profile through setUserInfo.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.login.LoginManager;
import mobi.ixderia.littlegamecenter.me.settings.SettingPhoneBindingActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clicks on the close icon, the phone text and both image buttons all go through onClick, which
 * tells them apart by view id.
 */
public class LoginBindDialog extends DialogFragment implements View.OnClickListener{
    private static final String TAG = "LoginDialog";
    private ImageView wx_login;
    private ImageView qq_login;
    private TextView tvPhone;
    private ImageView img_gold;
    private TextView tv_msg;
    private TextView tv_title;
    /**
     * Zero means no icon was set, so the image from the layout is kept.
     */
    int rId=0;
    /**
     * Null or empty means the layout's own title text is kept.
     */
    String title;
    /**
     * Null or empty means the layout's own message text is kept.
     */
    String msg;
    /**
     * Set in onViewCreated, so it is ready before any button can be clicked; the two image buttons
     * delegate to it.
     */
    LoginManager logManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        // The window feature has to be requested before content is attached, so it is done here
        // before the inflated view is returned. The transparent background lets the layout's own
        // shape show through.
        if (getDialog().getWindow() != null){
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View inflate = inflater.inflate(R.layout.dialog_login_bind, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindView(view);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        // LoginManager is a shared instance, so setActivity replaces whatever activity an earlier
        // caller set.
        logManager=LoginManager.getInstance();
        logManager.setActivity(getActivity());

    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated, so a dismissed dialog no longer receives
        // BindIMServiceEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart because the dialog window exists by then. The width is 75% of
        // the screen, for example 1080 px gives 810 px, and the height wraps the content.
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity()!=null&&dialog!=null&&dialog.getWindow()!=null){
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Looks up the views, wires the click listeners, then replays any title, message or icon that
     * a setter stored before the views existed.
     */
    private void bindView(View view) {
        wx_login = view.findViewById(R.id.wx_login);
        qq_login =  view.findViewById(R.id.qq_login);
        tvPhone =  view.findViewById(R.id.tv_phone);
        img_gold =  view.findViewById(R.id.img_gold);
        tv_msg =  view.findViewById(R.id.tv_msg);
         tv_title = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        wx_login.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        tvPhone.setOnClickListener(this);

        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }

        if(!TextUtils.isEmpty(msg)){
            tv_msg.setText(msg);
        }
        if(rId!=0){
            img_gold.setImageResource(rId);
        }


    }


    /*
     *
     * 设置通行证标题
     * */

    public LoginBindDialog setTitle(String title) {
        // Stores the title and updates the view only if it is already bound, so the call works
        // before or after show. An empty title leaves the current text as it is and does not clear
        // it. Returns this, so calls can be chained as setTitle(..).setMsg(..).setIcon(..).
        this.title = title;
        if(!TextUtils.isEmpty(title)&&tv_title!=null){
            tv_title.setText(title);
        }
        return this;
    }
    /*
     *
     * 设置通行证提示
     * */
    public LoginBindDialog setMsg(String msg) {
        // Same pattern as setTitle: stored for bindView, applied now if the view exists, and
        // ignored for display when empty.
        this.msg = msg;
        if(!TextUtils.isEmpty(msg)&&tv_msg!=null){
            tv_msg.setText(msg);
        }
        return this;
    }

    /*
     *
     * 设置icon
     * */
    public LoginBindDialog setIcon(int rId) {
        // Stores the resource id; zero keeps the current image. Applied at once only when img_gold
        // is already bound.
        this.rId = rId;
        if(rId!=0&&img_gold!=null){
            img_gold.setImageResource(rId);
        }
        return this;
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId){
            // Opens the phone-binding screen with request code 100, which onActivityResult checks,
            // and closes this dialog. The host activity must be a BaseAppActivity or the cast
            // throws ClassCastException.
            case R.id.tv_phone:
                ((BaseAppActivity)getActivity()).gotoActivityForResult(100,SettingPhoneBindingActivity.class);
                dismiss();
                break;
            case R.id.wx_login:
                // Hands the host activity to LoginManager.VkLogin; the dialog stays open.
                logManager.VkLogin(getActivity());
                break;
            case R.id.qq_login:
                // Hands the host activity to LoginManager.facebookLogin; the dialog stays open.
                logManager.facebookLogin(getActivity());
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


    /**
     * Casts the host to BaseAppActivity to show its progress dialog.
     */
    private void loading() {
        BaseAppActivity activity= (BaseAppActivity) getActivity();
        activity.showProgressDialog();
    }
    private void dismissLogonDialog() {
    }
    /**
     * Shows the loading dialog, then registers the listener on the QQ platform before
     * showUser(null) starts the request, so the result cannot arrive without a listener.
     */
    private void bindQq() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        final Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action continues to the binding request.
                if (i == Platform.ACTION_USER_INFOR) {
                    //成功
                    PlatformDb platformDb = platform.getDb();//获取数平台数据DB
                    String id = platformDb.getUserId();//获取用户账号
                    final String token = platformDb.getToken();//获取用户Token
                    final String userIcon = platformDb.getUserIcon();//获取用户头像
                    final String gender = platformDb.getUserGender();//获取用户别

                    final String userName = platformDb.getUserName();//获取用户名字


                    // Sends the QQ user id with type "1" and the user name. On success the dialog
                    // closes, a toast confirms, the loading dialog hides, and the profile is
                    // uploaded.
                    AccountManager.newInstance().bandPhone(id, "1", "", userName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindData) {
                            LoginBindDialog.this.dismiss();
                            // The toast uses the application context, so it still shows after this
                            // dialog has been dismissed.
                            Toast.makeText(GameApplication.getsInstance(), LoginBindDialog.this.getResources().getString(R.string.binding_success_tips),Toast.LENGTH_SHORT).show();
                            LoadingDialogManager.getDefault().dismissDialog();
                            setUserInfo(userName, userIcon, gender);
                        }

                        @Override
                        public void onRequestError(int code, String message) {
                            // A failed request only hides the loading dialog and shows the
                            // server's message; the dialog stays open so the user can try again.
                            LoadingDialogManager.getDefault().dismissDialog();
                            ToastUtils.showToast(message);
                        }
                    });

                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancellations only hide the loading dialog, without any message.
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();

            }
        });//获取平台数据
        qq.showUser(null);
    }

    /**
     * Same flow as bindQq, but for the WeChat platform and with type "2".
     */
    private void bindWechat() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    //成功
                    PlatformDb platformDb = platform.getDb();//获取数平台数据DB

                    // WeChat takes its account id from the "unionid" field of the platform data
                    // instead of getUserId.
                    String id = platformDb.get("unionid");
                    String token = platformDb.getToken();
                    final String userIcon = platformDb.getUserIcon();//获取用户头像
                    final String gender = platformDb.getUserGender();//获取用户别

                    final String userName = platformDb.getUserName();//获取用户名字

                    AccountManager.newInstance().bandPhone(id, "2", "", userName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindData) {
                            LoginBindDialog.this.dismiss();
                            LoadingDialogManager.getDefault().dismissDialog();
                            Toast.makeText(GameApplication.getsInstance(),
                                    LoginBindDialog.this.getResources().getString(R.string.binding_success_tips),Toast.LENGTH_SHORT).show();
                            setUserInfo(userName, userIcon, gender);
                        }

                        @Override
                        public void onRequestError(int code, String message) {
                            LoadingDialogManager.getDefault().dismissDialog();
                            ToastUtils.showToast(message);
                        }
                    });

                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();

            }
        });//获取平台数据
        wechat.showUser(null);
    }

    /**
     * Marks the host as bound when it is a BaseRoomActivity, then uploads the name, icon and
     * mapped gender.
     */
    private void setUserInfo( String userName, String userIcon, String sex) {
        if (getActivity() instanceof BaseRoomActivity){
            ((BaseRoomActivity)getActivity()).isBindAccount=true;
        }

        // Maps gender to the server's codes: "m" becomes "1", and anything else, including null or
        // "f", becomes "2". equals is called on the literal, so a null gender cannot throw.
        if ("m".equals(sex)) {
            sex = "1";
        } else {
            sex = "2";
        }
        AccountManager.newInstance().setUserData(userName, userIcon, sex, "", "","", new IUserCallback() {


            @Override
            public void onUserDataSuccess(UserInfo userData) {
                // After a successful upload the user id is reported to Tracking as a registration.
                Tracking.setRegisterWithAccountID(userData.getUid());
            }

            @Override
            public void onUserDataFailed(String message) {
                GameApplication.showToast(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 belongs to the phone-binding screen. A non-empty stored phone number
        // counts as bound whatever resultCode is.
        if(requestCode==100){
            if(!TextUtils.isEmpty(SpApi.getLoginPhoneNumber())){
                if (getActivity() instanceof BaseRoomActivity){
                    ((BaseRoomActivity)getActivity()).isBindAccount=true;
                }
            }
        }
    }
    public interface LoginStateChangeListener {
        void onSuccess();
    }
    /**
     * Both show paths use commitAllowingStateLoss, so showing after the host has saved its state
     * does not throw IllegalStateException; the dialog may then be missing after a state restore.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        showAllowingStateLoss(manager,tag);
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Runs on the main thread because it dismisses UI. State 0 is what LoginDialog posts after a
     * login, so a login finished elsewhere closes this dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindIMService(BindIMServiceEvent event){
        if (event.getBindState()==0){
            dismiss();
        }
    }

}
