/*
 * Shows one game ranking in a RecyclerView, lets the user follow or unfollow the players in it,
 * and keeps follow flags in step with follow events. A host pushes a list through refreshData with
 * isMenuClick true, and it is copied into rankList. Once onViewCreated has set viewCreated, a new
 * adapter and the empty-state texts are built from it. Follow taps and FollowStateEvent both
 * change is_follow on rankList entries and then redraw the adapter. The scroll-top button scrolls
 * to the first row and notifies an optional listener.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.eventbus.FollowStateEvent;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankingOthersRankAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.modle.GameRankBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏排行页面
 */
public class GameRankingFragment extends BaseFragment {
    private static final String DATA = "data";
    private static final String TAG = "GameRankingFragment";
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.tv_empty)
    TextView tvEmpty1;
    @BindView(R.id.tv_empty2)
    TextView tvEmpty2;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, and the follow
     * handlers change its entries directly, so the adapter always reads the same objects.
     */
    private List<GameRankBean.RankDataEntity.ListEntity> rankList = new ArrayList<>();
    private GameRankingOthersRankAdapter gameRankingOthersRankAdapter;
    List<GameRankBean.RankDataEntity.ListEntity> mBaseBean;
    /**
     * Set in onViewCreated. Until then initData only fills rankList, because the bound views are
     * not there to use.
     */
    private boolean viewCreated;
    @BindView(R.id.iv_scroll_top)
    ImageView ivScrollTop;
    /**
     * Match type from the last accepted refreshData, passed to every new adapter.
     */
    private int mMatchType;
    private String mTitle;

    @Override
    protected void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, rootView);
    }



    @Override
    protected void initData(View view) {
        super.initData(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // With isMenuClick false this call changes nothing; rows appear only after a host calls
        // refreshData with true.
        refreshData(null,0,false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_ranking;
    }


    /**
     * isMenuClick gates everything: with false both arguments are ignored. With true, baseBean
     * must be non-null, since its entries are copied with addAll.
     */
    public void refreshData(List<GameRankBean.RankDataEntity.ListEntity> baseBean, int matchType, boolean isMenuClick) {
        if (isMenuClick) {
            this.mBaseBean = baseBean;
            this.mMatchType = matchType;
            initData(mBaseBean);
        }
    }

    private void initData(List<GameRankBean.RankDataEntity.ListEntity> mBaseBean) {
        // Refilling instead of replacing keeps the list object that the adapter holds.
        rankList.clear();
        rankList.addAll(mBaseBean);
        if (viewCreated) {
            initOthers();
            initEmptyView();
        }
    }

    private void initOthers() {
        // Each refresh builds a new adapter and listener, replacing the previous ones on the
        // RecyclerView.
        gameRankingOthersRankAdapter = new GameRankingOthersRankAdapter(rankList,mMatchType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvRank.setLayoutManager(layoutManager);
        rvRank.setAdapter(gameRankingOthersRankAdapter);
          gameRankingOthersRankAdapter.setOnFollowBtnClickListener(new GameRankingOthersRankAdapter.OnChildViewClickListener() {
              @Override
              public void onFollowClick(int mMatchType,int isFollow,int position) {
                  // An isFollow of 1 sends no request. Any other value toggles following for the
                  // rankList entry at position, which must be in range.
                  if (isFollow == 1) { //自己

                  } else {
                      addOthersListFollow(rankList.get(position),gameRankingOthersRankAdapter);
                  }
              }
          });

    }

    private void initEmptyView() {
        // Size 0 shows the first empty text, and any larger size hides both texts.
        if (rankList.size() == 0) {
            tvEmpty1.setVisibility(View.VISIBLE);
            tvEmpty2.setVisibility(View.GONE);
        } else if (rankList.size() > 0) {
            tvEmpty1.setVisibility(View.GONE);
            tvEmpty2.setVisibility(View.GONE);
        } else {
            tvEmpty1.setVisibility(View.GONE);
            tvEmpty2.setVisibility(View.VISIBLE);
        }
    }


    private void addOthersListFollow(GameRankBean.RankDataEntity.ListEntity data, GameRankingOthersRankAdapter adapter) {
        // is_follow is compared as a string. For example, is_follow 1 sends change state "1" and
        // picks the cancel message, while 0 or any other value sends "3" and picks the
        // mutual-follow message.
        String isFocus = "" + data.getIs_follow();
        //判断是否是已经关注，如果已关注，点击时就取消关注
        String changeState = "";
        if (isFocus.equals("1")) {
            changeState = "1";
        } else {
            changeState = "3";
        }
        String finalChangeState = changeState;
        // The message is chosen from the state at tap time, before the request runs.
        String message = isFocus.equals("1") ? getContext().getResources().getString(R.string.cancel_care_success) : getContext().getResources().getString(R.string.focus_and_become_friends_with_each_other);
        showProgressDialog();
        // The progress dialog shown above is dismissed in both callbacks.
        AccountManager.newInstance().removeFollows(data.getUid() + "", finalChangeState, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String result) {
                dismissProgressDialog();
                GameApplication.showToast(message);
                // On success the local flag flips, with 1 becoming 0 and anything else becoming 1,
                // and then the whole list redraws.
                if ("1".equals("" + data.getIs_follow())) {
                    data.setIs_follow(0);
                } else {
                    data.setIs_follow(1);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestAuthCodeFailed(String message) {
                dismissProgressDialog();
                // This message is the callback's parameter, which shadows the prepared one. The
                // flag is left unchanged.
                GameApplication.showToast(message);
            }
        });
    }

    /**
     * Runs on the main thread. Follow 2 sets the matching uid's flag to 0 and follow 1 sets it to
     * 1. Other values, or an empty uid, change nothing. Only the first entry whose uid string
     * equals the event's is updated, and any exception is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStateChanged(FollowStateEvent event) {
        try {

            if (event.getFollow() == 2 && !TextUtils.isEmpty(event.getUid())) { //取消关注 list的指定对象
                for (int j = 0; j < rankList.size(); j++) {
                    if (("" + rankList.get(j).getUid()).equals(event.getUid())) {
                        rankList.get(j).setIs_follow(0);
                        gameRankingOthersRankAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if (event.getFollow() == 1 && !TextUtils.isEmpty(event.getUid())) { //关注 list的指定对象（关注即互关）
                for (int j = 0; j < rankList.size(); j++) {
                    if (("" + rankList.get(j).getUid()).equals(event.getUid())) {
                        rankList.get(j).setIs_follow(1);
                        gameRankingOthersRankAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_scroll_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                // Scrolls to the first row, then lets the host react through the optional
                // listener.
                rvRank.smoothScrollToPosition(0);
                if (onScrollTopListener != null) {
                    onScrollTopListener.onScroll();
                }
                break;
        }
    }


    public void setScorllViewState(int visibility) {
        // ivScrollTop is null before binding and after unbind, so calls at those times are
        // ignored.
        if (ivScrollTop != null) {
            ivScrollTop.setVisibility(visibility);

        }

    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }


    /**
     * Optional callback; while it is null, a scroll-top tap only scrolls.
     */
    OnScrollTopListener onScrollTopListener;

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        this.onScrollTopListener = onScrollTopListener;
    }

    public interface OnScrollTopListener {
        void onScroll();
    }

}
