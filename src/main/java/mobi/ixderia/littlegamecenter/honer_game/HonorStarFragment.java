/*
 * Shows a list of honor-star entries under an animated header card, and lets the user reload it by
 * pulling down. A pull, an initial auto refresh or an edit result ends in loadData, which asks
 * HonorManager for data. A successful reply switches between the empty view and the list, refills
 * the adapter and redraws the card. Any reply, success or error, then ends the refresh indicator.
 * initView must run before initData, because autoRefresh uses the helper built there. The fragment
 * registers itself with its hosting HonorGameActivity so that page changes replay the card
 * animation.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.dialog.HowtoPlayDialog;
import mobi.ixderia.littlegamecenter.honer_game.adapter.HonorStarNewAdapter;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.honer_game.listener.IPageSelectListener;
import mobi.ixderia.littlegamecenter.honer_game.view.WebViewHonorActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.EditTextActivity;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SpanUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

/**
 * Acts as the page listener for its activity and as the pull-to-refresh listener for its own list.
 */
public class HonorStarFragment extends BaseFragment implements IPageSelectListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    private HonorStarNewAdapter  myAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView  recyclerview;
    @BindView(R.id.rl_card)
    RelativeLayout mRlCardLayout;

    @BindView(R.id.view_red_bg)
    View mRedBg;
    @BindView(R.id.iv_head)
    NetworkImageView mIvHead;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_card_renqi)
    TextView mTvCardRenqi;
    @BindView(R.id.tv_card_times)
    TextView mTvCardTimes;
    @BindView(R.id.tv_renqi)
    TextView mTvRenqi;
    @BindView(R.id.tv_produce)
    TextView mTvProduce;
   @BindView(R.id.refresh)
   SwipeRefreshLayout swipeRefreshLayout;
   @BindView(R.id.ll_empty)
   RelativeLayout mEmpty;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * Last successful response; null until the first load succeeds, which is why the edit click
     * checks it before reading props.
     */
    private HonerStarEntity entity;
    /**
     * Taken from the response; stays null until a load succeeds, and is passed as is to the apply
     * page.
     */
    private String mShareUrl;
    public final static int REQUEST_CODE_EDIT = 5;
    SwipeRefreshHelper swipeRefreshHelper;
    /**
     * The same list object is handed to the adapter at construction, so loadData refills it in
     * place instead of replacing it.
     */
    List<HonerStarEntity.ListBeanX> datas = new ArrayList<>();
    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binds the annotated fields and click handlers against rootView; every view field used
        // below is null until this runs.
        ButterKnife.bind(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myAdapter = new HonorStarNewAdapter(getActivity(), datas);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        // The helper wraps the refresh layout, and with this as its listener a pull calls onfresh.
        swipeRefreshHelper= new SwipeRefreshHelper(swipeRefreshLayout);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        // The host must be a HonorGameActivity, or this cast throws ClassCastException.
        recyclerview.setAdapter(myAdapter);
        ((HonorGameActivity)getActivity()).setPageSelectListener(this);
    }



    @Override
    protected void initData(View view) {
        super.initData(view);
        // Needs swipeRefreshHelper, which initView creates.
        swipeRefreshHelper.autoRefresh();
    }

    private void excuteCardAnimation() {
        // The card starts 25 dp below its rest position, converted to pixels so the offset scales
        // with screen density, and slides up to 0.
        ObjectAnimator tYAnimator = ObjectAnimator.ofFloat(mRlCardLayout, "translationY", DensityUtil.dp2px(25), 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRlCardLayout, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        // play(...).with(...) runs the slide and the fade together, both over 1000 ms.
        animatorSet.play(tYAnimator).with(alphaAnimator);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_honor;
    }

    @OnClick({R.id.ll_edit, R.id.tv_renqi, R.id.tv_produce,R.id.view_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_edit:
                //跳转编辑界面设置宣言
                LogUtils.i("honor_", "tv_edit=");
                // Passes the current declaration text, or "" when there is no entity or props,
                // with the fixed 30 and REQUEST_CODE_EDIT; the edit result comes back through
                // result().
                EditTextActivity.startActivity(getActivity(), getActivity().getResources().getString(R.string.honor_fighting_annocement), entity != null && entity.getProps() != null ? entity.getProps().getText_flag() : "", 30, REQUEST_CODE_EDIT);
                break;
            case R.id.tv_produce:
                //跳转申请页面
                LogUtils.i("honor_", "tv_produce=");
                Bundle bundle = new Bundle();
                bundle.putString("load_url", mShareUrl);
                ((BaseAppActivity) getActivity()).gotoActivity(WebViewHonorActivity.class, bundle);
                break;
            case R.id.tv_renqi:
                new HowtoPlayDialog(1).show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.view_submit:
                //空页面跳转网页
                LogUtils.i("honor_", "空页面跳=");
                // Opens a fixed web page with an empty title, from the empty-state view.
                WebViewCommonActivity.jumpActivity(getContext(), "", "http://app.example/web/index.html");
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // The callback runs after the request completes, so the views must still be bound when it
        // fires.
        HonorManager.newInstance().getHonorData(1, 30, new IBaseRequestCallback<HonerStarEntity>() {
            @Override
            public void onRequestSuccess(HonerStarEntity honerStarEntity) {
                // Kept so the edit click can prefill the current declaration text.
                entity = honerStarEntity;
                dismissProgressDialog();
                mShareUrl = honerStarEntity.getShare_url();
                // With an empty list, only visibility changes; datas and the adapter keep what a
                // previous load put there.
                if (honerStarEntity.getList().size()==0){
                    mEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    mTvProduce.setVisibility(View.GONE);
                }else {
                    mEmpty .setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    mTvProduce.setVisibility(View.VISIBLE);
                    // clear then addAll keeps the list instance the adapter was built with;
                    // setDatas is then also given the response list.
                    datas.clear();
                    datas.addAll(honerStarEntity.getList());
                    LogUtils.i("honor_", "getHonorData,荣耀星=>" + honerStarEntity.getList().size());
                    myAdapter.setDatas(honerStarEntity.getList());
                }

                // The card is redrawn in both the empty and non-empty branches.
                refreshPrimaryUi(honerStarEntity);
                // Ends the indicator so another pull can start a new load.
                swipeRefreshHelper.refreshComplete();
            }

            @Override
            public void onRequestError(int error, String errMsg) {
                dismissProgressDialog();
                LogUtils.i("honor_", "getHonorData,荣耀星=onRequestError=" + errMsg);
                 // On error the views keep whatever the last successful load showed.
                 swipeRefreshHelper.refreshComplete();
            }
        });

        // Plays as soon as the request is sent, not when the reply arrives.
        excuteCardAnimation();
    }

    /**
     * 刷新卡片区域的宣言、魅力值、次数、头像和人气
     */
    private void refreshPrimaryUi(HonerStarEntity entity) {
        // A missing props object or empty text shows the default prompt in the light color;
        // otherwise the user's text is shown in white.
        if (entity.getProps() == null || TextUtils.isEmpty(entity.getProps().getText_flag())) {
            SpanUtils.with(mTvEdit).append(getResources().getString(R.string.honor_card_edit_default)).setForegroundColor(getResources().getColor(R.color.color_FFA296)).create();
        } else {
            SpanUtils.with(mTvEdit).append(entity.getProps().getText_flag()).setForegroundColor(getResources().getColor(R.color.color_ffffff)).create();
        }
        // Bold value followed by a grey suffix, both at size 10; getBe_star_cnt below is formatted
        // the same way.
        SpanUtils.with(mTvCardRenqi)
                .append(String.valueOf(entity.getCharm_val())).setFontSize(10, true).setForegroundColor(GameApplication.getsInstance().getResources().getColor(R.color.color_F84033)).setBold()
                .append(getContext().getResources().getString(R.string.charm_value2)).setFontSize(10, true).setForegroundColor(getActivity().getResources().getColor(R.color.color_5d5d5d))
                .create();
        SpanUtils.with(mTvCardTimes)
                .append(String.valueOf(entity.getBe_star_cnt())).setFontSize(10, true).setForegroundColor(getActivity().getResources().getColor(R.color.color_F84033)).setBold()
                .append(getContext().getResources().getString(R.string.next_tips)).setFontSize(10, true).setForegroundColor(getActivity().getResources().getColor(R.color.color_5d5d5d))
                .create();

        // The avatar always comes from the logged-in account, not from the response, with a
        // visitor placeholder.
        mIvHead.setImageWithUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl(), R.drawable.ic_visitor_head);

        // A value of 0 hides the popularity label; for example, 12 is formatted into the
        // honor_renqi string and shown.
        if (entity.getWorship_charm_val() == 0) {
            mTvRenqi.setVisibility(View.GONE);
        } else {
            mTvRenqi.setVisibility(View.VISIBLE);
            mTvRenqi.setText(getActivity().getResources().getString(R.string.honor_renqi, entity.getWorship_charm_val()));
        }
    }

    /**
     * The position is ignored; any page selection replays the card animation.
     */
    @Override
    public void select(int position) {
        //执行播放动画
        excuteCardAnimation();
    }

    /**
     * intentKey is only logged; any result triggers a full reload.
     */
    @Override
    public void result(String intentKey) {
        LogUtils.i("honor_", "HonorFragment 开始发布宣言=" + intentKey);
        onfresh();
    }

    /**
     * Entry point for both pulls and edit results.
     */
    @Override
    public void onfresh() {
       loadData();
    }
}
