/*
 * Shows one ranking list and lets the user follow people in it; the list is chosen by the type
 * string and the week-or-month string given to the constructor. initView binds the views and
 * creates the adapter, then initData fetches the ranking through GameManager. The result fills the
 * empty-state views, the adapter and the optional OnListener. mListEntity holds the loaded rows
 * and is shared by the follow-click callback and the follow-state event handler, which both set
 * is_follow on a row with a matching uid and redraw it. Both paths only change rows after a load
 * has stored a list.
 */
package mobi.ixderia.littlegamecenter.game;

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

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.eventbus.FollowStateEvent;
import mobi.ixderia.littlegamecenter.game.adapter.CharmRankingOthersRankAdapter;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.CharmRankBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CharmRankingFragment extends BaseFragment {
    /**
     * The follow flag passed in by the adapter and by FollowStateEvent is compared with this
     * value; 1 is also the is_follow value written after a follow succeeds.
     */
    public static final int FOLLOW = 1;
    public static final int NOT_FOLLOW = 0;

    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.tv_empty)
    TextView tvEmpty1;
    @BindView(R.id.tv_empty2)
    TextView tvEmpty2;
    @BindView(R.id.iv_scroll_top)
    ImageView ivScrollTop;

    /**
     * Sent to getCharmRank and to the adapter. "charm" and "contribute" also choose the analytics
     * event, and only "charm" shows a progress dialog while loading.
     */
    private String mCurrentType;
    /**
     * Null until the first successful load, and replaced by each later one.
     */
    private List<CharmRankBean.ListEntity> mListEntity;
    /**
     * Period sent with the next getCharmRank call. setWeeKOrMouth only stores it, so toGetData
     * must be called again to reload.
     */
    private String mWeeKOrMouth;
    private CharmRankingOthersRankAdapter mAdapter;
    private OnListener mOnListener;

    public CharmRankingFragment(String currentType, String weekOrMouth) {
        mCurrentType = currentType;
        mWeeKOrMouth = weekOrMouth;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charm_ranking;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Fills the @BindView fields from rootView and wires the scroll-top click. It has to run
        // before initAdapter, which uses rvRank.
        ButterKnife.bind(this, rootView);
        initAdapter();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);

        // Runs after initView, so mAdapter already exists when the success callback fills it.
        toGetData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    private void initAdapter() {

        mAdapter = new CharmRankingOthersRankAdapter(mCurrentType);
        rvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRank.setAdapter(mAdapter);

        mAdapter.setOnFollowBtnClickListener(new CharmRankingOthersRankAdapter.OnChildViewClickListener() {
            @Override
            public void onFollowClick(int uid, int follow, int position) {
                // A click on a row that is already followed returns here, so no request and no
                // analytics event is sent.
                if (follow == FOLLOW)
                    return;

                //友盟统计规则
                if ("charm".equals(mCurrentType)) {
                    // Only the "charm" and "contribute" types log a follow event, each with its
                    // own value; any other type goes straight to the request.
                    UMengEventHelper.getInstance().onEventObject(getContext(),
                            UMengEventHelper.FOLLOW, UMengEventHelper.FOLLOW_KEY,
                            UMengEventHelper.FOLLOW_CHARM_RANK);
                }
                if ("contribute".equals(mCurrentType)) {
                    UMengEventHelper.getInstance().onEventObject(getContext(),
                            UMengEventHelper.FOLLOW, UMengEventHelper.FOLLOW_KEY,
                            UMengEventHelper.FOLLOW_RICH_RANK);
                }

                addOthersListFollow(uid, position);
            }
        });
    }

    /**
     * Sends the follow request for uid through AccountManager while a progress dialog is shown. On
     * success it shows the mutual-follow message, marks the first row with that uid as followed
     * and redraws the row at the clicked position. On failure it shows the message returned with
     * the error.
     */
    private void addOthersListFollow(int uid, int position) {
        // Read here while the fragment has a context; the success callback only uses the finished
        // string.
        String message = getContext().getResources().getString(R.string.focus_and_become_friends_with_each_other);
        showProgressDialog();
        AccountManager.newInstance().removeFollows("" + uid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String result) {
                try {
                    dismissProgressDialog();
                    GameApplication.showToast(message);
                    // The dialog is dismissed before this loop, so it closes even if the update
                    // throws; the exception is then caught and printed.
                    for (int i = 0; i < mListEntity.size(); i++) {
                        if (mListEntity.get(i).getUid() == uid) {
                            mListEntity.get(i).setIs_follow(1);
                            mAdapter.notifyItemChanged(position);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestAuthCodeFailed(String message) {
                dismissProgressDialog();

                GameApplication.showToast(message);
            }
        });

    }

    @OnClick(R.id.iv_scroll_top)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_scroll_top) {
            rvRank.smoothScrollToPosition(0);
        }
    }

    /**
     * Loads the ranking for the current type and period. Only "charm" shows a dialog, but both
     * callbacks dismiss it for every type. On success the empty views are updated even for null
     * data. Non-null data replaces mListEntity, reports my_rank and my_score to the listener,
     * fills the adapter when the list is non-null and scrolls to the top. An error only dismisses
     * the dialog, so the rows already shown stay.
     */
    public void toGetData() {
        if ("charm".equals(mCurrentType))
            showProgressDialog();
        GameManager.newInstance().getCharmRank(mCurrentType, mWeeKOrMouth, new IBaseRequestCallback<CharmRankBean>() {
            @Override
            public void onRequestSuccess(CharmRankBean data) {

                dismissProgressDialog();
                //初始化emptyview
                initEmptyView(data);

                if (data != null) {
                    // The list can be null here; the adapter is only given a non-null list.
                    mListEntity = data.getList();

                    if (mOnListener != null) {
                        mOnListener.OnGetetDataFinish(mCurrentType, data.getMy_rank(), data.getMy_score());
                    }

                    if (data.getList() != null) {
                        mAdapter.setRankList(data.getList());
                    }

                    rvRank.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                dismissProgressDialog();
            }
        });


    }

    /**
     * Null data, a null list or an empty list show tvEmpty1. A non-empty list hides it. tvEmpty2
     * stays hidden in each of these cases.
     */
    private void initEmptyView(CharmRankBean data) {
        try {
            if (data == null || data.getList() == null) {
                tvEmpty1.setVisibility(View.VISIBLE);
                tvEmpty2.setVisibility(View.GONE);
            } else if (data.getList().size() == 0) {
                tvEmpty1.setVisibility(View.VISIBLE);
                tvEmpty2.setVisibility(View.GONE);
            } else if (data.getList().size() > 0) {
                tvEmpty1.setVisibility(View.GONE);
                tvEmpty2.setVisibility(View.GONE);
            } else {
                tvEmpty1.setVisibility(View.GONE);
                tvEmpty2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关注状态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStateChanged(FollowStateEvent event) {
        try {
            if (event.getFollow() == 2 && !TextUtils.isEmpty(event.getUid())) {
                for (int i = 0; i < mListEntity.size(); i++) {
                    if (("" + mListEntity.get(i).getUid()).equals(event.getUid())) {
                        mListEntity.get(i).setIs_follow(0);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            if (event.getFollow() == FOLLOW && !TextUtils.isEmpty(event.getUid())) {
                for (int i = 0; i < mListEntity.size(); i++) {
                    if (("" + mListEntity.get(i).getUid()).equals(event.getUid())) {
                        mListEntity.get(i).setIs_follow(1);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setWeeKOrMouth(String weeKOrMouth) {
        mWeeKOrMouth = weeKOrMouth;
    }

    /**
     * Receives the user's own rank and score after each successful load, tagged with the list
     * type.
     */
    public interface OnListener {
        void OnGetetDataFinish(String currentType, int myRank, int myScore);
    }

    public void setOnListener(OnListener onListener) {
        mOnListener = onListener;
    }


}
