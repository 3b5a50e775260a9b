/*
 * Shows one user's profile page, either the viewer's own or someone else's. onCreate reads the
 * target uid from the intent and paints any Realm-cached UserInfo right away. onResume then asks
 * the server for fresh details and the album, so the page refreshes each time it comes back to the
 * front. resetView turns a UserInfo into labels, the rank badge, the room banner and the bottom
 * buttons. Follow, block, report and like patch the held userInfo or likeType and redraw only
 * their own views. isMine switches the buttons between edit and avatar-upload actions and the
 * social actions (follow, chat, report); the flag field decides whether the next album reload
 * shows a progress dialog.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.reyun.tracking.sdk.Tracking;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.widget.ImageViewerActivity;

import crossoverone.statuslib.StatusUtil;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.HorizontalSpaceItemDecoration;
import mobi.ixderia.littlegamecenter.dialog.GuideEditProfieDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.dialog.PopulationValueDialog;
import mobi.ixderia.littlegamecenter.eventbus.FollowStateEvent;
import mobi.ixderia.littlegamecenter.eventbus.ViewPagerClickEvent;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.honer_game.HonorGameActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.CipherTextManager;
import mobi.ixderia.littlegamecenter.me.RecentPlayResultListRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.me.adapter.UserProfilePageAdapter;
import mobi.ixderia.littlegamecenter.me.adapter.UserRecentGameListAnimationAdapter;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.Call;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.LikeInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo_RankInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.view.CakeView;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;
import mobi.ixderia.littlegamecenter.view.SelectItemDialog;
import mobi.ixderia.littlegamecenter.voiceroom.manager.JumpRoomUtil;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人主页
 */

public class UserProfileActivity extends BaseAppActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key for the uid whose profile is shown. onCreate closes the page with a toast
     * when it is missing or empty.
     */
    public static final String USER_ID = "user_id";
    /**
     * Intent extra key for the jump type. When its value is "1", the say-hi and send-message
     * buttons finish this page instead of opening a chat.
     */
    public static final String USER_JUMP_TYPE = "USER_JUMP_TYPE";
    /**
     * Intent extra key for a serializable VoiceBean, which onCreate copies into voiceBean.
     */
    public static final String VOICE_BEAN = "voice_bean";

    @BindView(R.id.btn_say_hi)
    TextView btnSayHi;

    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.btn_send_message)
    TextView btnSendMessage;
    @BindView(R.id.btn_user_follow)
    TextView btnUserFollow;
    @BindView(R.id.btn_edit)
    ImageView btnEdit;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_label_age)
    TextView tvLabelAge;
    @BindView(R.id.tv_label_sex)
    TextView tvLabelSex;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.bottom_layout2)
    LinearLayout bottomLayout2;
    @BindView(R.id.tv_text_like)
    TextView tvTextLike;

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.layout_praise)
    PeriscopeLayout layoutPraise;

    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.networkImageView)
    NetworkImageView networkImageView;

    @BindView(R.id.iv_camera)
    TextView ivCamera;
    @BindView(R.id.tv_power_num)
    TextView tvPowerNum;
    @BindView(R.id.tv_popular_num)
    TextView tvPopularNum;
    @BindView(R.id.tv_record_title)
    TextView tvRecordTitle;
    @BindView(R.id.rv_recent)
    RecyclerView rvRecent;
    @BindView(R.id.tv_empty_recent)
    TextView tvEmptyRecent;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.iv_placeholder)
    ImageView ivPlaceholder;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.lottie_view_room)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.iv_like_status)
    ImageView ivLikeStatus;
    /**
     * Like state copied from UserInfo.getLiked(). 1 shows like_true_bg and any other value shows
     * like_false_bg; sendLike sends it to the server and flips it when the request succeeds.
     */
    private int likeType;
    @BindView(R.id.ll_room)
    LinearLayout mLlRoom;
    @BindView(R.id.indicator)
    LinearLayout llIndicator;
    @BindView(R.id.cl_label)
    LinearLayout clLabel;

    @BindView(R.id.tv_rank_view)
    View tvRankView;
    @BindView(R.id.tv_rank_line)
    View tvRankLine;
    @BindView(R.id.tv_rank_list_icon)
    View tvRankListIcon;
    @BindView(R.id.iv_official)
    ImageView ivOfficial;
    @BindView(R.id.cakeView)
    CakeView cakeView;

    /**
     * Album pictures from the last initAlbum reply. The same list object is handed to the pager
     * adapter, sets how many indicator dots are drawn, and supplies the URLs the image viewer
     * opens on a pager click.
     */
    private List<AlbumItem> albumItemList = new ArrayList<>();
    /**
     * Built during field initialisation from the support fragment manager. initViewPager attaches
     * it and initAlbum feeds it albumItemList.
     */
    private UserProfilePageAdapter userProfilePageAdapter = new UserProfilePageAdapter(getSupportFragmentManager());
    private RecentPlayResultListRecyclerViewAdapter recentPlayResultListAdapter;
    /**
     * Backing list shared with the recent-results adapter. getRecentlyBattle replaces its contents
     * in place and notifies the wrapping animation adapter, so the list object itself must stay
     * the same one.
     */
    ArrayList<RecentPlayResultItem> recentPlayResultList = new ArrayList<>();

    /**
     * Profile currently on screen. resetView sets it from the Realm cache or the server reply, and
     * it stays null until one of them supplies it.
     */
    private UserInfo userInfo;
    private String mUserId;
    private String mJumpType;
    /**
     * Argument that onResume passes to initAlbum: true shows a progress dialog while the album
     * loads. Paths that leave for the remark page, the report page or photo picking set it false
     * so the reload on return is quiet; the edit paths set it true.
     */
    private boolean flag = true;
    /**
     * Asset path of the room animation, chosen by room type in resetView.
     */
    private String lottiFile;
    /**
     * Index of the pager page last selected. initIndicator highlights the dot at this index, and
     * the value is kept across album reloads.
     */
    private int mCurrentPosition;

    private VoiceBean voiceBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info1);
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#ffffff"));
        // Binding must run before any @BindView field is touched, and every step below uses views.
        ButterKnife.bind(this);

        mUserId = getIntent().getStringExtra(USER_ID);
        //判断直接跳转的类型
        mJumpType = getIntent().getStringExtra(USER_JUMP_TYPE);
        voiceBean = (VoiceBean) getIntent().getSerializableExtra(VOICE_BEAN);
        // Nothing can be requested without a uid. The return stops the init calls below from
        // running on a finishing activity.
        if (TextUtils.isEmpty(mUserId)) {
            GameApplication.showToast(getResources().getString(R.string.personal_homepage_information_failed));
            finish();
            return;
        }
        // The cached profile is loaded first so userInfo and the views are filled before the
        // battle and album callbacks read userInfo.
        initUserInfo();

        initRecentPlayGame();

        initViewPager();

        initGuideDialog();

        // The hearts need layoutPraise to be measured, so this waits for the first layout pass. It
        // then removes itself so the burst plays once.
        layoutPraise.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showHeart();
                layoutPraise.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Shows the edit-profile guide only when the viewer is looking at their own profile.
     */
    private void initGuideDialog() {
        if (isMine()) {
            GuideEditProfieDialog guideEditProfieDialog = new GuideEditProfieDialog();
            guideEditProfieDialog.show(this);
        }
    }

    /**
     * Loads an image, blurred, into the placeholder shown when the album is empty. The own profile
     * gets radius 60 and others radius 1, which leaves the picture almost sharp. The load is
     * skipped once the activity is destroyed, because Glide refuses to start loads for a destroyed
     * activity. The caller passes either the profile image URL or a freshly uploaded avatar URL.
     */
    private void initEmptyAlbum(String imageUrl) {
        BlurTransformation blurTransformation;
        if (isMine()) {
            blurTransformation = new BlurTransformation(60);
        } else {
            blurTransformation = new BlurTransformation(1);
        }
        if (!isDestroyed()) {
            Glide.with(this).
                    load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.ic_user_info_loading).diskCacheStrategy(DiskCacheStrategy.ALL)).
                    apply(RequestOptions.bitmapTransform(blurTransformation)).
                    into(ivPlaceholder);
        }
    }

    private void initViewPager() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored so an album reload can redraw the indicator on the same
                // page.
                mCurrentPosition = position;
                initIndicator(mCurrentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setAdapter(userProfilePageAdapter);
    }

    /**
     * Rebuilds the indicator dots from scratch on every call, one per album item. The first dot
     * has no left margin and each later one has 25 px. Example: 3 items with position 1 give
     * normal, selected, normal. An empty album leaves the indicator with no dots.
     */
    private void initIndicator(int mCurrentPosition) {
        llIndicator.removeAllViews();
        for (int i = 0; i < albumItemList.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(25, 0, 0, 0);
            }
            if (mCurrentPosition == i) {
                imageView.setImageResource(R.drawable.ic_user_info_indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.ic_user_info_indicator_normal);
            }
            imageView.setLayoutParams(layoutParams);
            llIndicator.addView(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so edits made in other screens show up on return. The reply
        // goes through iUserInfoCallback into resetView.
        AccountManager.newInstance().callUserInfoDetail(mUserId, iUserInfoCallback);
        initAlbum(flag);
    }

    /**
     * Fills the page from the local Realm copy of this uid before the network answers.
     * copyFromRealm detaches the object so it stays usable after realm.close() below.
     */
    private void initUserInfo() {
        Realm realm = Realm.getDefaultInstance();
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("uid", mUserId).findFirst();
        if (userInfo != null) {
            resetView(realm.copyFromRealm(userInfo));
        }
        realm.close();
        // On other users' profiles the signature loses its drawables (its edit hint) and the edit
        // text and cakeView are hidden.
        if (!isMine()) {
            tvSign.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_edit.setVisibility(View.GONE);
            cakeView.setVisibility(View.GONE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
            cakeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the album list. userCache only decides whether a progress dialog is shown; both
     * outcomes dismiss it.
     */
    private void initAlbum(boolean userCache) {
        if (userCache) {
            showProgressDialog();
        }
        AccountManager.newInstance().getUserAlbumList(mUserId, new IBaseRequestCallback<List<AlbumItem>>() {
            @Override
            public void onRequestSuccess(List<AlbumItem> data) {
                dismissProgressDialog();
                // Empty album: hide the pager and show the blurred placeholder, plus the camera
                // hint on the own profile. If userInfo is still null here, the user-info callback
                // also calls initEmptyAlbum, so whichever reply arrives later still fills the
                // placeholder.
                if (data == null || data.size() == 0) {
                    viewpager.setVisibility(View.INVISIBLE);
                    ivPlaceholder.setVisibility(View.VISIBLE);
                    if (userInfo != null) {
                        initEmptyAlbum(userInfo.getProfileImageUrl());
                    }
                    if (isMine()) {
                        ivCamera.setVisibility(View.VISIBLE);
                    } else {
                        ivCamera.setVisibility(View.GONE);
                    }
                } else {
                    ivCamera.setVisibility(View.GONE);
                    viewpager.setVisibility(View.VISIBLE);
                    ivPlaceholder.setVisibility(View.GONE);
                    albumItemList.clear();
                    albumItemList.addAll(data);
                    // The adapter receives the same list object that initIndicator counts, so dots
                    // and pages stay in step.
                    userProfilePageAdapter.addData(albumItemList);

                    // Redraws the dots for the new item count, keeping the selected position.
                    initIndicator(mCurrentPosition);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sets up the horizontal recent-results list. The plain adapter is wrapped by an animation
     * adapter, and the wrapper is the one set on the RecyclerView and notified on data changes.
     * Items are spaced 50 apart, and the fetch starts once the adapters exist.
     */
    private void initRecentPlayGame() {
        recentPlayResultListAdapter = new RecentPlayResultListRecyclerViewAdapter(recentPlayResultList, null);
        rvRecent.addItemDecoration(new HorizontalSpaceItemDecoration(50));


        scaleInAnimationAdapter = new UserRecentGameListAnimationAdapter(recentPlayResultListAdapter);
        rvRecent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvRecent.setAdapter(scaleInAnimationAdapter);
        getRecentlyBattle();
    }

    /**
     * Animation wrapper around recentPlayResultListAdapter. getRecentlyBattle notifies this
     * wrapper, not the inner adapter.
     */
    UserRecentGameListAnimationAdapter scaleInAnimationAdapter;

    /**
     * 最近战绩
     */
    private void getRecentlyBattle() {
        // Loads the user's recent battle results into recentPlayResultList. On failure the server
        // message is toasted.
        AccountManager.newInstance().getBattleList(mUserId, new IBaseRequestCallback<List<RecentPlayResultItem>>() {
            @Override
            public void onRequestSuccess(List<RecentPlayResultItem> data) {
                if (data == null || data.size() == 0) {
                    // The empty text is shown unless userInfo is known to be official. setOfficial
                    // hides the whole section for official accounts, so either callback may finish
                    // first.
                    if (userInfo == null || !userInfo.is_official()) {
                        tvEmptyRecent.setVisibility(View.VISIBLE);
                    }
                    rvRecent.setVisibility(View.GONE);
                } else {
                    recentPlayResultList.clear();
                    recentPlayResultList.addAll(data);
                    scaleInAnimationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                GameApplication.showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns a UserInfo into every profile label and stores it as this.userInfo. Steps later in
     * this method rely on earlier ones: the label-chip count reads the visibilities set by the
     * age, star and sex steps, and setBottomLayout and setOfficial read the userInfo stored on the
     * first line.
     */
    private void resetView(UserInfo userInfo) { //初始化用户信息
        this.userInfo = userInfo;
        // The avatar prefers the profile image URL and falls back to the large avatar when it is
        // empty.
        networkImageView.setImageWithUrl(PictureUtil.getAvatarUrl(!TextUtils.isEmpty(userInfo.getProfileImageUrl()) ? userInfo.getProfileImageUrl() : userInfo.getAvatarLarge()), R.drawable.mine_head_bg);
        // getBack_name is shown when it is non-empty; otherwise the nickname is shown.
        tvName.setText(!TextUtils.isEmpty(userInfo.getBack_name()) ? userInfo.getBack_name() : userInfo.getNickname());
        tvTextLike.setText(String.valueOf(userInfo.getLike_cnt()));
        tvUid.setText("ID: " + userInfo.getUid());
        likeType = userInfo.getLiked();
        if (likeType == 1) {
            ivLikeStatus.setImageResource(R.drawable.like_true_bg);
        } else {
            ivLikeStatus.setImageResource(R.drawable.like_false_bg);
        }
        //新加排行榜
        UserInfo_RankInfo rankTop3 = userInfo.getRankTop3();
        // The rank badge is only touched when rankTop3 exists. Ranks 1 to 3 pick a matching
        // background, and the text is province plus a place word plus game name. Any other rank
        // hides the badge, and setPick below may then restyle or reshow it.
        if (rankTop3 != null) {
            tvRankView.setVisibility(View.VISIBLE);
            if (rankTop3.getRank() == 1) {
                tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank1));
                tvRank.setText(rankTop3.getPronvince() + getResources().getString(R.string.strongest) + rankTop3.getGame_name());
            } else if (rankTop3.getRank() == 2) {
                tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank2));
                tvRank.setText(rankTop3.getPronvince() + getResources().getString(R.string.the_second) + rankTop3.getGame_name());
            } else if (rankTop3.getRank() == 3) {
                tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank3));
                tvRank.setText(rankTop3.getPronvince() + getResources().getString(R.string.the_third) + rankTop3.getGame_name());
            } else {
                tvRankView.setVisibility(View.GONE);
            }

            // setPick runs after the rankTop3 text, so a picked call overrides it.
            setPick(userInfo.getCalls());
            // Refreshes an already-created selection dialog so it lists the new calls.
            if (mSelectItemDialog != null) {
                mSelectItemDialog.updatePickList(userInfo.getCalls());
            }
            // The switch icon only appears on the own profile when there is more than one call to
            // choose between.
            tvRankListIcon.setVisibility(isMine() && userInfo.getCalls().size() > 1 ? View.VISIBLE : View.GONE);
            tvRankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores repeated taps within the debounce window of ClickHelper.
                    if (ClickHelper.getInstance().isRepeatClick()) {
                        return;
                    }
                    if (isMine()) {
                        showSelectItem(UserProfileActivity.this.userInfo.getCalls());
                    }
                }
            });
        }
        // Blank or whitespace-only locations fall back to CommonUtils.getLocation().
        if (!TextUtils.isEmpty(userInfo.getLocation().trim())) {
            tvLocation.setText(userInfo.getLocation());
        } else {
            tvLocation.setText(CommonUtils.getLocation());
        }
        //设置年龄
        if (!TextUtils.isEmpty(userInfo.getAgeStr())) {
            tvLabelAge.setText(String.format(getResources().getString(R.string.age2), userInfo.getAgeStr()));
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }
        //设置星座
        if (!TextUtils.isEmpty(userInfo.getConstellation())) {
            tvStar.setText(userInfo.getConstellation());
            tvStar.setVisibility(View.VISIBLE);
        } else {
            tvStar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userInfo.getFeatureSignature())) {
            tvSign.setText(userInfo.getFeatureSignature());
        } else {
            if (isMine()) {
                tvSign.setText(getResources().getString(R.string.nteresting_people_have_signatures));
            } else {
                tvSign.setText(getResources().getString(R.string.little_cutie_from_mysterious_universe));
            }
        }

        // Gender "1" gives the male icon, text and blue background, and "2" gives the female ones.
        // Any other value hides the sex chip.
        if ("1".equals(userInfo.getGender())) {
            ivSex.setImageResource(R.drawable.ic_male_white);
            tvLabelSex.setText(R.string.man);
            llSex.setBackgroundResource(R.drawable.bg_user_info_age_blue);
            llSex.setVisibility(View.VISIBLE);
        } else if ("2".equals(userInfo.getGender())) {
            ivSex.setImageResource(R.drawable.ic_female_white);
            tvLabelSex.setText(R.string.female);
            llSex.setBackgroundResource(R.drawable.bg_user_info_age);
            llSex.setVisibility(View.VISIBLE);
        } else {
            llSex.setVisibility(View.GONE);
        }
        // Counts the visible label chips. When exactly one remains, its layout params are replaced
        // with WRAP_CONTENT by MATCH_PARENT and a zero left margin so it does not keep a leading
        // gap. Example: only the age chip visible gives visibleCount 1, and that chip is re-laid
        // out.
        View oneVisibleView = null;
        int visibleCount = 0;
        for (int i = 0; i < clLabel.getChildCount(); i++) {
            View childAt = clLabel.getChildAt(i);
            if (childAt.getVisibility() == View.VISIBLE) {
                oneVisibleView = childAt;
                visibleCount = visibleCount + 1;
            }
        }
        if (oneVisibleView != null && visibleCount == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = 0;
            oneVisibleView.setLayoutParams(params);
        }


        // The room banner shows only when the user has a room with a non-empty type. Type "390"
        // gets the game background, pink text and plays its animation. Type "270" gets the chat
        // background and green text and records its animation file.
        if (userInfo.getRoom() != null) {
            if (!TextUtils.isEmpty(userInfo.getRoom().getType())) {
                mLlRoom.setVisibility(View.VISIBLE);
                if ("390".equals(userInfo.getRoom().getType())) {
                    mLlRoom.setBackgroundResource(R.drawable.bg_user_info_room_game);
                    tvRoom.setText(getResources().getString(R.string.heartbeat_playing));
                    tvRoom.setTextColor(getResources().getColor(R.color.color_ffff53a6));
                    lottiFile = "lottie/userGame/data.json";
                    mLottieAnimationView.setAnimation(lottiFile);
                    mLottieAnimationView.playAnimation();
                } else if ("270".equals(userInfo.getRoom().getType())) {
                    mLlRoom.setBackgroundResource(R.drawable.bg_user_info_room_chat);
                    tvRoom.setText(getResources().getString(R.string.the_chat_room));
                    tvRoom.setTextColor(getResources().getColor(R.color.color_ff35b965));
                    lottiFile = "lottie/userChat/data.json";
                }
            } else {
                mLlRoom.setVisibility(View.GONE);
            }
        } else {
            mLlRoom.setVisibility(View.GONE);
        }
        // The top-right button shows an edit icon on the own profile and a more icon on others,
        // matching what btn_edit does in onViewClicked.
        if (isMine()) {
            btnEdit.setImageResource(R.drawable.ic_user_info_edit);
        } else {
            btnEdit.setImageResource(R.drawable.ic_user_info_more);
        }
        // Charm and contribution values are shown as plain numbers.
        tvPopularNum.setText("" + userInfo.getCharm_val());
        tvPowerNum.setText("" + userInfo.getContribution_val());
        setBottomLayout();
        setOfficial();
    }

    /**
     * 设置官方ID
     */
    private void setOfficial() {
        // Official accounts get the badge, and the whole recent-results section is hidden. This is
        // a no-op when no profile has loaded yet.
        if (userInfo != null) {
            if (userInfo.is_official()) {
                ivOfficial.setVisibility(View.VISIBLE);
                tvRecordTitle.setVisibility(View.GONE);
                rvRecent.setVisibility(View.GONE);
                tvEmptyRecent.setVisibility(View.GONE);
            } else {
                ivOfficial.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares the logged-in uid with the intent uid. The comparison uses the loaded profile's uid
     * only when the intent uid is empty, and the method returns false when neither is available.
     */
    private boolean isMine() {
        if (mUserId.isEmpty()) {
            if (userInfo != null) {
                return AccountManager.newInstance().getLoginUid().equals(userInfo.getUid());
            }
        } else {
            return AccountManager.newInstance().getLoginUid().equals(mUserId);
        }
        return false;
    }

    @OnClick({R.id.btn_back, R.id.btn_edit, R.id.btn_send_message, R.id.btn_say_hi, R.id.btn_user_follow, R.id.ll_power, R.id.ll_popular, R.id.iv_popular, R.id.iv_power, R.id.networkImageView, R.id.iv_placeholder, R.id.ll_room, R.id.tv_sign, R.id.ll_like})
    public void onViewClicked(View view) {
        // One debounce guard covers every bound view before the switch.
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Requires login. The own profile opens the editor. Others get a menu built from fan,
            // follow and blacklist state, where each callback type maps to one action: 1 opens the
            // remark page, 2 unfollows, 3 asks to remove a fan, 4 opens the report page, 5 sends
            // an unblock and 6 asks to confirm a block.
            case R.id.btn_edit:
                if (!AccountManager.newInstance().isLogin()) {
                    showLoginDialog();
                    return;
                }
                if (isMine()) {
                    flag = true;
                    UserEditActivity.startActivity(this, null);
                } else {
                    DialogUtils.showMineDialog(this, userInfo.getIs_fan(), userInfo.getIs_follow(), userInfo.getIs_blacks(), new DialogUtils.OnGetMineCallback() {
                        @Override
                        public void onMineInfo(int type) {
                            if (type == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", mUserId);
                                bundle.putString("USER_NAME", !TextUtils.isEmpty(userInfo.getBack_name()) ? userInfo.getBack_name() : userInfo.getNickname());
                                gotoActivity(RemarkActivity.class, bundle);
                                flag = false;
                            } else if (type == 2) {
                                removeFollow("1", getResources().getString(R.string.cancel_care_success));
                            } else if (type == 3) {
                                showRemoveFollowDialog();
                            } else if (type == 4) {
                                flag = false;
                                Bundle bundle = new Bundle();
                                bundle.putString("BLACK_ID", userInfo.getIs_blacks());
                                bundle.putString("user_id", mUserId);
                                bundle.putString("REPORT_PERSON_ROOM", "1");
                                bundle.putString("ROOM_ID", "");
                                gotoActivity(ReportPersonActivity.class, bundle);
                            } else if (type == 6) {
                                againSureReport();
                            } else if (type == 5) {
                                sendReport("2", getResources().getString(R.string.cancel_success));
                            }
                        }
                    });
                }
                break;
            // On the own profile this button reads as edit data (see setBottomLayout) and opens
            // the editor. On others it opens a chat with media type "3", or just closes this page
            // when the caller passed jump type "1".
            case R.id.btn_say_hi:
                if (AccountManager.newInstance().isLogin()) {
                    if (isMine()) {
                        flag = true;
                        UserEditActivity.startActivity(this, null);
                    } else {
                        if ("1".equals(mJumpType)) {
                            finish();
                        } else {
                            sayHello("3");
                        }

                    }
                } else {
                    showLoginDialog();
                }
                break;
            // Opens a chat with media type "0", or closes this page for jump type "1".
            case R.id.btn_send_message:
                if ("1".equals(mJumpType)) {
                    finish();
                } else {
                    sayHello("0");
                }

                break;
            // On the own profile this button reads as my glory and opens HonorGameActivity. On
            // others it follows the user through removeFollow with type "3".
            case R.id.btn_user_follow:
                if (AccountManager.newInstance().isLogin()) {
                    if (isMine()) {
                        gotoActivity(HonorGameActivity.class);
                    } else {
                        //关注/取消 按钮
                        UMengEventHelper.getInstance().onEventObject(this, UMengEventHelper.FOLLOW, UMengEventHelper.FOLLOW_KEY, UMengEventHelper.FOLLOW_OTHERS_PAGE);
                        removeFollow("3", getResources().getString(R.string.focus_and_become_friends_with_each_other));
                    }
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_num:
                if (TextUtils.equals(AccountManager.newInstance().getLoginUid(), userInfo.getUid())) {
                    CipherTextManager.newInstance().copyId(this, SafeParseUtils.parseInt(userInfo.getUid()));
                }
                break;
            // Opens the charm value dialog, selected by argument 1.
            case R.id.iv_popular:
            case R.id.ll_popular:
                //弹出魅力值弹窗
                PopulationValueDialog popularValueDialog = PopulationValueDialog.newInstance(1);
                popularValueDialog.show(getSupportFragmentManager(), "");
                break;
            // Opens the contribution value dialog, selected by argument 2.
            case R.id.iv_power:
            case R.id.ll_power:
                //弹出贡献值弹窗
                PopulationValueDialog newInstance = PopulationValueDialog.newInstance(2);
                newInstance.show(getSupportFragmentManager(), "");
                break;
            // The hearts play only when likeType was 0 before the request, because sendLike is
            // asynchronous and flips likeType only when its reply arrives. The click sound plays
            // even when the viewer is not logged in.
            case R.id.ll_like:
                if (AccountManager.newInstance().isLogin()) {
                    sendLike();
                    if (likeType == 0) {
                        showHeart();
                    }
                } else {
                    LoginDialog loginDialog = new LoginDialog();
                    loginDialog.show(getFragmentManager(), "");
                }
                SoundPlayManager.get().play(this, R.raw.click_like);
                break;
            // Room type "390" joins with the first argument true and "270" with false, using the
            // room id and name.
            case R.id.ll_room:
                if ("390".equals(userInfo.getRoom().getType())) {
                    JumpRoomUtil.jumpToRoom(true, this, String.valueOf(userInfo.getRoom().getId()), userInfo.getRoom().getName());
                } else if ("270".equals(userInfo.getRoom().getType())) {
                    JumpRoomUtil.jumpToRoom(false, this, String.valueOf(userInfo.getRoom().getId()), userInfo.getRoom().getName());
                }
                break;
            // Tapping the avatar on the own profile goes through the permission check to the photo
            // menu. On others it opens the large avatar.
            case R.id.networkImageView:
                if (isMine()) {
                    checkApplicationPermission();
                } else {
                    watchUserAvatar();
                }
                break;
            case R.id.iv_placeholder:
                if (isMine()) {
                    UserEditActivity.startActivity(this, null);
                }
                break;
            case R.id.tv_sign:
                if (isMine()) {
                    flag = true;
                    UserEditActivity.startActivity(this, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds six hearts to the praise layout, each with argument 2.
     */
    private void showHeart() {
        for (int i = 0; i < 6; i++) {
            layoutPraise.addHeart(2);
        }
    }

    /**
     * After a successful login the profile and album are requested again, since follow and like
     * state are per viewer.
     */
    private void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getFragmentManager(), "");
        loginDialog.setLoginStateChangeListener(new LoginDialog.LoginStateChangeListener() {
            @Override
            public void onSuccess() {
                AccountManager.newInstance().callUserInfoDetail(mUserId, iUserInfoCallback);
                initAlbum(flag);
            }
        });
    }

    /**
     * Opens the image viewer on one URL. Unlike resetView, this prefers the large avatar and falls
     * back to the profile image URL.
     */
    private void watchUserAvatar() {
        ArrayList<String> mCBannerUrls = new ArrayList<>();
        mCBannerUrls.add(PictureUtil.getAvatarUrl(!TextUtils.isEmpty(userInfo.getAvatarLarge()) ? userInfo.getAvatarLarge() : userInfo.getProfileImageUrl()));
        ImageViewerActivity.startActivity(this, mCBannerUrls, 0, R.drawable.default_circle_icon, false, 0);
    }

    /**
     * Changes the relation with this user according to removeType: "3" follows, "1" unfollows and
     * "2" removes the user as a fan. Follow and unfollow swap the two bottom bars, update userInfo
     * and post a FollowStateEvent with 1 or 2 for other subscribers. Removing a fan only updates
     * is_fan. The given message is toasted on success and the server message on failure.
     */
    private void removeFollow(final String removeType, final String message) {
        showProgressDialog();
        AccountManager.newInstance().removeFollows(mUserId, removeType, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String data) {
                FollowStateEvent followStateEvent = new FollowStateEvent();
                followStateEvent.setUid(mUserId);
                if (removeType.equals("3")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout2.setVisibility(View.GONE);
                    userInfo.setIs_follow("1");
                    followStateEvent.setFollow(1);
                    EventBus.getDefault().post(followStateEvent);
                } else if (removeType.equals("1")) {
                    userInfo.setIs_follow("0");
                    bottomLayout.setVisibility(View.GONE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                    followStateEvent.setFollow(2);
                    EventBus.getDefault().post(followStateEvent);
                } else if (removeType.equals("2")) {
                    userInfo.setIs_fan("0");
                }
                dismissProgressDialog();
                GameApplication.showToast(message);
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Confirms removing this user as a fan. The positive button, labelled cancel, only dismisses;
     * the negative button, labelled move, performs the removal with type "2".
     */
    private void showRemoveFollowDialog() {
        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage(String.format(getResources().getString(R.string.move_fens), tvName.getText().toString()));
        builder.setPositiveButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.move), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeFollow("2", getResources().getString(R.string.move_success));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * @param mediaType 消息类型
     */
    private void sayHello(String mediaType) {

        if (userInfo != null) {
            ChatListNewActivity.startChatActivity(UserProfileActivity.this, mUserId,
                    !TextUtils.isEmpty(userInfo.getBack_name()) ? userInfo.getBack_name() : userInfo.getNickname(),
                    !TextUtils.isEmpty(userInfo.getAvatarLarge()) ? userInfo.getAvatarLarge() : userInfo.getProfileImageUrl(),
                    mediaType, "");
        }
    }

    /**
     * Asks for confirmation before blocking. The confirm button sends report type "1" with the
     * shielding-success message.
     */
    private void againSureReport() {
        DialogCommon.Builder builder = new DialogCommon.Builder(this);

        builder.setMessage(getResources().getString(R.string.remove_the_focus_from_the_relationship));
        builder.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.version_update_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendReport("1", getResources().getString(R.string.shielding_success));
            }
        });
        builder.create().show();
    }

    /**
     * Sends a block ("1") or any other request type, which the success branch treats as an
     * unblock. A block sets is_blacks to "1" and also clears is_follow when it was "1".
     * setBottomLayout then redraws, and a blocked user hides both bottom bars.
     */
    private void sendReport(final String requestType, final String success) {
        showProgressDialog();
        AccountManager.newInstance().requestReport(mUserId, requestType, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String data) {
                dismissProgressDialog();
                GameApplication.showToast(success);
                if (requestType.equals("1")) {
                    userInfo.setIs_blacks("1");
                    if ("1".equals(userInfo.getIs_follow())) {
                        userInfo.setIs_follow("0");
                    }
                } else {
                    userInfo.setIs_blacks("0");
                }

                setBottomLayout();
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Receives the server profile for onResume, login success and call selection. The reply is
     * stored even when null, and only a non-null profile reloads the placeholder image and runs
     * resetView.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            UserProfileActivity.this.userInfo = userInfo;
            if (userInfo != null) {
                initEmptyAlbum(UserProfileActivity.this.userInfo.getProfileImageUrl());
                resetView(userInfo);
            }
        }

        @Override
        public void getUserInfoFailed(String msg) {
            GameApplication.showToast(msg);
        }
    };


    /**
     * Uploads the picked avatar in photoPathList with type "1". On success the first result's
     * origin_url replaces the blurred placeholder and the round avatar; an empty URL leaves both
     * unchanged.
     */
    private void sendAvatar() { //上传头像到服务器
        showProgressDialog();
        UploadUtil.sendImageList(photoPathList, "1", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> result) {
                dismissProgressDialog();
                String origin_url = result.get(0).getOrigin_url();
                if (!TextUtils.isEmpty(origin_url)) {
                    initEmptyAlbum(origin_url);
                    networkImageView.setImageWithUrl(origin_url, R.drawable.mine_head_bg);
                }
            }

            @Override
            public void onUploadImageListFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Sends the current like state (1 when liked, 0 otherwise). On success the count comes from
     * the reply and likeType becomes the opposite of what was sent: sent 1 gives 0 and the unliked
     * icon. Errors are ignored, leaving the state unchanged.
     */
    private void sendLike() {
        int like = 0;
        if (likeType == 1) {
            like = 1;
        }
        final int likeSta = like;
        AccountManager.newInstance().requestLike(mUserId, like, new IBaseRequestCallback<LikeInfo>() {
            @Override
            public void onRequestSuccess(LikeInfo data) {
                tvTextLike.setText(String.valueOf(data.getNum()));
                likeType = (likeSta == 1) ? 0 : 1;
                if (likeType == 1) {
                    ivLikeStatus.setImageResource(R.drawable.like_true_bg);
                } else {
                    ivLikeStatus.setImageResource(R.drawable.like_false_bg);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    private int getStarRes(String os) {
        int starRes;
        switch (os) {
            case "白羊座":
                starRes = R.drawable.ic_user_info_shizi;
                break;
            case "金牛座":
                starRes = R.drawable.ic_user_info_jinniu;
                break;
            case "双子座":
                starRes = R.drawable.ic_user_info_shuangzi;
                break;
            case "巨蟹座":
                starRes = R.drawable.ic_user_info_juxie;
                break;
            case "狮子座":
                starRes = R.drawable.ic_user_info_shizi;
                break;
            case "处女座":
                starRes = R.drawable.ic_user_info_chulv;
                break;
            case "天秤座":
                starRes = R.drawable.ic_user_info_tiancheng;
                break;
            case "射手座":
                starRes = R.drawable.ic_user_info_sheshou;
                break;
            case "摩羯座":
                starRes = R.drawable.ic_user_info_mojie;
                break;
            case "水瓶座":
                starRes = R.drawable.ic_user_info_shuiping;
                break;
            case "双鱼座":
                starRes = R.drawable.ic_user_info_shuangyu;
                break;
            default:
                starRes = R.drawable.ic_user_info_shizi;
                break;
        }
        return starRes;
    }

    /**
     * Chooses the bottom bars. The own profile gets no scroll padding and bottomLayout2,
     * relabelled edit data and my glory. Others pad the scroll view by bottomLayout's height plus
     * 10; the height is 0 before the first layout, so padding is 10 on the early cached call.
     * Blocked users hide both bars. is_follow "1" shows bottomLayout and any other non-empty value
     * shows bottomLayout2. Official accounts hide the more button.
     */
    private void setBottomLayout() {
        if (isMine()) {
            nestedScrollView.setPadding(0, 0, 0, 0);
            bottomLayout.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.VISIBLE);
            btnSayHi.setText(getResources().getString(R.string.edit_data));
            btnUserFollow.setText(getResources().getString(R.string.my_glory));
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            nestedScrollView.setPadding(0, 0, 0, bottomLayout.getHeight() + 10);
            if ("1".equals(userInfo.getIs_blacks())) {
                bottomLayout.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(userInfo.getIs_follow())) {
                    if (userInfo.getIs_follow().equals("1")) {
                        bottomLayout2.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        bottomLayout2.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (userInfo.is_official()) {
                btnEdit.setVisibility(View.GONE);
            } else {
                btnEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * EventBus subscriber that opens the album viewer at the tapped page index, using URLs parsed
     * from albumItemList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnViewPagerClick(ViewPagerClickEvent pagerClickEvent) {
        //点击个人图片翻动的效果
        ImageViewerActivity.startActivity(this, PictureUtil.parseAlbumUrlList(albumItemList), pagerClickEvent.getIndex(), R.drawable.default_circle_icon, false, 0);
    }

    /**
     * Storage and camera permissions needed before the avatar photo menu can open.
     */
    private final String[] mApplicationPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 检查权限
     */
    private void checkApplicationPermission() {
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.needs_to_use_the_access_to_the_image),
                    1024, mApplicationPermission);
        } else {
            //已有权限
            requestHead();
        }
    }

    /**
     * Request code that onActivityResult accepts as a finished image pick.
     */
    private static final int REQUEST_CODE_CHOOSE = 7;//相册选择

    /**
     * Photo menu for the own avatar. Camera and album set flag false so the resume after picking
     * skips the progress dialog. The menu also offers binding WeChat or QQ and viewing the large
     * avatar.
     */
    private void requestHead() {
        //选择相册
        DialogUtils.showPhotoDialog(this, "2", new DialogUtils.OnGetPhotoCallback() {
            @Override
            public void onPhoto() {
                flag = false;
                CommonUtils.getHeadIsCropPhone(UserProfileActivity.this, true);
            }

            @Override
            public void onAlbun() {
                flag = false;
                CommonUtils.getHeadIsCropPhone(UserProfileActivity.this, false);
            }

            @Override
            public void onWechat() {
                bindWechat();
            }

            @Override
            public void onQQ() {
                bindQq();
            }

            @Override
            public void onBigPhoto() {
                watchUserAvatar();
            }
        });
    }

    /**
     * Binds a QQ account. The progress dialog is shown up front only when the platform store
     * already holds a unionid. showUser authorises and fetches the profile; onComplete acts only
     * on ACTION_USER_INFOR, binds with the platform user id and type "1", then copies the QQ name,
     * icon and gender into the profile through setUserInfo.
     */
    private void bindQq() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);  //设置false表示使用SSO授权方式
        PlatformDb db = qq.getDb();//获取数据库

        if (!TextUtils.isEmpty(db.get("unionid"))) {
            showProgressDialog();
        }

        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    String value = db.getUserId();
                    db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();

                    final String mUserName = db.getUserName();
                    AccountManager.newInstance().bandPhone(value, "1", "", mUserName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> data) {
                            Toast.makeText(GameApplication.getsInstance(), getResources().getString(R.string.binding_success), Toast.LENGTH_SHORT).show();
                            dismissProgressDialog();
                            setUserInfo(mUserName, mUserIcon, mUserGender);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(msg);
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
        //  authorize与showUser单独调用一个即可
        qq.showUser(null);//授权并获取用户信息
    }


    /**
     * Same flow as bindQq for WeChat, except the bound value is the stored unionid and the bind
     * type is "2".
     */
    private void bindWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
        PlatformDb db = wechat.getDb();//获取数据库

        if (!TextUtils.isEmpty(db.get("unionid"))) {
            showProgressDialog();
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    String value = db.get("unionid");
                    db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserName = db.getUserName();
                    AccountManager.newInstance().bandPhone(value, "2", "", mUserName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> data) {
                            dismissProgressDialog();
                            Toast.makeText(GameApplication.getsInstance(), getResources().getString(R.string.binding_success), Toast.LENGTH_SHORT).show();
                            setUserInfo(mUserName, mUserIcon, mUserGender);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(msg);
                            LogUtils.i("onRequestError", "userprofile---" + msg);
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
        //  authorize与showUser单独调用一个即可
        wechat.showUser(null);//授权并获取用户信息
    }


    /**
     * Writes a third-party name, icon and gender into the profile. Gender "m" maps to "1", and
     * anything else, null included, maps to "2". On success it registers the uid with Tracking and
     * shows the icon as both the placeholder and the avatar.
     */
    private void setUserInfo(final String bindUserName, final String bindUserIcon, final String mUserGender) {
        String gender;
        if ("m".equals(mUserGender)) {
            gender = "1";
        } else {
            gender = "2";
        }
        AccountManager.newInstance().setUserData(bindUserName, bindUserIcon, gender, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo data) {
                Tracking.setRegisterWithAccountID(data.getUid());
                initEmptyAlbum(bindUserIcon);
                networkImageView.setImageWithUrl(bindUserIcon, R.drawable.mine_head_bg);
            }

            @Override
            public void onUserDataFailed(String msg) {
                GameApplication.showToast(msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands permission results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        requestHead();
    }

    /**
     * A denial leaves the page unchanged.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Paths sent by sendAvatar. onActivityResult refills it with one path before each upload.
     */
    List<String> photoPathList = new ArrayList<>();//要上传的头像

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results carrying data with request code 7 are handled. The first picked
        // path replaces the list and is uploaded.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<String> paths = Matisse.obtainPathResult(data);
                photoPathList.clear();
                photoPathList.add(paths.get(0));
                sendAvatar();
            }
        }
    }

    /**
     * Created on first use by showSelectItem and kept afterwards, so resetView can refresh its
     * list.
     */
    private SelectItemDialog mSelectItemDialog;

    /**
     * Lets the owner choose which ranked call to display. With zero or one call there is nothing
     * to choose, so the method returns. The listener is set again on every show, and a choice
     * refetches the profile so resetView and setPick redraw the badge.
     */
    private void showSelectItem(RealmList<Call> calls) {
        if (calls.size() <= 1) {
            return;
        }

        if (mSelectItemDialog == null) {
            mSelectItemDialog = new SelectItemDialog(this);
        }
        mSelectItemDialog.setOnCountClickListener(new SelectItemDialog.OnCountClickListener() {
            @Override
            public void onCountClick(Call call) {
                if (ClickHelper.getInstance().isRepeatClick()) {
                    return;
                }
                AccountManager.newInstance().callUserInfoDetail(mUserId, iUserInfoCallback);
            }
        });
        mSelectItemDialog.updatePickList(calls);
        mSelectItemDialog.show();
    }

    /**
     * Decides the rank badge from the user's calls. No calls hides it. Otherwise the first call
     * with pick 1 is used; without one the first call is taken, but only a picked call restyles
     * the badge. Example: [A pick 0, B pick 1 rank 2] picks B and shows the second-place
     * background and text.
     */
    private void setPick(RealmList<Call> calls) {
        if (calls.size() <= 0) {
            tvRankView.setVisibility(View.GONE);
            return;
        }

        Call pickCall = null;
        for (int i = 0; i < calls.size(); i++) {
            Call call = calls.get(i);
            if (i == 0) {
                pickCall = call;
            }
            if (call.getPick() == 1) {
                pickCall = call;
                break;
            }
        }

        if (pickCall != null) {
            tvRankView.setVisibility(View.VISIBLE);
            if (pickCall.getPick() == 1) {

                if (pickCall.getRank() == 1) {
                    tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank1));
                    tvRank.setText(pickCall.getPronvince() + getResources().getString(R.string.strongest) + pickCall.getGame_name());
                } else if (pickCall.getRank() == 2) {
                    tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank2));
                    tvRank.setText(pickCall.getPronvince() + getResources().getString(R.string.the_second) + pickCall.getGame_name());
                } else if (pickCall.getRank() == 3) {
                    tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank3));
                    tvRank.setText(pickCall.getPronvince() + getResources().getString(R.string.the_third) + pickCall.getGame_name());
                } else {
                    tvRankView.setVisibility(View.GONE);
                }
            }
        }

        UserInfo_RankInfo rankTop3 = userInfo.getRankTop3();
        // More than one call always shows the badge. A single call hides it when both it and
        // rankTop3 report rank -1.
        if (calls.size() > 1) {
            tvRankView.setVisibility(View.VISIBLE);
        } else if (calls.size() == 1 && rankTop3.getRank() == -1 && calls.get(0).getRank() == -1) {
            tvRankView.setVisibility(View.GONE);
        }
    }
}
