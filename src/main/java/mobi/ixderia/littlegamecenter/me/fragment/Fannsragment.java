/*
 * Shows a pull-to-refresh, pageable list of FriendsList rows fetched through
 * AccountManager.requestFriendsList with the list selector "3", and lets a tapped row change its
 * follow state. initView connects a SwipeRefreshHelper to this fragment. Its refresh callback
 * resets to page 1 and its load-more callback advances curPage, and both feed getFriendsData,
 * which fills the shared mDataList that FansAdapter renders. A tap goes through addFollow, which
 * calls removeFollows and then reloads from page 1.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.adapter.FansAdapter;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;

public class Fannsragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, View.OnClickListener, OnLoadMoreListener {
    private RecyclerView recyclerview;
    private FansAdapter adapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Page number sent with the next request; onfresh resets it to 1, loadMore raises it, and a
     * failed later-page request lowers it again.
     */
    protected int curPage = 1;
    /**
     * Rows rendered by FansAdapter; the list is only cleared and appended to, never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    protected ArrayList<FriendsList> mDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        recyclerview = rootView.findViewById(R.id.recyclerview);
        SwipeRefreshLayout refresh = rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        adapter = new FansAdapter(mDataList, getActivity());

        adapter.setHasStableIds(true);
        // The adapter is wrapped in the library's header/footer adapter, which the load-more
        // helper works with.
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        // autoRefresh starts the first page load without the user having to pull.
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        adapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, FriendsList data) {
                // Every item click is routed to addFollow with that row's data; no other item
                // action is handled here.
                addFollow(data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onfresh() {
        // Re-enables load more, which an earlier short page may have turned off, before starting
        // again at page 1.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFriendsData();
    }

    @Override
    public void loadMore() {
        // With an empty list the page stays put, so a load-more on an empty screen re-requests the
        // current page instead of skipping ahead.
        if (!mDataList.isEmpty()) curPage++;
        getFriendsData();
    }


    private void getFriendsData() {
        // The "3" argument selects which list is requested; the follows and friends fragments send
        // "2" and "1" to the same call.
        AccountManager.newInstance().requestFriendsList(curPage, "3", new IBaseRequestCallback<FriendsData>() {
                    @Override
                    public void onRequestSuccess(FriendsData friendsData) {
                        // A null body still has to end the spinner or the footer, picked by
                        // curPage as it stands when the reply arrives; the rows are left
                        // unchanged.
                        if (friendsData == null) {
                            if (curPage == 1) {
                                mSwipeRefreshHelper.refreshComplete();
                            } else {
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                            return;
                        }
                        // Page 1 replaces the list, so a refresh never leaves stale rows; later
                        // pages only append.
                        if (curPage == 1) {
                            mDataList.clear();
                            mSwipeRefreshHelper.refreshComplete();
                            mSwipeRefreshHelper.setLoadMoreEnable(true);
                        } else {
                            mSwipeRefreshHelper.loadMoreComplete(true);
                        }
                        mDataList.addAll(friendsData.getList());
                        adapter.notifyDataSetChanged();
                        // A full page is 25 rows: a reply of 25 keeps load more on, while 12 or 0
                        // rows marks the end and turns load more off.
                        if (friendsData.getList().size() != 25) {
                            mSwipeRefreshHelper.setNoMoreData();
                            mSwipeRefreshHelper.setLoadMoreEnable(false);
                        } else {
                            mSwipeRefreshHelper.setLoadMoreEnable(true);
                        }
                        return;
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMessage) {
                        // On page 1 the refresh spinner and footer are both closed; on a later
                        // page curPage is stepped back, e.g. a failed page 3 returns it to 2, so
                        // the next load-more asks for page 3 again.
                        mSwipeRefreshHelper.refreshComplete();
                        if (curPage == 1) {
                            mSwipeRefreshHelper.refreshComplete();
                            mSwipeRefreshHelper.loadMoreComplete(false);
                        } else {
                            curPage--;
                            mSwipeRefreshHelper.loadMoreComplete(true);
                        }
                        GameApplication.showToast(errorMessage);
                    }
                }
        );
    }

    /**
     * Picks the request status from is_follow: "1" sends status "1", and any other value keeps
     * "3". The same check chooses which of two string resources becomes the success toast, and
     * is_follow must not be null since equals is called on it.
     */
    private void addFollow(FriendsList data) {
        String status = "3";
        final String statusName;

        if (data.getIs_follow().equals("1")) {
            status = "1";
        }
        if (data.getIs_follow().equals("1")) {
            statusName = GameApplication.context.getResources().getString(R.string.cancel_care_success);
        } else {
            statusName = GameApplication.context.getResources().getString(R.string.focus_and_become_friends_with_each_other);
        }

        showProgressDialog();
        // The progress dialog shown just before is dismissed in both callbacks; a failure shows
        // the error text and leaves the list as it is.
        AccountManager.newInstance().removeFollows(data.getFan_uid(), status, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String code) {
                dismissProgressDialog();
                GameApplication.showToast(statusName);
                // Reloads from the first page so the row shows its new follow state without
                // appending a page that is already in the list.
                onfresh();
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }
}
