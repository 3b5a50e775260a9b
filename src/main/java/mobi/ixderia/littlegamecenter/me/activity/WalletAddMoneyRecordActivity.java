/*
 * Shows the signed-in user's charge records as a paged list with pull-to-refresh and load-more.
 * Each resume asks SwipeRefreshHelper to refresh, and its onfresh callback resets curPage to 1,
 * while loadMore advances the page. Both go through getFriendsData, which calls
 * AccountManager.chargeLog. A first page replaces mDataList and later pages append to it.
 * mDataList is the same list the adapter renders, so changing it and calling notifyDataSetChanged
 * updates the screen. An empty first page hides the list and shows tvEmpty instead.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.adapter.AddMoneyRecordAdapter;
import mobi.ixderia.littlegamecenter.modle.ChargeRecord;
import mobi.ixderia.littlegamecenter.modle.ChargeRecordList;

public class WalletAddMoneyRecordActivity extends BaseAppActivity
        implements SwipeRefreshHelper.OnSwipeRefreshListener,View.OnClickListener, OnLoadMoreListener {
    /**
     * One-based page number sent to chargeLog. onfresh resets it to 1, loadMore raises it, and a
     * failed later page lowers it again.
     */
    protected int curPage = 1;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * The adapter gets this exact list instance, so every clear or addAll must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    protected ArrayList<ChargeRecordList> mDataList = new ArrayList<>();

    private SwipeRefreshHelper mSwipeRefreshHelper;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout refresh;
    private AddMoneyRecordAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_money_record;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvBack.setOnClickListener(this);

    recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
    refresh = (SwipeRefreshLayout)findViewById(R.id.refresh);

    refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
    adapter = new AddMoneyRecordAdapter(mDataList, this);
    adapter.setHasStableIds(true);
    // The adapter is wrapped in RecyclerAdapterWithHF, the header/footer adapter that
    // SwipeRefreshHelper's load-more footer works with.
    recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
    recyclerview.setLayoutManager(new LinearLayoutManager(this));
    mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
    mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
    mSwipeRefreshHelper.setOnLoadMoreListener(this);
    // Load-more starts off and is switched on only by onfresh or by a successful first page, so no
    // paging runs before page 1 has loaded.
    mSwipeRefreshHelper.setLoadMoreEnable(false);
    }


    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(getResources().getString(R.string.prepaid_phone_records));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back to the screen always reloads from page 1
        // and discards the extra pages.
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    public void onfresh() {
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFriendsData();
    }
   public void loadMore() {
        // The page advances only once some data is held. With an empty list, load-more asks again
        // for the current page.
        if (!mDataList.isEmpty())
            curPage++;
        getFriendsData();
    }
    private void getFriendsData() {

        // The requested page is captured so the callback chooses between replace and append by the
        // page that was asked for, not by curPage at reply time.
        final int page = curPage;
        AccountManager.newInstance().chargeLog(curPage,new IBaseRequestCallback<ChargeRecord>() {
            @Override
            public void onRequestSuccess(ChargeRecord ChargeRecord) {
                // A null record or an empty list falls to the else branch and is treated as the
                // end of the data.
                if (ChargeRecord != null && ChargeRecord.getList().size() > 0) {
                    refresh.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    if (page == 1){
                        mDataList.clear();
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        mSwipeRefreshHelper.loadMoreComplete( true);
                    }
                    mDataList.addAll(ChargeRecord.getList());
                    adapter.notifyDataSetChanged();
                    // A full page is taken to be 25 rows. A reply of 25 keeps load-more on, and a
                    // reply of 12 marks no more data.
                    if (ChargeRecord.getList().size() != 25) {
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    } else {
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                } else {
                    if (page == 1) {
                        mSwipeRefreshHelper.refreshComplete();
                        refresh.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.loadMoreComplete( true);
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                mSwipeRefreshHelper.refreshComplete();
                // A failed later page steps curPage back so the next loadMore asks for it again.
                // For example, a failure at 3 goes back to 2, and the next loadMore requests 3.
                if (curPage == 1) {
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete( false);
                } else {
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete( true);
                }
                GameApplication.showToast(message);
            }
        });
    }
}
