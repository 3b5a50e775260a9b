/*
 * Lists the accounts returned by AccountManager.requestFriendsList for the selector "2", with
 * pull-to-refresh and paging in pages of 25 rows. The SwipeRefreshHelper set up in initView calls
 * onfresh and loadMore, which set curPage and call getFriendsData. The request callback writes
 * into mDataList, which FollowsAdapter displays, and updates the helper's refresh and load-more
 * state. Rows have no click handling here.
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
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.adapter.FollowsAdapter;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;

public class FollowsFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, View.OnClickListener, OnLoadMoreListener {
    private RecyclerView recyclerview;
    private FollowsAdapter adapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Current page number; when a later-page load fails it is decremented so that page is retried.
     */
    protected int curPage = 1;
    /**
     * Filled only by getFriendsData: a page-1 reply clears it first, and later pages are appended.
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
        adapter = new FollowsAdapter(mDataList, getActivity());

        adapter.setHasStableIds(true);
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load more starts enabled, and autoRefresh then requests page 1 right away.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onfresh() {
        // A new refresh resets paging: load more is switched back on and curPage returns to 1.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFriendsData();
    }

    @Override
    public void loadMore() {
        // curPage only advances when rows already exist, so an empty list asks for page 1 again.
        if (!mDataList.isEmpty()) curPage++;
        getFriendsData();
    }

    private void getFriendsData() {
        // "2" is the list selector passed to the shared request; the other list fragments pass "3"
        // and "1".
        AccountManager.newInstance().requestFriendsList(curPage, "2", new IBaseRequestCallback<FriendsData>() {
                    @Override
                    public void onRequestSuccess(FriendsData friendsData) {
                        // On a null reply only the active spinner or footer is closed, picked by
                        // curPage, and no rows change.
                        if (friendsData == null) {
                            if (curPage == 1) {
                                mSwipeRefreshHelper.refreshComplete();
                            } else {
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                            return;
                        }
                        // A page-1 reply drops the old rows first; a later page keeps them and
                        // appends.
                        if (curPage == 1) {
                            mDataList.clear();
                            mSwipeRefreshHelper.refreshComplete();
                            mSwipeRefreshHelper.setLoadMoreEnable(true);
                        } else {
                            mSwipeRefreshHelper.loadMoreComplete(true);
                        }
                        mDataList.addAll(friendsData.getList());
                        adapter.notifyDataSetChanged();
                        // Any count other than 25 means the last page: 7 rows shows no more data
                        // and disables load more, while exactly 25 leaves it on.
                        if (friendsData.getList().size() != 25) {
                            mSwipeRefreshHelper.setNoMoreData();
                            mSwipeRefreshHelper.setLoadMoreEnable(false);
                        } else {
                            mSwipeRefreshHelper.setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMessage) {
                        // refreshComplete runs for every error, and page 1 also closes the footer.
                        // A later page decrements curPage (page 4 fails, curPage becomes 3) so the
                        // next load-more retries page 4, and the server message is shown as a
                        // toast.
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
}
