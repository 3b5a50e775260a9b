/*
 * Collects the profile a new user fills in after login (avatar, nickname, birthday and gender) and
 * saves it to the server before opening the home screen. initView reads an avatar URL, name and
 * gender from the launching Intent, and initData shows them, presets a birthday and, when no
 * avatar URL came in, shows a server default avatar for the selected gender. Tapping the avatar
 * checks permissions and opens an album or camera chooser, whose pick returns through
 * onActivityResult. On confirm the avatar URL is settled first, then setUserData sends everything
 * and success opens HomeActivity.
 */
package mobi.ixderia.littlegamecenter.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.reyun.tracking.sdk.Tracking;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.DefaultAvatarInfo;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.util.UtilHelpers;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登录时-用户信息-添加头像、昵称、生日、性别
 */
public class LoginUserInfoActivity extends BaseAppActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.ivUserHeadIcon)
    public NetworkImageView ivUserHeadIcon;
    @BindView(R.id.etNickName)
    public EditText etNickName;
    @BindView(R.id.rgSex)
    public RadioGroup rgSex;
    @BindView(R.id.rbMan)
    public RadioButton rbMan;
    @BindView(R.id.rbFemale)
    public RadioButton rbFemale;
    @BindView(R.id.btnConfirm)
    public Button btnConfirm;
    // 昵称
    private String mNickNamel = "";
    // 性别
    private String mSex = "1";
    // 年龄
    private String mAge = "";
    // 头像图片地址
    private String mLocalAvatarPath = "";
    @BindView(R.id.tvAge)
    public TextView mTvAge;
    // 注册时传入的头像、昵称、性别
    public static final String USER_HEAD = "USER_HEAD";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_GENDER = "USER_GENDER";
    /**
     * Used only to prefill the nickname box; the name actually sent is read fresh from the box
     * into mNickNamel on confirm.
     */
    private String nickName;

    //记录处理完的字符串
    private CharSequence temp;
    private int editStart;   //光标开始位置
    private int editEnd;     //光标结束位置

    /**
     * Seeded to 1995-01-01 in initData and passed to the birthday dialog as its starting date.
     */
    Calendar mCalender;

    /**
     * 选择照片
     */
    List<String> photoPathList = new ArrayList<>();
    /**
     * Avatar URL sent to the server: the Intent's USER_HEAD at first, then replaced by the
     * uploaded photo's or the server default's origin URL just before setUserData.
     */
    private String avatarLarge = "";
    /**
     * Kept after the first successful fetch so later gender switches reuse it instead of
     * requesting again.
     */
    private List<DefaultAvatarInfo> mDefaultAvatarInfoList;//默认的头像列表。

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Missing extras leave these null; mSex loses its "1" default here, but onClickConfirm
        // recomputes it from the radio buttons before it is sent.
        avatarLarge = getIntent().getStringExtra(USER_HEAD);
        mSex = getIntent().getStringExtra(USER_GENDER);
        nickName = getIntent().getStringExtra(USER_NAME);
        mTvAge.setOnClickListener(this);
        ivUserHeadIcon.setOnClickListener(this);
    }

    /**
     * 初始化默认头像
     */
    private void initDefaultHead(final int gender) {
        // If the fetch fails nothing changes and the list stays null, so the next call requests
        // again. Gender 1 pairs with the male button and 2 with the female one; the first matching
        // entry wins.
        if (mDefaultAvatarInfoList == null || mDefaultAvatarInfoList.size() == 0) {
            AccountManager.newInstance().getDefaultAvatar(new IBaseRequestCallback<List<DefaultAvatarInfo>>() {
                @Override
                public void onRequestSuccess(List<DefaultAvatarInfo> bean) {
                    mDefaultAvatarInfoList = bean;

                    if (mDefaultAvatarInfoList != null) {
                        for (DefaultAvatarInfo info : mDefaultAvatarInfoList) {
                            if (info.getGender() == gender) {
                                ivUserHeadIcon.setImageWithUrl(info.getOrigin_url(), R.drawable.mine_head_bg);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onRequestError(int code, String msg) {

                }
            });
        } else {
            for (DefaultAvatarInfo info : mDefaultAvatarInfoList) {
                if (info.getGender() == gender) {
                    ivUserHeadIcon.setImageWithUrl(info.getOrigin_url(), R.drawable.mine_head_bg);
                    return;
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if(!TextUtils.isEmpty(avatarLarge)){
            ivUserHeadIcon.setImageWithUrl(avatarLarge,R.drawable.mine_head_bg);
        }

        if(!TextUtils.isEmpty(nickName)){
            etNickName.setText(nickName);
            etNickName.setSelection(etNickName.getText().length());//光标定位到该文本结尾
        }

        // Incoming gender uses "m" for male and any other non-empty value checks female; on
        // confirm it is re-encoded as "1" or "2".
        if(!TextUtils.isEmpty(mSex)){
            if("m".equals(mSex)){
                rbMan.setChecked(true);
                rbFemale.setChecked(false);
            }else{
                rbMan.setChecked(false);
                rbFemale.setChecked(true);
            }
        }

        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // temp holds the whole current text, so its length is the nickname length tested
                // below.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etNickName.getSelectionStart();
                editEnd = etNickName.getSelectionEnd();
                // Example: with 20 characters and the cursor at the end, typing a 21st moves the
                // cursor to 21; delete(20, 21) removes that character, and setText reruns this
                // watcher with 20 characters, which passes.
                if (temp.length() > 20) {
                    GameApplication.showToast(getResources().getString(R.string.too_many_words));
                    s.delete(editStart - 1, editEnd);
                    etNickName.setText(s);
                    etNickName.setSelection(etNickName.getText().length());
                }
            }
        });

        try {
            mCalender = Calendar.getInstance();
            // Month is zero-based, so 0 is January. Presetting mAge lets canSure's age check pass
            // even if the dialog is never opened; until a date is picked the label shows only the
            // bare age number.
            mCalender.set(1995, 0, 1);
            mAge = "1995-01-01";
            mTvAge.setText(CommonUtils.getAge(mCalender.getTime()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default avatars are offered only when no avatar URL came in; the female default (2) is
        // shown first whatever gender was passed.
        if(TextUtils.isEmpty(avatarLarge)){
            initDefaultHead(2);
            // Attached after the radio buttons were set above, so those setChecked calls do not
            // fire it. It swaps the default avatar only while no photo has been picked.
            rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if(photoPathList == null || photoPathList.size() == 0){
                        if(checkedId == R.id.rbMan){
                            initDefaultHead(1);
                        }else if(checkedId == R.id.rbFemale){
                            initDefaultHead(2);
                        }
                    }

                }
            });
        }

    }

    /**
     * The server assigns its default avatar for gender 1 or 2 and returns file entries. On success
     * the progress dialog stays open because setUserData dismisses it; an empty list or an error
     * dismisses it here.
     */
    private void setDefaultAvatar(int gender) {
        showProgressDialog();
        AccountManager.newInstance().setDefaultAvatar(gender, new IBaseRequestCallback<List<FileModel>>() {

            @Override
            public void onRequestSuccess(List<FileModel> bean) {
                if(bean != null && bean.size() > 0){
                    avatarLarge = bean.get(0).getOrigin_url();
                    setUserData();
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Hides the soft keyboard when UtilHelpers judges a touch-down calls for it; the event
            // is still dispatched normally afterwards.
            if (UtilHelpers.isShouldHideInput(v, ev)) {
                UtilHelpers.hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAge:
                // The picked birthday string becomes mAge, the value sent to the server, while the
                // label switches to the formatted age2 text in a darker color.
                DialogUtils.showBirthdayDialog(this, mCalender, new DialogUtils.OnSetBirthdayCallback() {
                    @Override
                    public void onSetBirthday(String birthday, Date date) {
                        try {
                            mAge = birthday;
                            String age = CommonUtils.getAge(date) + "";
                            mTvAge.setText(String.format(getResources().getString(R.string.age2), age));
                            mTvAge.setTextColor(getResources().getColor(R.color.color_343434));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                break;
            case R.id.ivUserHeadIcon:
                // The chooser opens only once the permissions are held.
                checkApplicationPermission();
                break;
        }
    }

    @OnClick(R.id.btnConfirm)
    public void onClickConfirm(View view) {
        // 输入检测
        mNickNamel = etNickName.getText().toString().trim();
        // Male is sent as "1" and female as "2".
        mSex = rbMan.isChecked() ? "1" : "2";
        // Avatar source order: a freshly picked photo is uploaded; otherwise the existing URL is
        // reused; otherwise the server assigns a default for the chosen gender. Each path
        // validates first and ends in setUserData.
        if (photoPathList != null && photoPathList.size() > 0) {
            if (canSure()) {
                sendAvatar();
            }
        } else if (!TextUtils.isEmpty(avatarLarge)) {
            if (canSure()) {
                showProgressDialog();
                setUserData();
            }
        } else {
            if (canSure()) {
                setDefaultAvatar(rbMan.isChecked() ? 1 : 2);
            }
        }


    }


    /**
     * 上传头像照片
     */
    private void sendAvatar() {
        showProgressDialog();
        // Only the first returned file's origin URL becomes the avatar; on success the progress
        // dialog stays open for setUserData.
        UploadUtil.sendImageList(photoPathList, "1", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> filePathList) {
                SpApi.setIamgeType("1");
                avatarLarge = filePathList.get(0).getOrigin_url();
                setUserData();
            }

            @Override
            public void onUploadImageListFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * 请求服务器，更新个人信息
     */
    private void setUserData() {
        // Callers show the progress dialog before this, and both outcomes dismiss it. The two
        // fields after the birthday are sent empty.
        AccountManager.newInstance().setUserData(mNickNamel, avatarLarge, mSex, mAge, "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                // Registers the returned uid with the tracking SDK before leaving this screen.
                Tracking.setRegisterWithAccountID(userInfo.getUid());

                goToNextActivity();
            }

            @Override
            public void onUserDataFailed(String errorMsg) {
                dismissProgressDialog();

                GameApplication.showToast(errorMsg);
            }
        });

    }

    /**
     * 校验昵称和年龄是否已填写
     */
    private boolean canSure() {
        String warnMsg;
        // Nickname is checked before age, so only the first missing field is reported.
        if (TextUtils.isEmpty(mNickNamel)) {
            warnMsg = getResources().getString(R.string.please_enter_your_nickname);
        } else if (TextUtils.isEmpty(mAge)) {
            warnMsg = getResources().getString(R.string.please_enter_your_age);
        }
        else {
            return true;
        }

        GameApplication.showToast(warnMsg);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                // A new pick replaces any earlier one; only the first returned path is kept and
                // previewed, center-cropped, straight from the local file.
                case 7:
                    List<String> files = Matisse.obtainPathResult(data);
                    photoPathList.clear();
                    mLocalAvatarPath = "";
                    mLocalAvatarPath = files.get(0);
                    photoPathList.add(files.get(0));
                    if (!TextUtils.isEmpty(files.get(0))) {
                        Glide.with(this).load(new File(files.get(0))).apply(new RequestOptions().centerCrop()).into(ivUserHeadIcon);
                    }
                    break;
            }
        }
    }

    /**
     * 应用所需权限
     */
    private final String[] mApplicationPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 检测应用所需权限
     */
    private void checkApplicationPermission() {
        // When any permission is missing, the system request runs and the chooser opens later from
        // onPermissionsGranted; otherwise it opens at once.
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            EasyPermissions.requestPermissions(
                    this,
                    getResources().getString(R.string.needs_to_use_the_access_to_the_image),
                    1024,
                    mApplicationPermission
            );
        } else {
            requestHead();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        requestHead();
    }

    private void requestHead() {
        // Album passes false and camera passes true to getHeadIsCropPhone; the remaining chooser
        // options do nothing here.
        DialogUtils.showPhotoDialog(this,"1", new DialogUtils.OnGetPhotoCallback() {
            @Override
            public void onAlbun() {
                CommonUtils.getHeadIsCropPhone(LoginUserInfoActivity.this, false);
            }

            @Override
            public void onPhoto() {
                CommonUtils.getHeadIsCropPhone(LoginUserInfoActivity.this, true);
            }

            @Override
            public void onBigPhoto() {

            }

            @Override
            public void onWechat() {

            }

            @Override
            public void onQQ() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A denial leaves the avatar unchanged and shows no message.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 进入首页
     */
    private void goToNextActivity() {
        // The IM binding event is posted before navigating, and finish removes this screen so Back
        // does not return to it.
        EventBus.getDefault().post(new BindIMServiceEvent(0));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

}
