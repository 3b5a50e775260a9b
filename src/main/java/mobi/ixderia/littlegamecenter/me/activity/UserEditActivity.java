/*
 * Lets the logged-in user edit their profile (nickname, gender, birthday, location, signature),
 * avatar and photo album, then saves it all in one chained request sequence. The profile comes
 * from a detached Realm copy, or from the server when there is no local row, and is rendered into
 * text views. The texts shown when initData runs are snapshotted so saveData can tell, on back,
 * whether anything changed. Saving runs sendUserDetail, then setAlbumOrder, then sendAvatar when
 * an avatar was picked; each step starts from the previous step's success callback, and the screen
 * finishes only after the last one. Album photos are uploaded as soon as they are picked, but drag
 * reordering changes only the local list until save.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.reyun.tracking.sdk.Tracking;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.widget.ImageViewerActivity;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AMapLBSManager;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.DragItemCallback;
import mobi.ixderia.littlegamecenter.me.IStartDragListener;
import mobi.ixderia.littlegamecenter.me.RecycleCallBack;
import mobi.ixderia.littlegamecenter.me.adapter.DragAdapter;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.settings.SettingAccountBindingActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import pub.devrel.easypermissions.EasyPermissions;

public class UserEditActivity extends BaseAppActivity implements View.OnClickListener, IStartDragListener, RecycleCallBack, EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key that startActivity stores the passed UserInfo under; initView loads the
     * profile from Realm instead of reading this extra.
     */
    public static final String KEY_USER_INFO = "key_user_info";
    /**
     * Request code given to the name editor and matched in onActivityResult; the signature branch
     * there matches 2, the same value startEditTextActivity passes as its type.
     */
    public static final int REQUEST_CODE_NAME = 1;
    public static final int REQUEST_CODE_WRITE = 2;
    @BindView(R.id.iv_user_avatar)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_sex)
    TextView mTvUserSex;
    @BindView(R.id.tv_user_age)
    TextView mTvUserAge;
    @BindView(R.id.tv_user_address)
    TextView mTvUserAddress;
    @BindView(R.id.tv_user_write)
    TextView mTvUserWrite;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.btnLogin)
    TextView mBtnSave;
    @BindView(R.id.rl_edit_name)
    RelativeLayout mRlEditName;
    @BindView(R.id.rl_edit_sex)
    RelativeLayout mRlEditSex;
    @BindView(R.id.rl_edit_age)
    RelativeLayout mRlEditAge;
    @BindView(R.id.rl_edit_address)
    RelativeLayout mRlEditAddress;
    @BindView(R.id.rl_edit_write)
    RelativeLayout mRlEditWrite;
    @BindView(R.id.rl_edit_head)
    RelativeLayout rlUserHeadIcon;
    @BindView(R.id.rvPhotoList)
    public RecyclerView rvPhotoList;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.iv_arrow_sex)
    ImageView mTvUserSexArrow;
    @BindView(R.id.rl_visitor_login_warming)
    RelativeLayout rlVisitorLoginWarming;

    /**
     * Detached copy of the logged-in user's profile. It stays null when Realm has no row, until
     * getUserDetail's success stores the server result; several click handlers read it directly.
     */
    private UserInfo mUserDetail;
    private String mLoginUserId;
    /**
     * Raw birthday string from the birthday dialog, sent unchanged by sendUserDetail; it stays
     * null until the user picks a date.
     */
    private String age;
    /**
     * Gender code ("1" or "2") taken from the profile or the sex dialog and sent by
     * sendUserDetail.
     */
    private String sex;
    private DragAdapter mDragAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Photo count from the last album load or delete; getMaxSelectSize derives the picker limit
     * from it.
     */
    private int mAlbumSize;
    /**
     * The single list instance shared by DragAdapter and DragItemCallback. onMove swaps inside it,
     * and setAlbumOrder reads the ids from it, so it is always refilled in place and never
     * reassigned.
     */
    ArrayList<AlbumItem> itemArrayList = new ArrayList<AlbumItem>();
    /**
     * Id of the album photo being replaced, passed to the upload. It is empty for a plain add and
     * is reset to empty after a successful upload.
     */
    private String photoId = "";
    /**
     * Set just before a picker opens so the upload success callback knows whether to show the
     * "uploaded" toast or the "replaced" toast; each flag is cleared once its toast is shown.
     */
    private boolean addPhone = false;
    private boolean selectPhone = false;


    /**
     * Holds at most one avatar path, from result code 7 in onActivityResult. When it is non-empty,
     * setAlbumOrder uploads the avatar before the screen finishes.
     */
    List<String> photoPathList = new ArrayList<>();
    /**
     * 需要申请的权限数组
     */
    private final String[] mApplicationPermission = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Set by a drag reorder (savePhone) or a newly previewed avatar (saveHead); saveData treats
     * either as an unsaved change even when no text differs.
     */
    private boolean savePhone;
    private boolean saveHead;
    /**
     * Texts captured in initData. saveData compares the current labels against them, and
     * setAlbumOrder compares saveSex to decide whether gender was changed and must be locked.
     */
    private String saveName;
    private String saveSex;
    private String saveAge;
    private String saveLocation;
    private String saveWrite;


    /**
     * Launches this screen. The putExtra overload used requires UserInfo to be Parcelable or
     * Serializable.
     */
    public static void startActivity(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, UserEditActivity.class);
        intent.putExtra(KEY_USER_INFO, userInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        mLoginUserId = AccountManager.newInstance().getLoginUid();
        // copyFromRealm detaches the object, so its fields stay readable after realm.close() in
        // the finally block. A managed object would be invalid once the Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        try {
            UserInfo managedUser = realm.where(UserInfo.class).equalTo("uid", mLoginUserId).findFirst();
            mUserDetail = managedUser == null ? null : realm.copyFromRealm(managedUser);
        } finally {
            realm.close();
        }
        mRlEditName.setOnClickListener(this);
        // A stored flag under the key "sex" plus the uid is written after a gender change is
        // saved. When it is set, the gender row is made unclickable and its arrow hidden, so
        // gender can be changed only once per account on this device.
        if (SpApi.getBooleanByKey(this, "sex" + AccountManager.newInstance().getLoginUid(), false)) {
            mRlEditSex.setOnClickListener(null);
            mRlEditSex.setClickable(false);
            mTvUserSexArrow.setVisibility(View.INVISIBLE);
        } else {
            mRlEditSex.setClickable(true);
            mRlEditSex.setOnClickListener(this);
            mTvUserSexArrow.setVisibility(View.VISIBLE);
        }

        mRlEditAge.setOnClickListener(this);
        mRlEditAddress.setOnClickListener(this);
        mRlEditWrite.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        ivUserHeadIcon.setOnClickListener(this);
        rlUserHeadIcon.setOnClickListener(this);
        // Without a local row, the profile is requested from the server instead of being rendered
        // here.
        if (mUserDetail == null) {
            getUserDetail();
        } else {
            setView();
        }

        // Uses a smaller save-button text size when the app language is "ru".
        if ("ru".equals(EndingAnimUtil.getInstance().getLanguage()))
            mBtnSave.setTextSize(8);
    }


    @Override
    protected void initData() {
        super.initData();
        // Snapshot the displayed texts before any edit, so saveData can later detect changes by
        // plain string comparison.
        saveName = mTvUserName.getText().toString().trim();
        saveSex = mTvUserSex.getText().toString();
        saveAge = mTvUserAge.getText().toString();
        saveLocation = mTvUserAddress.getText().toString();
        saveWrite = mTvUserWrite.getText().toString();

        // Four-column photo grid.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvPhotoList.setLayoutManager(manager);

        mDragAdapter = new DragAdapter(this, itemArrayList);
        // The adapter and the drag callback receive the same list, so swaps made in onMove are
        // exactly what the adapter draws.
        DragItemCallback dragItemCallback = new DragItemCallback(this, itemArrayList);

        itemTouchHelper = new ItemTouchHelper(dragItemCallback);
        // The touch helper is kept in a field because startDragItem needs it to begin drags
        // requested by list items.
        itemTouchHelper.attachToRecyclerView(rvPhotoList);
        rvPhotoList.setAdapter(mDragAdapter);
        // Passing true shows the progress dialog while the album loads.
        getUserAlbumList(true);
        setVisitorWarmingState();

    }

    /**
     * Shows the account-binding warning row only when the local profile exists and is not bound to
     * another login; with no local row the row keeps its layout visibility. A debounced tap opens
     * the account binding screen.
     */
    private void setVisitorWarmingState() {
        Realm realm = Realm.getDefaultInstance();
        try {
            UserInfo localUserInfo =
                    realm.where(UserInfo.class).equalTo("uid", AccountManager.newInstance().getLoginUid()).findFirst();
            if (localUserInfo != null) {
                rlVisitorLoginWarming.setVisibility(localUserInfo.is_bind_other_login() ? View.GONE : View.VISIBLE);
            }
        } finally {
            realm.close();
        }
        rlVisitorLoginWarming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickHelper.getInstance().isRepeatClick())
                    return;
                gotoActivity(SettingAccountBindingActivity.class);
            }
        });

    }


    /**
     * Grid tap handler. Without the storage and camera permissions it requests them with code
     * 1023, which onPermissionsGranted does not resume, so the user must tap again after granting.
     */
    @Override
    public void itemOnClick(int position, View view, List<AlbumItem> photoList) {
        if (ClickHelper.getInstance().isRepeatClick())
            return;
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.needs_to_use_the_access_to_the_image), 1023, mApplicationPermission);
        } else {
            // A position one past the last photo is the add slot, which leads to the multi-pick
            // upload; any other position opens the replace, view or delete dialog for that photo.
            if (position == itemArrayList.size()) {
                //添加照片
                addImage();
            } else {
                //替换
                selectImage(position, photoList.get(position));
            }
        }


    }


    /**
     * Reorders itemArrayList by adjacent swaps and tells the adapter about the move. The drag is
     * ignored when it targets a position at or past the list end, or when it starts on the slot at
     * index equal to the list size while that index is 7 or less.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        try {
            if (fromPosition > 7 || itemArrayList.size() != fromPosition) {
                if (toPosition < itemArrayList.size()) {
                    synchronized (this) {
                        // Moving up bubbles the item toward the front. For example, from 4 to 1
                        // the loop swaps (4,3), then (3,2), then (2,1), leaving the dragged item
                        // at 1 and shifting items 1 to 3 down by one.
                        if (fromPosition > toPosition) {
                            for (int index = 0; index < fromPosition - toPosition; index++) {
                                Collections.swap(itemArrayList, fromPosition - index, fromPosition - index - 1);
                            }
                        }
                        if (fromPosition < toPosition) {
                            // Moving down bubbles the other way. For example, from 1 to 3 it swaps
                            // (1,2), then (2,3).
                            for (int index = 0; index < toPosition - fromPosition; index++) {
                                Collections.swap(itemArrayList, fromPosition + index, fromPosition + index + 1);
                            }
                        }
                        mDragAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                    // The new order is only local; it reaches the server when setAlbumOrder runs
                    // during save.
                    savePhone = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加照片
     */
    private void addImage() {
        // Dialog variant "3" is the add-photo sheet. Only the album and camera choices act here,
        // and both open the picker limited to the remaining slots.
        DialogUtils.showPhotoDialog(this, "3", new DialogUtils.OnGetPhotoCallback() {

            @Override
            public void onAlbun() {
                // Set before the picker opens so sendImageList's success shows the "uploaded"
                // toast.
                addPhone = true;
                CommonUtils.getAlbumIsCropPhone(UserEditActivity.this, false, getMaxSelectSize());
            }

            @Override
            public void onPhoto() {
                addPhone = true;
                CommonUtils.getAlbumIsCropPhone(UserEditActivity.this, true, getMaxSelectSize());
            }

            @Override
            public void onQQ() {

            }

            @Override
            public void onBigPhoto() {
            }

            @Override
            public void onWechat() {

            }
        });
    }

    /**
     * 替换照片
     */

    private void selectImage(int index, AlbumItem albumItem) {
        // Options for an existing photo. Picking a replacement records its id so the upload
        // replaces that photo, and the picker is limited to one image.
        DialogUtils.showPhotoBigDialog(this, new DialogUtils.OnGetPhotoBigCallback() {

            @Override
            public void onAlbun() {
                photoId = albumItem.getId();
                selectPhone = true;
                CommonUtils.getAlbumIsCropPhone(UserEditActivity.this, false, 1);
            }

            @Override
            public void onPhoto() {
                photoId = albumItem.getId();
                selectPhone = true;
                CommonUtils.getAlbumIsCropPhone(UserEditActivity.this, true, 1);
            }

            @Override
            public void onBigPhoto() {
                // Opens the viewer over all album image URLs, starting at the tapped photo's
                // index.
                ImageViewerActivity.startActivity(UserEditActivity.this, PictureUtil.parseAlbumUrlList(itemArrayList), index, R.drawable.default_circle_icon, false, 0);
            }

            @Override
            public void onDelPhoto() {
                // The index was captured when the dialog opened; delPhoto removes the item at that
                // index after the server confirms.
                delPhoto(albumItem.getId(), index);
            }
        });
    }

    /**
     * 获取最多选择几张图片
     */
    private int getMaxSelectSize() {
        // Remaining album slots, for example 5 photos leave room for 3 more and 8 photos leave 0.
        return 8 - mAlbumSize;
    }


    /**
     * 获取相册
     */
    private void getUserAlbumList(boolean isRefresh) {
        // The isRefresh flag only controls whether the progress dialog is shown.
        if (isRefresh){
            showProgressDialog();
        }
        AccountManager.newInstance().getUserAlbumList(mLoginUserId, new IBaseRequestCallback<List<AlbumItem>>() {
            @Override
            public void onRequestSuccess(List<AlbumItem> result) {
                dismissProgressDialog();
                // A null result leaves the current list untouched; on error the dialog is simply
                // dismissed.
                if (result != null) {
                    // The list is cleared and refilled rather than replaced, because the adapter
                    // and the drag callback both hold this same instance.
                    itemArrayList.clear();
                    itemArrayList.addAll(result);
                    mDragAdapter.notifyDataSetChanged();
                    mAlbumSize = result.size();
                    // With more than 3 photos, the extra bottom margin from setBottomLayout is
                    // applied.
                    if (mAlbumSize > 3) {
                        setBottomLayout();
                    }
                }

            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                dismissProgressDialog();
            }
        });
    }

    private void setBottomLayout() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLlBottom.getLayoutParams();
        // Layout params margins are in raw pixels, so 78 is not scaled by screen density.
        linearParams.bottomMargin = 78;
        mLlBottom.setLayoutParams(linearParams);
    }

    /**
     * 发送照片列表
     *
     * @param photoPathList
     */
    private void sendImageList(List<String> photoPathList) {

        showProgressDialog();
        // Type "2" with photoId uploads album images: an empty id adds them, a set id replaces
        // that photo. On success the album is reloaded, which also refreshes mAlbumSize.
        UploadUtil.sendImageList(photoPathList, "2", photoId, new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> fileModelList) {
                dismissProgressDialog();
                photoId = "";
                getUserAlbumList(true);
                if (addPhone) {
                    addPhone = false;
                    GameApplication.showToast(getResources().getString(R.string.uploaded_successfully));
                }
                if (selectPhone) {
                    selectPhone = false;
                    GameApplication.showToast(getResources().getString(R.string.reeplace_the_success));
                }
            }

            @Override
            public void onUploadImageListFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * 获取玩家数据
     */
    private void getUserDetail() {
        showProgressDialog();

        // On success the profile is only stored in mUserDetail for later use by the click
        // handlers.
        AccountManager.newInstance().callUserInfoDetail(mLoginUserId, new IUserInfoCallback() {

            @Override
            public void getUserInfoSuccess(UserInfo user) {
                dismissProgressDialog();
                mUserDetail = user;
            }

            @Override
            public void getUserInfoFailed(String msg) {
                dismissProgressDialog();

            }

        });
    }

    /**
     * 删除相册
     *
     * @param id
     * @param position
     */
    private void delPhoto(String id, int position) {
        showProgressDialog();
        // Deletes on the server first; only on success is the local item removed and mAlbumSize
        // reduced, which raises the picker limit.
        AccountManager.newInstance().postDeletePhoto(id, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String id) {
                dismissProgressDialog();
                GameApplication.showToast(getResources().getString(R.string.delete_the_success));
                AlbumItem albumItem = itemArrayList.get(position);
                itemArrayList.remove(albumItem);
                mAlbumSize = itemArrayList.size();
                mDragAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(getResources().getString(R.string.delete_failed));

            }
        });
    }


    private void setView() {
        // Renders the profile into the rows. Gender "1" shows man, "2" shows female, and any other
        // code shows blank.
        sex = mUserDetail.getGender();
        mTvUserName.setText(mUserDetail.getNickname());
        mTvUserSex.setText(mUserDetail.getGender().equals("1") ? getResources().getString(R.string.man) : getResources().getString(R.string.female));
        if (mUserDetail.getGender().equals("1")) {
            mTvUserSex.setText(getResources().getString(R.string.man));
        } else if (mUserDetail.getGender().equals("2")) {
            mTvUserSex.setText(getResources().getString(R.string.female));
        } else {
            mTvUserSex.setText("");
        }

        mTvUserAge.setText(mUserDetail.getAgeStr() + getResources().getString(R.string.age3) + mUserDetail.getConstellation());


        // The age row joins the age and the constellation with the age3 text when both exist,
        // shows whichever one exists when only one does, and is blank when both are empty.
        if (!TextUtils.isEmpty(mUserDetail.getAgeStr()) && !TextUtils.isEmpty(mUserDetail.getConstellation())) {
            mTvUserAge.setText(mUserDetail.getAgeStr() + getResources().getString(R.string.age3) + mUserDetail.getConstellation());
        } else if (TextUtils.isEmpty(mUserDetail.getAgeStr()) && TextUtils.isEmpty(mUserDetail.getConstellation())) {
            mTvUserAge.setText("");
        } else {
            if (TextUtils.isEmpty(mUserDetail.getAgeStr())) {
                mTvUserAge.setText(mUserDetail.getConstellation());
            } else if (TextUtils.isEmpty(mUserDetail.getConstellation())) {
                mTvUserAge.setText(mUserDetail.getAgeStr());
            }
        }

        // An empty signature shows placeholder text in a darker color. sendUserDetail recognises
        // the placeholder by exact text and sends an empty string instead.
        if (!TextUtils.isEmpty(mUserDetail.getFeatureSignature())) {
            mTvUserWrite.setText(mUserDetail.getFeatureSignature());
            mTvUserWrite.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
        } else {
            mTvUserWrite.setText(getResources().getString(R.string.nteresting_people_have_signatures));
            mTvUserWrite.setTextColor(getResources().getColor(R.color.color_343434));
        }

        // A clear_location flag of 1, or a blank location, shows the "locate your planet"
        // placeholder, which sendUserDetail also maps back to an empty string.
        if (mUserDetail.getClear_location() == 1) {
            mTvUserAddress.setText(getResources().getString(R.string.locate_your_planet));
            mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
        } else {
            if (!TextUtils.isEmpty(mUserDetail.getLocation()) && !mUserDetail.getLocation().trim().equals("")) {
                mTvUserAddress.setText(mUserDetail.getLocation());
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
            } else {
                mTvUserAddress.setText(getResources().getString(R.string.locate_your_planet));
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));

            }
        }


        // Prefers the large avatar and falls back to the profile image URL; watchUserAvatar uses
        // the same choice.
        String headUlr = PictureUtil.getAvatarUrl(
                (!TextUtils.isEmpty(mUserDetail.getAvatarLarge())
                        ? mUserDetail.getAvatarLarge()
                        : mUserDetail.getProfileImageUrl())
        );

        ivUserHeadIcon.setImageWithUrl(headUlr, R.drawable.mine_head_bg);
    }


    /**
     * 选择性别
     */

    private void selectUserSex() {
        // Updates only the in-memory gender code and its label. The change is sent on save, and
        // the gender is locked after a successful save.
        DialogUtils.showSexDialog(this, "", new DialogUtils.OnGetSexCallback() {
            @Override
            public void onSex(String gender) {
                sex = gender;
                if (gender.equals("1")) {
                    mTvUserSex.setText(getResources().getString(R.string.man));

                } else if (gender.equals("2")) {
                    mTvUserSex.setText(getResources().getString(R.string.female));
                } else {
                    mTvUserSex.setText("");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Debounces rapid repeat taps for every handled view.
        if (ClickHelper.getInstance().isRepeatClick()) return;
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_close:
                onBackPressed();
                break;
            case R.id.btnLogin:
                sendUserDetail();
                break;
            // 昵称
            case R.id.rl_edit_name:
                // The edited name comes back through onActivityResult under REQUEST_CODE_NAME.
                EditTextNameActivity.startActivity(
                        UserEditActivity.this,
                        mTvUserName.getText().toString().trim(),
                        REQUEST_CODE_NAME);
                break;
            //性别
            case R.id.rl_edit_sex:
                // The gender picker opens only after the user confirms a warning that gender can
                // be changed once.
                new DialogCommon.Builder(this)
                        .setMessage(getResources().getString(R.string.gender_can_be_changed_only_once))
                        .setNegativeButton(
                                getResources().getString(R.string.cancle),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.ok),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        selectUserSex();
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;
            case R.id.rl_edit_age:
                Calendar calendar = Calendar.getInstance();
                String date = mUserDetail.getBirth_of_date();
                // The stored birthday is split on "-" and each part goes through parseInt, so all
                // three parts must be numeric. Anything other than three parts falls back to
                // 1995-01-01.
                String[] dates = date.split("-");
                int year = 1995;
                int month = 1;
                int day = 1;
                if (dates.length == 3) {
                    year = Integer.parseInt(dates[0]);
                    month = Integer.parseInt(dates[1]);
                    day = Integer.parseInt(dates[2]);
                }
                // Calendar months are zero-based, so "2000-07-15" becomes set(2000, 6, 15).
                calendar.set(year, month - 1, day);
                DialogUtils.showBirthdayDialog(this, calendar, new DialogUtils.OnSetBirthdayCallback() {
                    @Override
                    public void onSetBirthday(String date, Date d) {
                        try {
                            // The raw date string is kept for saving, while the label shows the
                            // age in years computed from the Date plus the age suffix.
                            age = date;
                            date = "" + CommonUtils.getAge(d);
                            mTvUserAge.setText(date + getResources().getString(R.string.age_tips));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.rl_edit_address:
                DialogUtils.showLocationDialog(this, new DialogUtils.OnGetMineCallback() {

                    @Override
                    public void onMineInfo(int location) {
                        // Choice 6 starts a location lookup (after a permission check), choice 5
                        // clears the location on the server, and other values do nothing.
                        if (location == 6) {
                            checkLocationPermission();
                        } else if (location == 5) {
                            sendNullAddress();
                        }
                    }
                });
                break;
            case R.id.rl_edit_head:
            case R.id.iv_user_avatar:
                checkApplicationPermission();
                break;
            case R.id.rl_edit_write:
                // Opens the signature editor with a 30-character limit; the result is handled
                // under REQUEST_CODE_WRITE.
                startEditTextActivity(2, mUserDetail.getFeatureSignature(), 30, getResources().getString(R.string.signature));
                break;
        }
    }

    private boolean saveData() {
        // A new avatar or a reorder counts as a change on its own; otherwise each label is
        // compared with its snapshot and the first difference returns true.
        if (saveHead) {
            return saveHead;
        }
        if (savePhone) {
            return savePhone;
        }

        if (!saveName.equals(mTvUserName.getText().toString())) {
            return true;
        }
        if (!saveSex.equals(mTvUserSex.getText().toString())) {
            return true;
        }
        if (!saveAge.equals(mTvUserAge.getText().toString())) {
            return true;
        }
        if (!saveLocation.equals(mTvUserAddress.getText().toString())) {
            return true;
        }
        if (!saveWrite.equals(mTvUserWrite.getText().toString())) {
            return true;
        }
        return false;

    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, the negative button discards them and closes the screen, while the
        // positive button runs the save chain, which closes the screen only after it succeeds.
        if (saveData()) {
            new DialogCommon.Builder(this)
                    .setMessage(getResources().getString(R.string.information_has_been_changed))
                    .setNegativeButton(
                            getResources().getString(R.string.cancle),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                    .setPositiveButton(
                            getResources().getString(R.string.save),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendUserDetail();
                                    dialog.dismiss();
                                }
                            }).create().show();
        } else {
            finish();
        }


    }

    /**
     * 请求服务器用户信息修改
     */
    private void sendUserDetail() {
        // The progress dialog stays up across the whole chain and is dismissed by whichever step
        // ends it.
        showProgressDialog();
        String name = mTvUserName.getText().toString();
        // Placeholder labels are turned back into empty strings so the placeholder text is never
        // saved as a real location or signature.
        String location = getResources().getString(R.string.locate_your_planet).equals(mTvUserAddress.getText().toString()) ? "" : mTvUserAddress.getText().toString();
        String write = getResources().getString(R.string.nteresting_people_have_signatures).equals(mTvUserWrite.getText().toString()) ? "" : mTvUserWrite.getText().toString();
        // The avatar argument is empty here because a picked avatar is uploaded separately by
        // sendAvatar. On success the chain continues with setAlbumOrder.
        AccountManager.newInstance().setUserData(name, "", sex, age, location, write, new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                setAlbumOrder();
            }

            @Override
            public void onUserDataFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });

    }

    private void setAlbumOrder() {
        String strId = "";

        String[] id = new String[itemArrayList.size()];


        // Builds a bracketed, comma-joined id list in the current display order. For example, ids
        // a, b, c give "[a,b,c]", and an empty album gives "[]".
        for (int i = 0; i < itemArrayList.size(); i++) {
            id[i] = itemArrayList.get(i).getId();
            if (i < itemArrayList.size() - 1) {
                strId = strId + id[i] + ",";
            } else {
                strId = strId + id[i];
            }
        }
        String photoId = "[" + strId + "]";

        AccountManager.newInstance().setAlbumOrder(photoId, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String str) {
                // A gender label that differs from the snapshot means the gender was just saved,
                // so the row is disabled and the per-user flag is stored for initView.
                if (!saveSex.equals(mTvUserSex.getText().toString())) {
                    //禁止性别修改
                    mTvUserSexArrow.setVisibility(View.INVISIBLE);
                    mRlEditSex.setOnClickListener(null);
                    mRlEditSex.setClickable(false);
                    SpApi.putBooleanByKey(UserEditActivity.this, "sex" + AccountManager.newInstance().getLoginUid(), true);
                }
                // The chain ends here unless an avatar path is pending, in which case sendAvatar
                // finishes the screen after its upload.
                if (photoPathList.size() > 0) {
                    sendAvatar();
                } else {
                    dismissProgressDialog();
                    GameApplication.showToast(getResources().getString(R.string.data_updated_successfully));
                    finish();
                }
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * 跳转至编辑文本框界面
     *
     * @param type
     * @param getNickname
     * @param size
     */
    private void startEditTextActivity(int type, String getNickname, int size, String hint) {
        // Passes the hint, the current text, the maximum length and the type to the text editor.
        EditTextActivity.startActivity(UserEditActivity.this, hint, getNickname, size, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        String result;
        switch (requestCode) {
            case REQUEST_CODE_NAME:
                result = data.getStringExtra("newText");
                // An empty returned name leaves the current name in place.
                if (!TextUtils.isEmpty(result)) {
                    mTvUserName.setText(result);
                }
                break;
            case REQUEST_CODE_WRITE:
                result = data.getStringExtra("newText");
                // The lighter text color is applied even when the returned signature is empty and
                // the placeholder text remains.
                mTvUserWrite.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                if (!TextUtils.isEmpty(result)) {
                    mTvUserWrite.setText(result);
                }

                break;
            case 7:
                // Result code 7 carries the chosen avatar. Only the first path is kept, previewed
                // with a center crop, and marked as unsaved; the upload waits until save.
                List<String> singleResults = Matisse.obtainPathResult(data);
                photoPathList.clear();
                photoPathList.add(singleResults.get(0));

                if (!TextUtils.isEmpty(singleResults.get(0))) {
                    Glide.with(this).load(new File(singleResults.get(0)))
                            .apply(new RequestOptions().centerCrop()).into(ivUserHeadIcon);
                    saveHead = true;
                }

                break;

            case 8:
                // Result code 8 carries album picks, which are uploaded at once. This local
                // variable shadows the field, so a pending avatar path is not touched.
                List<String> photoPathList = Matisse.obtainPathResult(data);
                sendImageList(photoPathList);
                break;


        }
    }


    private void checkLocationPermission() {
        // Local location-permission array that shadows the storage and camera field. Request code
        // 1000 makes onPermissionsGranted continue with requestLocation.
        String[] mApplicationPermission = {
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            requestLocation();
        } else {
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.open_your_location_permissions), 1000,
                    mApplicationPermission);
        }
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // When the stored latitude is exactly 22.53725, a fresh fix is requested. Otherwise the
        // cached city name is shown, falling back to the profile location and then to the
        // placeholder.
        if (AMapLBSManager.newInstance().getLatitude() == 22.53725) {
            AMapLBSManager.newInstance().requestLocation(new AMapLBSManager.RequestLocationListener() {

                @Override
                public void onRequestedSuccess() {
                    mTvUserAddress.setText(AMapLBSManager.newInstance().getCityName());
                    mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));

                }

                @Override
                public void onRequestedError() {
                    // If the lookup fails, the profile location is shown, or the placeholder when
                    // there is none.
                    if (!TextUtils.isEmpty(mUserDetail.getLocation())) {
                        mTvUserAddress.setText(mUserDetail.getLocation());
                        mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                    } else {
                        mTvUserAddress.setText(getResources().getString(R.string.locate_your_planet));
                        mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(AMapLBSManager.newInstance().getCityName())) {
                mTvUserAddress.setText(AMapLBSManager.newInstance().getCityName());
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
            } else if (!TextUtils.isEmpty(mUserDetail.getLocation())) {
                mTvUserAddress.setText(mUserDetail.getLocation());
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
            } else {
                mTvUserAddress.setText(getResources().getString(R.string.locate_your_planet));
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
            }
        }
    }

    @Override
    public void startDragItem(RecyclerView.ViewHolder viewHolder) {
        // Begins a drag of the given holder through the touch helper attached in initData.
        itemTouchHelper.startDrag(viewHolder);
    }

    private void sendAvatar() {
        // Type "1" with no id uploads the single pending avatar path. This is the last step of the
        // save chain, so success dismisses the dialog and closes the screen.
        UploadUtil.sendImageList(photoPathList, "1", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> fileModelList) {
                dismissProgressDialog();
                fileModelList.get(0).getOrigin_url();
                GameApplication.showToast(getResources().getString(R.string.data_updated_successfully));
                finish();
            }

            @Override
            public void onUploadImageListFailed(String errMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errMsg);
            }
        });
    }


    /**
     * 查看用户头像
     */
    private void watchUserAvatar() {
        // Shows the current avatar alone in the image viewer, using the same large-avatar-first
        // URL choice as setView.
        ArrayList<String> urlList = new ArrayList<>();

        String headUlr = PictureUtil.getAvatarUrl(
                (!TextUtils.isEmpty(mUserDetail.getAvatarLarge())
                        ? mUserDetail.getAvatarLarge()
                        : mUserDetail.getProfileImageUrl())

        );
        urlList.add(headUlr);
        ImageViewerActivity.startActivity(UserEditActivity.this, urlList, 0, R.drawable.default_circle_icon, false, 0);

    }


    /**
     * 设置空的位置
     */
    private void sendNullAddress() {
        showProgressDialog();

        String finalAge = "";
        // Clears the location on the server by passing the literal text "null" with every other
        // field empty. Only on success does the label switch to the placeholder; a failure just
        // dismisses the dialog.
        String finalLocation = "null";
        String finalWrite = "";
        AccountManager.newInstance().setUserData("", "", "", finalAge, finalLocation, finalWrite, new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                mTvUserAddress.setText(getResources().getString(R.string.locate_your_planet));
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
            }

            @Override
            public void onUserDataFailed(String errorMsg) {
                dismissProgressDialog();

            }
        });
    }


    /**
     * 检查应用权限
     */
    private void checkApplicationPermission() {
        // Request code 1024 makes onPermissionsGranted reopen the avatar dialog after the
        // permissions are granted.
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.needs_to_use_the_access_to_the_image), 1024, mApplicationPermission);
        } else {
            requestHead();
        }
    }

    /**
     * 请求设置头像
     */
    private void requestHead() {
        // Dialog variant "1" is the avatar sheet. Album and camera go to the head-cropping picker,
        // QQ and Wechat bind that account and take its profile, and the big-photo option views the
        // current avatar.
        DialogUtils.showPhotoDialog(this, "1", new DialogUtils.OnGetPhotoCallback() {

            @Override
            public void onAlbun() {
                CommonUtils.getHeadIsCropPhone(UserEditActivity.this, false);

            }

            @Override
            public void onPhoto() {
                CommonUtils.getHeadIsCropPhone(UserEditActivity.this, true);

            }

            @Override
            public void onQQ() {
                bindQq();

            }

            @Override
            public void onBigPhoto() {
                watchUserAvatar();
            }

            @Override
            public void onWechat() {
                bindWechat();

            }
        });
    }

    /**
     * 绑定微信
     */
    private void bindWechat() {
        showProgressDialog();
        // SSOSetting(false) is applied before showUser(null) starts authorization; the listener
        // only proceeds when the completed action code is 8.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int action, HashMap<String, Object> hashMap) {
                if (action == 8) {
                    PlatformDb platDB = plat.getDb();//获取数据库数据
                    // The unionid from the platform database is the binding key sent with type
                    // "2". The platform's name, icon and gender are then applied through
                    // setUserInfo.
                    String unionId = platDB.get("unionid");
                    platDB.getToken();

                    final String avatar = platDB.getUserIcon();

                    final String gender = platDB.getUserGender();
                    final String userName = platDB.getUserName();
                    AccountManager.newInstance().bandPhone(unionId, "2", "", userName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindDataList) {
                            dismissProgressDialog();
                            Toast.makeText(GameApplication.getsInstance(), getResources().getString(R.string.binding_success), Toast.LENGTH_SHORT).show();
                            setUserInfo(userName, avatar, gender);
                        }

                        @Override
                        public void onRequestError(int code, String errorMsg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(errorMsg);
                            LogUtils.i("onRequestError", "useredit****" + errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // On error or cancel, only the progress dialog is dismissed.
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        wechat.showUser(null);
    }

    /**
     * 绑定qq
     */
    private void bindQq() {
        showProgressDialog();
        // Same flow as bindWechat, except the platform user id is the binding key and the type is
        // "1".
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int action, HashMap<String, Object> hashMap) {
                if (action == 8) {
                    PlatformDb platDB = plat.getDb();//获取数据库数据
                    final String openId = platDB.getUserId();
                    platDB.getToken();
                    final String avatar = platDB.getUserIcon();

                    final String gender = platDB.getUserGender();
                    //男 m  女 f
                    final String userName = platDB.getUserName();
                    AccountManager.newInstance().bandPhone(openId, "1", "", userName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindDataList) {
                            Toast.makeText(GameApplication.getsInstance(), getResources().getString(R.string.binding_success), Toast.LENGTH_SHORT).show();
                            dismissProgressDialog();
                            setUserInfo(userName, avatar, gender);
                        }

                        @Override
                        public void onRequestError(int code, String errorMsg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        qq.showUser(null);
    }

    /**
     * 设置用户头像
     */
    private void setUserInfo(String nickName, final String avatar, String sex) {
        // 因为ShareSDK的性别字段是用"m"和"f"表示
        String genders = "1";
        // Only "m" maps to gender code "1"; any other value, including null, maps to "2".
        if ("m".equals(sex)) {
            genders = "1";
        } else {
            genders = "2";
        }

        // Sends the platform nickname, avatar and gender with the other fields empty. On success
        // the uid is registered with Tracking and the avatar view loads the platform icon URL.
        AccountManager.newInstance().setUserData(nickName, avatar, genders, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                ivUserHeadIcon.setImageWithUrl(avatar, R.drawable.mine_head_bg);
            }

            @Override
            public void onUserDataFailed(String errorMsg) {
                GameApplication.showToast(errorMsg);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Resumes the action that asked for permission: 1024 reopens the avatar dialog and 1000
        // runs the location lookup. Any other code, such as 1023, resumes nothing.
        if (requestCode == 1024) {
            requestHead();
        } else if (requestCode == 1000) {
            requestLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial prompts. For every request code, the positive button opens this
        // app's settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showDialog(getResources().getString(R.string.permission_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" URI with this app's package name makes the
                        // details-settings action open this app's page.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }
            });
        }
    }


}
