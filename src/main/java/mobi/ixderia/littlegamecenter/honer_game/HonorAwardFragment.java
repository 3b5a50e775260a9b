/*
 * Requests the user's honor award entries once the view is set up and shows them in a vertical
 * list through HonorAwardAdapter, or shows an empty view when nothing comes back. The views bound
 * in initView are the ones the request callback later shows, hides and fills. Both submit views
 * open the same web page.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.HonorAwardListData;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class HonorAwardFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.btn_submit)
    View btn_submit;
    @BindView(R.id.view_submit)
    View view_submit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    HonorAwardAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_award;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, rootView);
        btn_submit.setOnClickListener(this);
        view_submit.setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        getData();
    }

    private void getData() {
        // A null result, a null list or an empty list all show the empty view. Success and error
        // both dismiss the progress dialog, and each successful load builds a new layout manager
        // and adapter.
        HonorManager.newInstance().getHonorAward(1, 30, new IBaseRequestCallback<HonorAwardListData>() {
            @Override
            public void onRequestSuccess(HonorAwardListData data) {
                dismissProgressDialog();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                    adapter = new HonorAwardAdapter(getContext(), data.getList());
                    recyclerview.setAdapter(adapter);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                GameApplication.showToast(msg);
                dismissProgressDialog();
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Either of the two submit views opens the same page in WebViewCommonActivity.
        if (id == R.id.btn_submit || id == R.id.view_submit) {
            WebViewCommonActivity.jumpActivity(getContext(), "", "http://app.example/web/index.html");
        }
    }
}
