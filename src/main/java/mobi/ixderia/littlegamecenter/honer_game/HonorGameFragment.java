/*
 * Shows a two-column grid of game entries from HonorManager that the user can pull to refresh.
 * initData starts a refresh, the helper calls onfresh, and onfresh runs loadData. A successful
 * load replaces the list, stores the share URL and switches between the grid and the empty view; a
 * failed load only stops the spinner. The produce button opens the stored share URL in
 * WebViewHonorActivity, and the submit view opens a fixed web page.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.honer_game.adapter.HonorGameAdapter;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameEntity;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameOuterEntity;
import mobi.ixderia.littlegamecenter.honer_game.view.WebViewHonorActivity;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class HonorGameFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_produce)
    TextView mTvProduce;
    /**
     * After each load this holds the list object from the response itself, not a copy of it.
     */
    private List<HonerGameEntity> datas = new ArrayList<>();
    private HonorGameAdapter myAdapter;
    SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Null until the first successful load; after that it holds the URL from the latest response.
     */
    private String mShareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_honor_game;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(linearLayoutManager);
        datas.clear();
        myAdapter = new HonorGameAdapter(getActivity(), datas);
        // Removing the decoration before adding it keeps the spacing from doubling if initView
        // runs again on the same RecyclerView.
        recyclerview.removeItemDecoration(itemDecoration);
        recyclerview.addItemDecoration(itemDecoration);
        recyclerview.setAdapter(myAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        // Starts the first load through the refresh helper, whose listener is this fragment's
        // onfresh.
        swipeRefreshHelper.autoRefresh();
    }

    private void loadData(){//加载竞赛数据
        // Each refresh sends the same arguments, 1 and 30, so it reloads the same request and does
        // not fetch further entries.
        HonorManager.newInstance().getHonorGameData(1, 30, new IBaseRequestCallback<HonerGameOuterEntity>() {
            @Override
            public void onRequestSuccess(HonerGameOuterEntity data) {
                dismissProgressDialog();
                mShareUrl = data.getShare_url();
                // An empty list hides the grid and the produce button and shows mEmpty; a list
                // with any entries does the reverse.
                if (data.list.size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    mTvProduce.setVisibility(View.GONE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    mTvProduce.setVisibility(View.VISIBLE);
                }
                datas.clear();
                LogUtils.i("honor_", "getHonorGameData=" + data.list.size());
                // The field now points to the response list, so the clear above only emptied the
                // previous list.
                datas = data.list;
                myAdapter.setDatas(datas);
                // Ending the refresh on both success and error stops the spinner either way.
                swipeRefreshHelper.refreshComplete();
            }
            @Override
            public void onRequestError(int code, String msg) {
                dismissProgressDialog();
                LogUtils.i("honor_", "getHonorGameData=onRequestError=" + msg);
                swipeRefreshHelper.refreshComplete();
            }
        });
    }
    @OnClick({R.id.tv_produce, R.id.view_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_produce:
                LogUtils.i("honor_","honorgame,tv_produce=");
                Bundle bundle = new Bundle();
                bundle.putString("load_url", mShareUrl);
                ((BaseAppActivity) getActivity()).gotoActivity(WebViewHonorActivity.class, bundle);
                break;
            case R.id.view_submit:
                LogUtils.i("honor_", "空页面跳=");
                WebViewCommonActivity.jumpActivity(getContext(), "", "http://app.example/web/index.html");
                break;
        }
    }

    @Override
    public void onfresh() {
        loadData();
    }

    /**
     * Adds ScreenUtils.dip2px(4f) pixels on every side of each cell, so neighbouring cells sit
     * twice that far apart and outer cells once that far from the edge.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int space = ScreenUtils.dip2px(getActivity(), 4f);
            outRect.left = space;
            outRect.right = space;
            outRect.top = space;
            outRect.bottom = space;
        }
    };
}
