/*
 * Shows two ranking lists, charm and contribute, as ViewPager pages under a MagicIndicator tab
 * strip, with a spinner that switches both lists between week and all-time ranges and a bottom bar
 * for the logged-in user. initView binds the views, builds the language-dependent spinner, creates
 * both fragments and then the tab strip; initData fills in the user's face and name. Each fragment
 * reports its own rank and score through OnGetetDataFinish, and the activity caches them per list.
 * The bottom bar is redrawn from that cache whenever a report arrives or the page changes, and
 * onPageSelected also moves the bold style to the selected title.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.game.adapter.CharmRankingPageAdapter;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as the pager's page listener and as the listener both fragments report their results to.
 */
public class CharmRankingActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, CharmRankingFragment.OnListener {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.sp_certificate_type)
    Spinner mSpinner;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_bottom_my)
    NetworkImageView mIvBottomMyFace;
    @BindView(R.id.tv_bottom_name)
    TextView mTvBottomName;
    @BindView(R.id.tv_my_rank_num)
    TextView mTvMyRankNum;
    @BindView(R.id.tv_bottom_score)
    TextView mTvBottomScore;
    @BindView(R.id.tv_msg_title)
    TextView mTvMsgTitle;

    /**
     * Range and top-type strings handed to CharmRankingFragment; top types also identify which
     * list a result belongs to in OnGetetDataFinish.
     */
    public final static String RANGE_TYPE_ALL = "all";
    public final static String RANGE_TYPE_WEEK = "week";
    public final static String TOP_TYPE_CONTRIBUTE = "contribute";
    public final static String TOP_TYPE_CHARM = "charm";

    /**
     * Sentinel rank meaning "not ranked", compared as text against the rank converted with rank +
     * "".
     */
    private static final String NORMAL_RANK = "-1";
    /**
     * Indicator line size in dp, converted to pixels in getIndicator.
     */
    public static final int INDICATOR_WIDTH = 30;
    public static final int INDICATOR_HEIGHT = 4;

    /**
     * Index 0 is the charm title and index 1 the rich title, matching the fragment order built in
     * initViewPager; resolved through the application instance when the activity object is
     * created.
     */
    String[] TITLE = {GameApplication.getsInstance().getResources().getString(R.string.charm_rank_title), GameApplication.getsInstance().getResources().getString(R.string.rich_rank_title)};

    /**
     * Filled in creation order by getTitleView and read by page position in onPageSelected, so
     * list index is assumed to equal page index.
     */
    private List<SimplePagerTitleView> simplePagerTitleViews = new ArrayList<>();
    private List<CharmRankingFragment> gameRankingFragmentList = new ArrayList<>(2);
    /**
     * Title currently shown in bold; onPageSelected resets it to normal when another page is
     * chosen.
     */
    private SimplePagerTitleView lastSelectTitleView;
    private CharmRankingFragment mFragmentNation;
    private CharmRankingFragment mFragmentWholeNetwork;

    private List<String> dataList;
    private ArrayAdapter<String> mAdapter;
    private String weekType = TOP_TYPE_CHARM;
    /**
     * Initial range given to both fragments; the spinner's position 0 is the week entry, so the
     * two agree at start.
     */
    private String weekOrmouthType = RANGE_TYPE_WEEK;

    /**
     * Latest rank and score per list, 0 until the matching fragment reports.
     */
    private int mRankCharm, mScoreCharm;
    private int mRankRich, mScoreRich;


    @Override
    protected void initView() {
        super.initView();
        //统计魅力榜和土豪榜
        UMengEventHelper.getInstance().onEventObject(this, UMengEventHelper.PAGE_VIEW, UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_CHARM_RANK);
        // Must run before any bound field such as mSpinner is touched below.
        ButterKnife.bind(this);

        dataList = new ArrayList<>();
        dataList.add(getString(R.string.week_rank));
        dataList.add(getString(R.string.all_rank));
        ViewGroup.LayoutParams layoutParams = mSpinner.getLayoutParams();
        mSpinner.setLayoutParams(layoutParams);

        // English and Russian get a 110dp spinner and their own item layouts; every other language
        // gets 70dp. The width is only changed when the spinner already has layout params.
        switch (EndingAnimUtil.getInstance().getLanguage()) {
            case "en":
                if (layoutParams != null) {
                    layoutParams.width = UIUtil.dip2px(this, 110);
                    mSpinner.setLayoutParams(layoutParams);
                }
                mAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item2, dataList);
                break;
            case "ru":
                if (layoutParams != null) {
                    layoutParams.width = UIUtil.dip2px(this, 110);
                    mSpinner.setLayoutParams(layoutParams);
                }
                mAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item3, dataList);
                break;

            default:
                if (layoutParams != null) {
                    layoutParams.width = UIUtil.dip2px(this, 70);
                    mSpinner.setLayoutParams(layoutParams);
                }
                mAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, dataList);
                break;
        }
        mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports the default position 0 once after the adapter is set;
                // skipping that first call keeps it from triggering a reload the user did not ask
                // for.
                if (mIsFirst) {
                    mIsFirst = false;
                    return;
                }
                // Position follows dataList order: 0 is week and 1 is all-time. Both fragments are
                // switched and refetched, so the hidden page shows the same range when the user
                // swipes to it.
                if (position == 0) {
                    if (mFragmentNation != null) {
                        mFragmentNation.setWeeKOrMouth(RANGE_TYPE_WEEK);
                        mFragmentNation.toGetData();
                    }
                    if (mFragmentWholeNetwork != null) {
                        mFragmentWholeNetwork.setWeeKOrMouth(RANGE_TYPE_WEEK);
                        mFragmentWholeNetwork.toGetData();
                    }
                } else if (position == 1) {
                    if (mFragmentNation != null) {
                        mFragmentNation.setWeeKOrMouth(RANGE_TYPE_ALL);
                        mFragmentNation.toGetData();
                    }
                    if (mFragmentWholeNetwork != null) {
                        mFragmentWholeNetwork.setWeeKOrMouth(RANGE_TYPE_ALL);
                        mFragmentWholeNetwork.toGetData();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mViewPager.addOnPageChangeListener(this);
        initViewPager();
        initMagicIndicator2();
        // Russian uses a smaller heading size than the 18sp default.
        switch (EndingAnimUtil.getInstance().getLanguage()) {
            case "ru":
                mTvMsgTitle.setTextSize(15);
                break;
            default:
                mTvMsgTitle.setTextSize(18);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Any exception while reading the login user, for example no user being available, is only
        // printed, leaving the face and name as laid out.
        try {
            mIvBottomMyFace.setImageWithUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl());
            mTvBottomName.setText(AccountManager.newInstance().getLoginUser().getNickname());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True until the spinner's first selection callback has been consumed.
     */
    private boolean mIsFirst = true;

    private void initViewPager() {
        // Charm list first, contribute second; this order sets page positions, TITLE indices and
        // the cases in setRankAndScore.
        mFragmentNation = new CharmRankingFragment(TOP_TYPE_CHARM, weekOrmouthType);
        mFragmentWholeNetwork = new CharmRankingFragment(TOP_TYPE_CONTRIBUTE, weekOrmouthType);

        mFragmentNation.setOnListener(this);
        mFragmentWholeNetwork.setOnListener(this);
        gameRankingFragmentList.add(mFragmentNation);
        gameRankingFragmentList.add(mFragmentWholeNetwork);

        mViewPager.setAdapter(new CharmRankingPageAdapter(getSupportFragmentManager(), gameRankingFragmentList));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Builds the two-title tab strip with a fixed-width line indicator and a 15dp gap between
     * titles, then links it to the pager.
     */
    private void initMagicIndicator2() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLE.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Fixed 120dp title width, independent of text length.
                simplePagerTitleView.setWidth(UIUtil.dip2px(context, 120));

                simplePagerTitleView.setText(TITLE[index]);
                switch (EndingAnimUtil.getInstance().getLanguage()) {
                    case "ru":
                        simplePagerTitleView.setSelectedTextSize(12);
                        simplePagerTitleView.setNormalTextSize(12);
                        break;
                    default:
                        simplePagerTitleView.setSelectedTextSize(15);
                        simplePagerTitleView.setNormalTextSize(15);
                        break;
                }
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff6c19"));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                // The first title is treated as selected at start; the bold style is reapplied to
                // the current lastSelectTitleView each time a title view is created.
                if (index == 0) {
                    lastSelectTitleView = simplePagerTitleView;
                }
                simplePagerTitleViews.add(simplePagerTitleView);
                if (lastSelectTitleView != null)
                    lastSelectTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed INDICATOR_WIDTH rather than the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, INDICATOR_HEIGHT));
                indicator.setLineWidth(UIUtil.dip2px(context, INDICATOR_WIDTH));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2));
                indicator.setColors(ContextCompat.getColor(CharmRankingActivity.this, R.color.rank_indicator_title_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider paints nothing visible; overriding its intrinsic width makes
        // SHOW_DIVIDER_MIDDLE insert a 15dp gap between the titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(CharmRankingActivity.this, 15);
            }
        });
        // Forwards pager scrolling and selection to the indicator so the line follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0 /*魅力榜*/) {
            UMengEventHelper.getInstance().onEventObject(this, UMengEventHelper.PAGE_VIEW, UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_CHARM_RANK);
        }
        if (position == 1 /*消费榜*/) {
            UMengEventHelper.getInstance().onEventObject(this, UMengEventHelper.PAGE_VIEW, UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_RICH_RANK);
        }

        SimplePagerTitleView simplePagerTitleView = simplePagerTitleViews.get(position);

        // Skips the swap when the selected title is already the bold one, so it is not set back to
        // normal.
        if (simplePagerTitleView != null && !simplePagerTitleView.equals(lastSelectTitleView)) {
            simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (lastSelectTitleView != null)
                lastSelectTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            lastSelectTitleView = simplePagerTitleView;
        }
        setRankAndScore(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void OnGetetDataFinish(String topType, int mRank, int mScore) {
        if (TOP_TYPE_CHARM.equals(topType)) {
            mRankCharm = mRank;
            mScoreCharm = mScore;
        }
        if (TOP_TYPE_CONTRIBUTE.equals(topType)) {
            mRankRich = mRank;
            mScoreRich = mScore;
        }
        setRankAndScore(mViewPager.getCurrentItem());
    }

    /**
     * Positions other than 0 and 1 leave the bottom bar unchanged.
     */
    private void setRankAndScore(int position) {
        if (position == 0) {
            setRank(mRankCharm);
            setCharmValue(mScoreCharm + "");
        } else if (position == 1) {
            setRank(mRankRich);
            setCharmValue(mScoreRich + "");
        }
    }


    private void setRank(int rank) {
        // Example: rank -1 gives "-1", which equals NORMAL_RANK, so the not-on-the-list text
        // appears at 10sp; rank 7 shows "7" at 20sp.
        if (NORMAL_RANK.equals(rank + "")) {
            mTvMyRankNum.setTextSize(10);
            mTvMyRankNum.setText(R.string.not_on_the_list);
        } else {
            mTvMyRankNum.setTextSize(20);
            mTvMyRankNum.setText(rank + "");
        }
    }

    private void setCharmValue(String charmValue) {
        // The label, charm or contribution, is chosen from the pager's current item rather than
        // from the caller; nothing is shown if the pager field is null.
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() == 0) { // 魅力值/贡献值
                mTvBottomScore.setText(String.format(getString(R.string.charm_value), charmValue));
            } else {
                mTvBottomScore.setText(String.format(getString(R.string.contribution_value2), charmValue));
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_charm_ranking;
    }
}
