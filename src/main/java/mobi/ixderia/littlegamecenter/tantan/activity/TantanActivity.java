/*
 * Swipe-card screen that deals randomly generated profile cards into a RecyclerView laid out by
 * `CardLayoutHelper`. `loadData` builds ten cards off the main thread and appends them to the
 * shared `mData` list. The helper reads that same list, and when it reports the deck is nearly
 * empty it calls `loadData` again, so the deck never runs out. The buttons swipe the top card left
 * or right or bring the last one back. The avatar shows the logged-in user's picture, or a visitor
 * image, and opens the profile page or a login dialog.
 */
package mobi.ixderia.littlegamecenter.tantan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhihu.matisse.internal.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.tantan.adapter.CardAdapter;
import mobi.ixderia.littlegamecenter.tantan.data.Talent;
import mobi.ixderia.littlegamecenter.tantan.view.CardLayoutHelper;
import mobi.ixderia.littlegamecenter.tantan.view.OnCardLayoutListener;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class TantanActivity extends BaseAppActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.avatar)
    NetworkImageView avatar;
    /**
     * Empty, so the guard in loadData gives every card a headerIcon of 0.
     */
    int[] headerIcons = new int[]{};
    /**
     * Field initializers run when the activity object is constructed, so GameApplication.context
     * must already be set by then. Each pool is read by index with Random, so the six names can
     * repeat across cards.
     */
    String[] names = new String[]{
            GameApplication.context.getResources().getString(R.string.zhang_san),
            GameApplication.context.getResources().getString(R.string.li_si),
            GameApplication.context.getResources().getString(R.string.wang_wu),
            GameApplication.context.getResources().getString(R.string.xiao_ming),
            GameApplication.context.getResources().getString(R.string.xiao_hong),
            GameApplication.context.getResources().getString(R.string.xiao_hua)
    };
    String[] citys = new String[]{
            GameApplication.context.getResources().getString(R.string.bei_jing),
            GameApplication.context.getResources().getString(R.string.shang_hai),
            GameApplication.context.getResources().getString(R.string.guang_zhou),
            GameApplication.context.getResources().getString(R.string.shenzhen),
    };
    String[] edus = new String[]{
            GameApplication.context.getResources().getString(R.string.da_zhuan),
            GameApplication.context.getResources().getString(R.string.ben_ke),
            GameApplication.context.getResources().getString(R.string.shuo_shi),
            GameApplication.context.getResources().getString(R.string.bo_shi),
    };

    String[] years = new String[]{
            GameApplication.context.getResources().getString(R.string.one_years),
            GameApplication.context.getResources().getString(R.string.two_years),
            GameApplication.context.getResources().getString(R.string.three_years),
            GameApplication.context.getResources().getString(R.string.four_years),
            GameApplication.context.getResources().getString(R.string.five_years)
    };
    @BindView(R.id.iv_dont_like)
    ImageView ivDontLike;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_recall)
    ImageView ivRecall;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    Random ran = new Random();
    /**
     * Shared by the adapter and the card helper's data source. It is only appended to, in
     * onPostExecute on the main thread.
     */
    ArrayList<Talent> mData = new ArrayList<>();
    private CardAdapter cardAdapter;
    private CardLayoutHelper<Talent> objectCardLayoutHelper;

    /**
     * Extras are copied only when a bundle is given. FLAG_ACTIVITY_CLEAR_TOP brings back an
     * existing instance in the task, closing activities above it, instead of stacking another
     * copy.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, TantanActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Binds the views first so rv and avatar are non-null for the setup below and for
        // refreshHead.
        ButterKnife.bind(this);
        super.initView();

        cardAdapter = new CardAdapter(mData, this);
        rv.setAdapter(cardAdapter);
        objectCardLayoutHelper = new CardLayoutHelper<>();
        objectCardLayoutHelper.attachToRecyclerView(rv);
        // Returns the live mData list rather than a copy, so cards appended later by loadData are
        // seen without rebinding.
        objectCardLayoutHelper.bindDataSource(new CardLayoutHelper.BindDataSource<Talent>() {
            @Override
            public List<Talent> bind() {
                return mData;
            }
        });
        // Three cards are stacked. The vertical step is 30 dp converted to pixels and negated, so
        // its size scales with screen density.
        CardLayoutHelper.Config config = new CardLayoutHelper.Config()
                .setCardCount(3)
                .setDuration(300)
                .setOffset(-8)
                .setMaxRotation(-12)
                .setyOffsetStep(-(int) SizeUtils.dp2px(this, 30))
                .setSwipeThreshold(0.2f);
        objectCardLayoutHelper.setConfig(config);
        objectCardLayoutHelper.setOnCardLayoutListener(new OnCardLayoutListener() {
            @Override
            public void onStateChanged(CardLayoutHelper.State toState) {

            }

            @Override
            public void onSwipe(float percentage, float direction) {

            }

            @Override
            public void onAdapterAboutToEmpty() {
                // Refills the deck before it empties: each call appends ten more cards, so swiping
                // never runs out.
                loadData();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * A new task is started on each call, and there is no check for one already running, so two
     * quick calls each append ten cards.
     */
    private void loadData() {
        new AsyncTask<Void, Void, List<Talent>>() {
            @Override
            protected List<Talent> doInBackground(Void... data) {
                List<Talent> ret = new ArrayList<>(10);
                for (int i = 0; i < 10; i++) {
                    Talent item = new Talent();
                    // The length check avoids i % 0, which would throw ArithmeticException while
                    // headerIcons is empty. With, say, 3 icons, cards 0 through 9 would cycle
                    // through indexes 0,1,2,0,1,...
                    item.headerIcon = headerIcons.length == 0 ? 0 : headerIcons[i % headerIcons.length];
                    // nextInt(n) returns 0 to n-1, so every index is in range whatever the size of
                    // the pools.
                    item.nickname = names[ran.nextInt(names.length)];
                    item.cityName = citys[ran.nextInt(citys.length)];
                    item.educationName = edus[ran.nextInt(edus.length)];
                    item.workYearName = years[ran.nextInt(years.length)];
                    ret.add(item);
                }
                return ret;
            }

            @Override
            protected void onPostExecute(List<Talent> list) {
                super.onPostExecute(list);
                // Appending and notifying happen on the main thread, so the helper and adapter
                // never see the list change while laying out.
                mData.addAll(list);
                cardAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick({R.id.iv_dont_like, R.id.iv_back, R.id.iv_like, R.id.iv_recall, R.id.avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dont_like:
                // canNext guards against swiping when no card is left on top; canBack does the
                // same below for recall.
                if (objectCardLayoutHelper.canNext()) {
                    objectCardLayoutHelper.doLeftNext();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_like:
                if (objectCardLayoutHelper.canNext()) {
                    objectCardLayoutHelper.doRightNext();
                }
                break;
            case R.id.iv_recall:
                if (objectCardLayoutHelper.canBack()) {
                    objectCardLayoutHelper.doBack();
                }
                break;
            case R.id.avatar:
                // A logged-in user opens their own profile with jump type "0". Otherwise the login
                // dialog is shown, and a successful login refreshes the avatar right away.
                if (AccountManager.newInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", AccountManager.newInstance().getLoginUid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);

                } else {
                    gainLoginDialog(new LoginDialog.LoginStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            refreshHead();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so the avatar follows logins or profile changes made on other
        // screens.
        refreshHead();

    }

    /**
     * Fetches user details from the server only when logged in but there is no cached user or both
     * image URLs are empty; the result then arrives in iUserInfoCallback. Otherwise the cached
     * nickname is stored and the profile image URL is shown, falling back to the large avatar. A
     * logged-out user gets the visitor placeholder.
     */
    public void refreshHead() {
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if (AccountManager.newInstance().isLogin()) {
            if (null == userInfo ||
                    (TextUtils.isEmpty(userInfo.getProfileImageUrl()) && TextUtils.isEmpty(userInfo.getAvatarLarge()))) {
                String loginUid = AccountManager.newInstance().getLoginUid();
                AccountManager.newInstance().callUserInfoDetail(loginUid, iUserInfoCallback);
            } else {
                SpApi.setUserName(userInfo.getNickname());
                if (!TextUtils.isEmpty(userInfo.getProfileImageUrl())) {
                    avatar.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
                } else {
                    avatar.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getAvatarLarge()), R.drawable.mine_head_bg);
                }
            }
        } else {
            avatar.setImageWithUrl("", R.drawable.ic_visitor_head);
        }
    }

    /**
     * Repeats refreshHead's display branch for freshly fetched details, preferring the profile
     * image URL over the large avatar.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo info) {
            SpApi.setUserName(info.getNickname());
            if (!TextUtils.isEmpty(info.getProfileImageUrl())) {
                avatar.setImageWithUrl(PictureUtil.getAvatarUrl(info.getProfileImageUrl()), R.drawable.mine_head_bg);
            } else {
                avatar.setImageWithUrl(PictureUtil.getAvatarUrl(info.getAvatarLarge()), R.drawable.mine_head_bg);
            }
        }

        @Override
        public void getUserInfoFailed(String str) {
            // On failure the avatar is left as it was and the message string is shown as a toast.
            GameApplication.showToast(str);
        }
    };

    @Override
    protected int getLayoutId() {
        // The layout must contain every view ID bound above, or ButterKnife.bind fails.
        return R.layout.activity_tantan;
    }
}
