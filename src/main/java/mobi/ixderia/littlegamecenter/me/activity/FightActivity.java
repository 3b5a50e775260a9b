/*
 * Shows the user's battle record as a paged list that loads in pages of 25 through
 * requestBattleList. autoRefresh starts page 1 through onfresh, and loadMore asks for the next
 * page. The request callback either replaces the list (page 1) or appends to it, and it enables
 * load-more only after a full page. curPage is shared between these paths, so each response is
 * read against the page that was requested.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.BattleList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The login user's battle record, paged through requestBattleList like the other paged lists
 * (page 1 replaces, 25 rows a full page). Each row: game, opponent, time and the result badge.
 */
public class FightActivity extends BaseAppActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {
    /**
     * Page number starting at 1. It rises in loadMore and falls back again when a later page
     * fails.
     */
    private int curPage = 1;
    /**
     * Shared by reference with the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<BattleList> mDataList = new ArrayList<>();
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private SwipeRefreshLayout refresh;
    private TextView tvEmpty;
    private BattleAdapter adapter;

    @Override
    protected int getLayoutId() {
        // Reuses the money-record layout, which has the title bar, refresh layout, list and empty
        // text used below.
        return R.layout.activity_add_money_record;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.battle_record);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);
        refresh = findViewById(R.id.refresh);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        adapter = new BattleAdapter(mDataList);
        // The header/footer wrapper is what the refresh helper drives for its load-more footer.
        // Data changes are still reported on the inner adapter.
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load-more stays off until the first page has answered.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        // Starts the first load through onfresh without the user pulling.
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    public void onfresh() {
        // Turned back on because an earlier empty or short page may have switched it off.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getBattleData();
    }

    @Override
    public void loadMore() {
        // The page advances only when rows are already shown. For example, after a full first
        // page, curPage goes from 1 to 2.
        if (!mDataList.isEmpty()) curPage++;
        getBattleData();
    }

    private void getBattleData() {
        AccountManager.newInstance().requestBattleList(curPage, new IBaseRequestCallback<List<BattleList>>() {
            @Override
            public void onRequestSuccess(List<BattleList> data) {
                if (data == null || data.isEmpty()) {
                    // An empty first page shows the empty text; an empty later page ends paging.
                    if (curPage == 1) {
                        mDataList.clear();
                        adapter.notifyDataSetChanged();
                        mSwipeRefreshHelper.refreshComplete();
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                    // Either kind of empty page ends paging until the next pull-to-refresh.
                    mSwipeRefreshHelper.setNoMoreData();
                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                    return;
                }
                // Hides the empty text an earlier empty first page may have shown.
                tvEmpty.setVisibility(View.GONE);
                if (curPage == 1) {
                    mDataList.clear();
                    mSwipeRefreshHelper.refreshComplete();
                } else {
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                mDataList.addAll(data);
                adapter.notifyDataSetChanged();
                // Exactly 25 rows keeps load-more on, and the next call asks for page curPage+1.
                // Any other count, such as 24, ends paging.
                if (data.size() != 25) {
                    mSwipeRefreshHelper.setNoMoreData();
                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                } else {
                    mSwipeRefreshHelper.setLoadMoreEnable(true);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // Called on both paths so that a running pull spinner stops whichever page failed.
                mSwipeRefreshHelper.refreshComplete();
                if (curPage == 1) {
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    // Step back so the next load-more asks for the failed page again.
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                // Shows the server's message for every failure, on both paths.
                GameApplication.showToast(errorMessage);
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity, only to the shared list.
     */
    private static class BattleAdapter extends RecyclerView.Adapter<BattleAdapter.ViewHolder> {
        private final List<BattleList> list;

        BattleAdapter(List<BattleList> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BattleList item = list.get(position);
            holder.ivIcon.setImageWithUrl(item.getImg_url(), R.drawable.default_small_icon);
            // Game name and opponent nickname share one line, separated by two spaces.
            holder.tvTitle.setText(item.getGame_name() + "  " + item.getNickname());
            holder.tvTime.setText(item.getCreate_time());
            // "1" won, "2" lost, anything else a draw, as on the game-end dialog.
            if ("1".equals(item.getPk_result_type())) {
                holder.tvResult.setBackgroundResource(R.drawable.ic_game_victory);
            } else if ("2".equals(item.getPk_result_type())) {
                holder.tvResult.setBackgroundResource(R.drawable.ic_game_defeat);
            } else {
                holder.tvResult.setBackgroundResource(R.drawable.ic_game_draw);
            }
        }

        @Override
        public int getItemCount() {
            // Never null here, since the activity passes its final mDataList.
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            NetworkImageView ivIcon;
            TextView tvTitle;
            TextView tvTime;
            TextView tvResult;

            ViewHolder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvTime = itemView.findViewById(R.id.tv_time);
                // The tv_content view is used only as the result badge; its background is set in
                // onBindViewHolder.
                tvResult = itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
