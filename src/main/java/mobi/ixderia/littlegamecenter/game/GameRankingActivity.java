/*
 * Shows a per-game leaderboard screen. It has a podium of the top three players, two paged ranking
 * lists and a bottom bar with the signed-in user's score and rank. A drawer holds a two-column
 * grid of games to switch between. The first load runs one second after initData. Each successful
 * GameManager response is cached in mGameRankBean, then fans out to the podium, both fragments,
 * the bottom bar and the game grid. Page 0 always reads countryRank and page 1 reads globalRank,
 * so changing pages redraws the podium and bottom bar from the cached response without a new
 * request. Picking a game in the drawer reloads with that game's id, and a BindIMServiceEvent with
 * bind state 0 reloads with an empty id.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankingGameListAdapter;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankingPageAdapter;
import mobi.ixderia.littlegamecenter.honer_game.HonorGameActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.GameRankBean;
import mobi.ixderia.littlegamecenter.modle.GameRankingData;
import mobi.ixderia.littlegamecenter.modle.HonourTopBean;
import mobi.ixderia.littlegamecenter.modle.RankDataBean;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class GameRankingActivity extends BaseAppActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @BindView(R.id.iv_head_first)
    NetworkImageView ivHead1;
    @BindView(R.id.iv_head_second)
    NetworkImageView ivHead2;
    @BindView(R.id.iv_head_third)
    NetworkImageView ivHead3;

    @BindView(R.id.tv_first_name)
    TextView tvName1;
    @BindView(R.id.tv_second_name)
    TextView tvName2;
    @BindView(R.id.tv_third_name)
    TextView tvName3;

    @BindView(R.id.tv_first_score)
    TextView tvScore1;
    @BindView(R.id.tv_second_score)
    TextView tvScore2;
    @BindView(R.id.tv_third_score)
    TextView tvScore3;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.include_game_ranking_my)
    ConstraintLayout bottomLogin;

    @BindView(R.id.iv_bottom_my)
    NetworkImageView ivBottomMy;

    @BindView(R.id.tv_my_rank_num)
    TextView tvMyRankNum;
    @BindView(R.id.tv_bottom_name)
    TextView tvBottomName;
    @BindView(R.id.tv_bottom_score)
    TextView tvBottomScore;
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Intent extra key holding the game to show; initData turns an absent value into an empty
     * string, the same id the bind-state event reloads with.
     */
    public static final String GAME_ID = "GAME_ID";
    private static final String GAME_LIST_FIRST = "";
    /**
     * Keys into mRankNumMap, which filterBottomRankNum fills with the user's regional and
     * network-wide rank or -1.
     */
    private static final String KEY_NATIONAL_NUM = "key_national_num";
    private static final String KEY_PROVINCE_NUM = "key_province_num";

    private static final long LOCATION_GONE_TIME = 259200;

    private static final int MATCH_TYPE_INTEGRAL = 1;
    private static final int MATCH_TYPE_OTHERS = 2;

    private static final String KEY_CACHE_GAME_RANKING_DATA = "KEY_CACHE_GAME_RANKING_DATA";

    /**
     * Page positions matching the order the fragments are added in initViewPager; the rest of the
     * class compares against the literals 0 and 1 directly.
     */
    private static final int PROVINCE = 0;
    private static final int NATIONAL = 1;

    /**
     * Rank the server reports for a user who is not listed; mineRank is compared against it as a
     * string, so -1 selects the not-on-the-list text.
     */
    private static final String NORMAL_RANK = "-1";

    private GameRankingPageAdapter gameRankingPageAdapter;

    private GameRankingGameListAdapter mGameRankingGameListAdapter;

    /**
     * The same list instance is handed to the game grid adapter, so it is refilled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<GameRankingData.GameListBean> mGameList = new ArrayList<>();

    /**
     * Order matters: index 0 is the regional fragment and index 1 the network-wide one, and every
     * page-dependent branch relies on it.
     */
    private List<GameRankingFragment> gameRankingFragmentList = new ArrayList<>(2);

    private String gameId;

    @Override
    protected void initView() {
        super.initView();
        // Must run before the init calls below, since they dereference the bound tab layout, view
        // pager, drawer and app bar.
        ButterKnife.bind(this);
        initTabView();
        initViewPager();
        mGameRankingGameListAdapter = new GameRankingGameListAdapter(mGameList);
        RecyclerView rvGame = findViewById(R.id.rv_game);
        // Two columns; the item decoration below relies on this when it pads by even and odd
        // positions.
        rvGame.setLayoutManager(new GridLayoutManager(GameRankingActivity.this, 2));
        rvGame.setAdapter(mGameRankingGameListAdapter);
        rvGame.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even adapter positions sit in the left column and get a 15dp left inset; odd
                // ones get a 15dp right inset. For example, position 0 is padded on the left and
                // position 3 on the right, so only the outer edges are padded.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = ScreenUtils.dip2px(GameRankingActivity.this, 15);
                } else {
                    outRect.right = ScreenUtils.dip2px(GameRankingActivity.this, 15);
                }
            }
        });
        mGameRankingGameListAdapter.setOnItemClickListener(new GameRankingGameListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                drawerLayout.closeDrawers();
                // The drawer is closed first, then the selected game's int id is turned into a
                // string and the whole screen reloads for it.
                refreshRankList("" + mGameList.get(position).getGameid());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        gameId = getIntent().getStringExtra(GAME_ID);
        // An empty id is what the request receives when the activity is opened without the extra.
        if (gameId == null) {
            gameId = "";
        }
        // The first load is delayed by 1000 ms. A Handler built without a Looper posts to the
        // looper of the thread that creates it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshRankList(gameId);
            }
        }, 1000);
    }

    /**
     * The toolbar turns fully opaque once the app bar has scrolled more than 50 px and clear again
     * below that. verticalOffset is negative while collapsing, so an offset of -60 gives alpha 255
     * and -30 gives 0.
     */
    private void initAppbar() {
        //设置toolbar背景全透明
        toolbar.getBackground().setAlpha(0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset)>50) {
                    toolbar.getBackground().setAlpha(255);
                } else {
                    toolbar.getBackground().setAlpha(0);
                }
            }
        });

    }

    private void initTabView() {
        // Tabs are built from the pager adapter's page titles, so renaming a fragment and
        // notifying the adapter renames its tab.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Converts server game entries into the grid's bean type. A null or empty list leaves the
     * previous grid untouched. The id goes through Integer.parseInt, so a non-numeric id throws;
     * the catch swallows it, entries added before it remain and the adapter is not notified.
     */
    private void initGameListView(List<GameRankBean.GameListEntity> gameList) {
        try {
            if (gameList != null && gameList.size() > 0) {
                mGameList.clear();
                for (int i = 0; i < gameList.size(); i++) {
                    GameRankingData.GameListBean bean = new GameRankingData.GameListBean();
                    bean.setGamename(gameList.get(i).getGamename());
                    bean.setGameid(Integer.parseInt("" + gameList.get(i).getGameid()));
                    bean.setImg_url(gameList.get(i).getImg_url());
                    mGameList.add(bean);
                }
                mGameRankingGameListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        // The regional page starts with the R.string.other title until a response carries a
        // country name.
        fragmentProvince = new GameRankingFragment();
        fragmentNational = new GameRankingFragment();
        fragmentProvince.setTitle(getResources().getString(R.string.other));
        fragmentNational.setTitle(getResources().getString(R.string.the_whole_network));
        gameRankingFragmentList.add(fragmentProvince);
        gameRankingFragmentList.add(fragmentNational);
        gameRankingPageAdapter = new GameRankingPageAdapter(getSupportFragmentManager(),
                gameRankingFragmentList);
        viewPager.setAdapter(gameRankingPageAdapter);
        // onPageSelected does not fire for the page shown at start, so the first page needs its
        // listener set here.
        fragmentProvince.setOnScrollTopListener(new GameRankingFragment.OnScrollTopListener() {
            @Override
            public void onScroll() {
                appBarLayout.setExpanded(true, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The scroll-to-top listener is attached to the first page at setup and to each
                // page when it becomes selected. When that page's list scrolls to the top, the
                // app bar expands.
                gameRankingFragmentList.get(position).setOnScrollTopListener(new GameRankingFragment.OnScrollTopListener() {
                    @Override
                    public void onScroll() {
                        appBarLayout.setExpanded(true, true);
                    }
                });

                // Both redraws read the cached response with the new page index, so switching tabs
                // swaps the podium and the bottom score and rank between country and global data.
                refreshBottom(mGameRankBean);
                refreshTopStar(mGameRankBean);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Shows a progress dialog that both callbacks dismiss. Each call replaces the cached response
     * on success, so overlapping requests leave whichever answered last.
     */
    private void refreshRankList(String mGameId) {
        showProgressDialog();
        GameManager.newInstance().getGameRank(mGameId, new
                IBaseRequestCallback<GameRankBean>() {
                    @Override
                    public void onRequestSuccess(GameRankBean result) {
                        try {
                            dismissProgressDialog();
                            // A null result keeps the previous cache, so later page switches still
                            // have data to draw.
                            if (result != null) {
                                mGameRankBean = result;
                            }

                            // These steps get the raw result, not the cache. With a null result
                            // they do nothing, but result.getGameList() then throws inside the
                            // try, and the title update below is skipped.
                            refreshTopStar(result);

                            refreshFragmentData(result);

                            refreshBottom(result);

                            initGameListView(result.getGameList());

                            // The server's country name replaces the regional tab title.
                            // notifyDataSetChanged makes the tab layout re-read page titles.
                            if (fragmentProvince != null && mGameRankBean != null && !TextUtils.isEmpty(mGameRankBean.getCountry())) {
                                fragmentProvince.setTitle(mGameRankBean.getCountry());
                                gameRankingPageAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestError(int error, String errorMsg) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Picks the list for the current page: page 0 takes countryRank and page 1 takes globalRank.
     * If rankData exists but the chosen list is missing, it returns early and leaves the old
     * podium in place. If rankData is null, the three slots are cleared and the title is left
     * unchanged.
     */
    private void refreshTopStar(GameRankBean gameRankBean) {
        if (gameRankBean != null) {
            List<GameRankBean.RankDataEntity.ListEntity> topStarList = null;
            if (gameRankBean.getRankData() != null) {
                // The title is the name of the game whose id matches the response's gameid,
                // followed by the ranking suffix; an unmatched id gives just the suffix.
                tvTitle.setText(getGameName(gameRankBean.getGameList(), gameRankBean.getGameid() + "")
                        + getResources().getString(R.string.ranking));
                if (viewPager.getCurrentItem() == 0 && gameRankBean.getRankData().getCountryRank() != null
                        && gameRankBean.getRankData().getCountryRank().getList() != null) {
                    topStarList = gameRankBean.getRankData().getCountryRank().getList();
                } else {
                    if (viewPager.getCurrentItem() == 1 && gameRankBean.getRankData().getGlobalRank() != null
                            && gameRankBean.getRankData().getGlobalRank().getList() != null) {
                        topStarList = gameRankBean.getRankData().getGlobalRank().getList();
                    } else {
                        return;
                    }
                }
            }

            // Every slot is reset to the default head image, blank text and no click listener
            // before filling. A list of only two entries therefore leaves the third slot blank and
            // not clickable.
            ivHead1.setImageWithUrl("", R.drawable.mine_head_bg);
            ivHead1.setOnClickListener(null);
            tvName1.setText("");
            tvScore1.setText("");

            ivHead2.setImageWithUrl("", R.drawable.mine_head_bg);
            ivHead2.setOnClickListener(null);
            tvName2.setText("");
            tvScore2.setText("");

            ivHead3.setImageWithUrl("", R.drawable.mine_head_bg);
            ivHead3.setOnClickListener(null);
            tvName3.setText("");
            tvScore3.setText("");

            if (topStarList != null) {
               // Only the first three entries are drawn. data is final so each click listener
               // opens the profile of the user at that podium place.
               for (int i = 0; i < topStarList.size(); i++) {
                   final GameRankBean.RankDataEntity.ListEntity data = topStarList.get(i);
                   if (i == 0) {
                       ivHead1.setImageWithUrl(data.getProfileImageUrl(), R
                               .drawable.mine_head_bg);
                       tvName1.setText(data.getNickname());
                       tvScore1.setText(String.format(getResources().getString(R.string.integral), data.getVal() + ""));
                       ivHead1.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               startUserIntoActivity(v.getContext(),data.getUid());
                           }
                       });
                   } else if (i == 1) {
                       ivHead2.setImageWithUrl(data.getProfileImageUrl(), R
                               .drawable.mine_head_bg);
                       tvName2.setText(data.getNickname());
                       tvScore2.setText(String.format(getResources().getString(R.string.integral), data.getVal() + ""));
                       ivHead2.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               startUserIntoActivity(v.getContext(),data.getUid());
                           }
                       });
                   } else if (i == 2) {
                       ivHead3.setImageWithUrl(data.getProfileImageUrl(), R
                               .drawable.mine_head_bg);
                       tvName3.setText(data.getNickname());
                       tvScore3.setText(String.format(getResources().getString(R.string.integral), data.getVal() + ""));
                       ivHead3.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               startUserIntoActivity(v.getContext(),data.getUid());
                           }
                       });
                   }
               }
            }
        }
    }

    /**
     * Matches by comparing the entry's id, turned into a string, with gameid. It returns an empty
     * string when the list is null or empty, when nothing matches, or when an exception is caught.
     */
    private String getGameName(List<GameRankBean.GameListEntity> gameList, String gameid) {
        try {
            if (gameList != null && gameList.size() > 0) {
                for (int i = 0; i < gameList.size(); i++) {
                    if (("" + gameList.get(i).getGameid()).equals(gameid)) {
                        return gameList.get(i).getGamename();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Last non-null ranking response. Page changes and setBottomRankNum read it instead of a fresh
     * request.
     */
    private GameRankBean mGameRankBean = null;

    /**
     * Loads fragment 0 with the country list and fragment 1 with the global list. A fragment whose
     * list is missing keeps what it showed before.
     */
    private void refreshFragmentData(GameRankBean result) {
        try {
            if (result != null && result.getRankData() != null) {
                for (int i = 0; i < gameRankingFragmentList.size(); i++) {
                    GameRankingFragment fragment = gameRankingFragmentList.get(i);
                    if (i == 0 && result.getRankData().getCountryRank() != null && result.getRankData().getCountryRank().getList() != null) {
                        fragment.refreshData(result.getRankData().getCountryRank().getList(), 1, true);

                    } else if (i == 1 && result.getRankData().getGlobalRank() != null && result.getRankData().getGlobalRank().getList() != null) {
                        fragment.refreshData(result.getRankData().getGlobalRank().getList(), 1, true);

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no user is logged in. Otherwise it shows the user's avatar and name,
     * writes a score of 0 and then overwrites it with mineVal from the current page's rank block
     * if that block exists.
     */
    private void refreshBottom(GameRankBean result) {
        try {
            if (AccountManager.newInstance().isLogin()) {
                ivBottomMy.setImageWithUrl(AccountManager.newInstance().getLoginUser()
                        .getProfileImageUrl());
                tvBottomName.setText(AccountManager.newInstance().getLoginUser().getNickname());
                tvBottomScore.setText(String.format(getResources().getString(R
                        .string.integral3), 0));

                if (result != null && result.getRankData() != null) {
                    if (viewPager.getCurrentItem() == 0 && result.getRankData().getCountryRank() != null) {
                        tvBottomScore.setText(String.format(getResources().getString(R
                                .string.integral3), result.getRankData().getCountryRank().getMineVal()));
                    } else if (viewPager.getCurrentItem() == 1 && result.getRankData().getGlobalRank() != null) {
                        tvBottomScore.setText(String.format(getResources().getString(R
                                .string.integral3), result.getRankData().getGlobalRank().getMineVal()));
                    }
                }

                // Reads the cache rather than result. After a successful non-null response they
                // are the same object, and on page change the caller passes the cache anyway.
                setBottomRankNum();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rank text depends on the current page. A mineRank of -1 turns into "-1", matches
     * NORMAL_RANK and shows the not-on-the-list text at 10sp. A mineRank of 7 shows "7" at 20sp,
     * since setTextSize with a float uses sp.
     */
    private void setBottomRankNum() {
        try {
            if (mGameRankBean != null && mGameRankBean.getRankData() != null) {
                if (viewPager.getCurrentItem() == 0 && mGameRankBean.getRankData().getCountryRank() != null) {
                    if (NORMAL_RANK.equals("" + mGameRankBean.getRankData().getCountryRank().getMineRank())) {
                        tvMyRankNum.setTextSize(10f);
                        tvMyRankNum.setText(R.string.not_on_the_list);
                    } else {
                        tvMyRankNum.setTextSize(20f);
                        tvMyRankNum.setText(mGameRankBean.getRankData().getCountryRank().getMineRank() + "");
                    }
                } else if (viewPager.getCurrentItem() == 1 && mGameRankBean.getRankData().getGlobalRank() != null) {
                    if (NORMAL_RANK.equals("" + mGameRankBean.getRankData().getGlobalRank().getMineRank())) {
                        tvMyRankNum.setTextSize(10f);
                        tvMyRankNum.setText(R.string.not_on_the_list);
                    } else {
                        tvMyRankNum.setTextSize(20f);
                        tvMyRankNum.setText(mGameRankBean.getRankData().getGlobalRank().getMineRank() + "");
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GameRankingFragment fragmentProvince;
    private GameRankingFragment fragmentNational;


    /**
     * Holds -1 or the logged-in user's rank under the regional and network-wide keys.
     */
    private HashMap<String, Integer> mRankNumMap = new HashMap<>();
    /**
     * Resets both entries to -1 first, so a missing response or a user absent from a list reads as
     * -1. Each list is scanned for the first entry whose uid equals the logged-in uid, and its
     * rank is stored. For example, a regional list with the user at rank 4 stores 4 under
     * KEY_PROVINCE_NUM.
     */
    private void filterBottomRankNum(HonourTopBean honourTopBean) {
        mRankNumMap.put(KEY_PROVINCE_NUM, -1);
        mRankNumMap.put(KEY_NATIONAL_NUM, -1);
        if (honourTopBean == null || honourTopBean.getRankData() == null) return;
        RankDataBean.BaseBean baseBean = honourTopBean.getRankData().getPronvinceRankBean();
        if (baseBean != null && honourTopBean.getRankData().getPronvinceRankBean().getList() != null) {
            for (int i = 0; i < honourTopBean.getRankData().getPronvinceRankBean().getList().size(); i++) {
                RankDataBean.BaseBean.ListBean listBean = honourTopBean.getRankData().getPronvinceRankBean().getList().get(i);
                if (listBean.getUid().equals(AccountManager.newInstance().getLoginUid())) {
                    mRankNumMap.put(KEY_PROVINCE_NUM, listBean.getRank());
                    break;
                }
            }
        }
        RankDataBean.BaseBean nationalBaseBean = honourTopBean.getRankData().getNationalRank();
        if (nationalBaseBean != null && honourTopBean.getRankData().getNationalRank().getList() != null) {
            for (int i = 0; i < honourTopBean.getRankData().getNationalRank().getList().size(); i++) {
                RankDataBean.BaseBean.ListBean listBean = honourTopBean.getRankData().getNationalRank().getList().get(i);
                if (listBean.getUid().equals(AccountManager.newInstance().getLoginUid())) {
                    mRankNumMap.put(KEY_NATIONAL_NUM, listBean.getRank());
                    break;
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_ranking;
    }

    private void initHeadPathView() {
    }

    /**
     * Handles the back button, the change-game button and the bottom user bar.
     */
    @OnClick({R.id.include_game_ranking_my, R.id.iv_back, R.id.ll_change_game})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_reward_detail:
                WebViewCommonActivity.jumpActivity(this, "", "http://games.example/web/index.html");
                break;
            case R.id.ll_change_game:
               // The drawer on the END edge holds the game grid built in initView.
               drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.include_game_ranking_my:
                // Request code 1 is what onActivityResult matches on.
                Intent intent = new Intent(this, HonorGameActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * The profile screen receives the uid as a string extra plus a fixed jump type of "0".
     */
    private void startUserIntoActivity(Context context, int uid) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", String.valueOf(uid));
        bundle.putString("USER_JUMP_TYPE", "0");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Delivered on the main thread, so it can call refreshRankList, which touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGameRanking(BindIMServiceEvent event) {
        // Only bind state 0 triggers a reload, and that reload uses an empty game id rather than
        // the current gameId.
        if (event.getBindState() == 0) {
            refreshRankList("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the request code used for HonorGameActivity and only when that screen
        // returned an intent.
        if (requestCode == 1 && data != null) {
            String gameid = data.getStringExtra("newText");
            String uid = AccountManager.newInstance().getLoginUid();
            int useId = SafeParseUtils.parseInt(uid);
        }
    }


    /**
     * Maps levels 1, 2 and 3 to "I", "II" and "III"; any other value, such as 0 or 4, gives an
     * empty string.
     */
    private String getStrLevel(int level) {
        String strLevel = "";
        if (level == 1) {
            strLevel = "I";
        } else if (level == 2) {
            strLevel = "II";
        } else if (level == 3) {
            strLevel = "III";
        }
        return strLevel;
    }
}
