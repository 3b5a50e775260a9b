/*
 * Shows a month's gift records of type "receive" from AccountManager.giftShowLog in a refreshable,
 * pageable list, with a text view in place of the list when nothing comes back. The month is held
 * in ym and its label in nowDay. The time selector opens a day dialog that sets both and reloads
 * page 1 behind a progress dialog. oldYm and oldDay keep the last month that loaded, so a failed
 * request can put ym, nowDay and the label back, and each onResume triggers a refresh.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.adapter.GiftGainAdapter;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsData;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsList;
import mobi.ixderia.littlegamecenter.util.DialogUtils;

public class GiftGainFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, View.OnClickListener, OnLoadMoreListener {

    private SwipeRefreshHelper mSwipeRefreshHelper;
    protected ArrayList<GiftRecordsList> mDataList = new ArrayList<>();
    protected int curPage = 1;
    /**
     * Record type sent with every giftShowLog request; nothing in this class changes it.
     */
    private String giftType = "receive";
    private RecyclerView recyclerview;
    private SwipeRefreshLayout refresh;
    private GiftGainAdapter adapter;
    private TextView tvEmpty;
    private TextView tvTime;
    private RelativeLayout llSelectTime;
    /**
     * Label of the selected period shown in tvTime; it is rolled back to oldDay when a request
     * fails.
     */
    private String nowDay;
    /**
     * Month parameter for giftShowLog, which onClick expects as two numbers joined by "-".
     */
    private String ym = "";
    /**
     * Last ym that produced a successful reply, used to undo a failed selection.
     */
    private String oldYm = "";
    private String oldDay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_gain;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        refresh = rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        adapter = new GiftGainAdapter(mDataList, getActivity());
        adapter.setHasStableIds(true);
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load more starts off and is only enabled by onfresh or a full page.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        tvTime = rootView.findViewById(R.id.tv_time);
        llSelectTime = rootView.findViewById(R.id.ll_select_time);
        llSelectTime.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every resume, not only the first, so the records are reloaded each
        // time the fragment comes back.
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Both values come from the current date and also start as the rollback values; tvTime
        // must already be bound by initView.
        nowDay = DialogUtils.getTimeMM(new Date());
        tvTime.setText(nowDay);
        ym = DialogUtils.getNewTime(new Date());
        oldYm = ym;
        oldDay = nowDay;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_time:
                Calendar myCalendars = Calendar.getInstance();
                // ym is split into year and month; without exactly two parts the dialog opens at
                // January 2019, and a non-numeric part makes parseInt throw NumberFormatException.
                String[] split = ym.split("-");
                int year = 2019;
                int month = 1;
                if (split.length == 2) {
                    year = Integer.parseInt(split[0]);
                    month = Integer.parseInt(split[1]);
                }
                // Calendar months count from 0, so "2020-07" gives set(2020, 6, 1), the first of
                // July.
                myCalendars.set(year, month - 1, 1);
                DialogUtils.showDayDialog(getActivity(), myCalendars, new DialogUtils.OnSetWalletCallback() {
                    @Override
                    public void onSetWalletday(String times, String setDay) {
                        ym = times;
                        nowDay = setDay;
                        tvTime.setText(setDay);
                        curPage = 1;
                        // true shows a progress dialog for a picked month; refresh and load-more
                        // pass false because their own indicator is already visible.
                        getFriendsData(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onfresh() {
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFriendsData(false);
    }

    @Override
    public void loadMore() {
        // If the list is empty the page is not advanced, so page 1 is fetched again.
        if (!mDataList.isEmpty()) curPage++;
        getFriendsData(false);

    }


    private void getFriendsData(final boolean flag) {
        if (flag) showProgressDialog();
        // page captures curPage at call time, so the success branch tests the page that was
        // requested even if curPage changes before the reply.
        final int page = curPage;

        AccountManager.newInstance().giftShowLog(giftType, curPage, ym, "1", new IBaseRequestCallback<GiftRecordsData>() {
                    @Override
                    public void onRequestSuccess(GiftRecordsData friendsData) {
                        if (flag) dismissProgressDialog();
                        // Any success, even an empty one, commits the current month as the
                        // rollback point.
                        oldYm = ym;
                        oldDay = nowDay;
                        // An empty first page clears the rows, hides the refresh layout and shows
                        // the no-gifts text; an empty later page just ends paging.
                        if (friendsData == null || friendsData.getList().size() <= 0) {
                            if (page == 1) {
                                mDataList.clear();
                                adapter.notifyDataSetChanged();
                                mSwipeRefreshHelper.refreshComplete();
                                refresh.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                                tvEmpty.setText(GameApplication.context.getResources().getString(R.string.no_received_any_gifts));
                            } else {
                                mSwipeRefreshHelper.refreshComplete();
                                mSwipeRefreshHelper.loadMoreComplete(true);
                                mSwipeRefreshHelper.setNoMoreData();
                                mSwipeRefreshHelper.setLoadMoreEnable(false);
                            }
                        } else {
                            // A non-empty reply undoes the empty state, e.g. after picking a month
                            // that has records.
                            refresh.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            if (page == 1) {
                                mDataList.clear();
                                mSwipeRefreshHelper.refreshComplete();
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            } else {
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                            mDataList.addAll(friendsData.getList());
                            adapter.notifyDataSetChanged();

                            // A page of exactly 25 rows keeps load more on; 10 rows ends paging.
                            if (friendsData.getList().size() != 25) {
                                mSwipeRefreshHelper.setNoMoreData();
                                mSwipeRefreshHelper.setLoadMoreEnable(false);
                            } else {
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            }
                        }

                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMessage) {
                        if (flag) dismissProgressDialog();
                        // The label, ym and nowDay revert to the last loaded month: picking April
                        // while March is shown and then failing puts March back.
                        tvTime.setText(oldDay);
                        ym = oldYm;
                        nowDay = oldDay;
                        mSwipeRefreshHelper.refreshComplete();
                        // This branch reads curPage itself; on a later page it is decremented,
                        // e.g. 3 to 2, so the next load-more retries page 3.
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
