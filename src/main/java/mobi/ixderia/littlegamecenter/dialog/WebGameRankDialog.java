/*
 * Shows a full-screen ranking dialog for one game, with the week and all-time lists held in two
 * child fragments inside a ViewPager. The GameRankWeb data, game id and fromGo value come from the
 * fragment arguments and are passed unchanged to both child fragments. The tab views and the pager
 * drive each other: a tab click moves the pager, and onPageSelected highlights the matching tab
 * and asks that page's fragment to reload its data. The header row above the pager shows the
 * player's own avatar, name, rank and score from the initial data.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.AllTopFragment;
import mobi.ixderia.littlegamecenter.game.WeekTopFragment;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.UnderLineTextView;

public class WebGameRankDialog extends BaseDialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private UnderLineTextView mLayoutWeek, mLayoutAll;
    private ViewPager mViewPager;
    private MyPageAdapter mAdapter;
    GameRankWeb mGameRankWeb;
    WeekTopFragment weekTopFragment;
    AllTopFragment allTopFragment;
    private TextView tvRankName, tvRankScore, tvRankNum;
    private String gameId, fromGo;
    private NetworkImageView ivHead;
    private LoadingStateChangeListener mLoadingStateChangeListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Both gameData and the argument bundle are required; bindView reads the week and all-time
        // sections of the data without null checks.
        mGameRankWeb = (GameRankWeb) getArguments().getSerializable("gameData");
        gameId = getArguments().getString("gameId");
        fromGo = getArguments().getString("fromGo");
        return inflater.inflate(R.layout.dialog_web_game_ranking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretches the dialog window to fill the screen each time the dialog resumes.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is only invoked when setLoadingStateChangeListener has been called.
        if (mLoadingStateChangeListener != null) {
            mLoadingStateChangeListener.onSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_week:
                // A tab click only moves the pager. Highlighting and reloading happen in
                // onPageSelected, so tab clicks and swipes behave the same.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.layout_all:
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    private void bindView(View view) {
        ivHead = view.findViewById(R.id.iv_head);
        tvRankName = view.findViewById(R.id.tv_rank_name);
        tvRankScore = view.findViewById(R.id.tv_rank_score);
        tvRankNum = view.findViewById(R.id.tv_rank_num);
        mLayoutWeek = view.findViewById(R.id.layout_week);
        mLayoutAll = view.findViewById(R.id.layout_all);
        mViewPager = view.findViewById(R.id.viewpager_rank);
        mLayoutWeek.setOnClickListener(this);
        mLayoutAll.setOnClickListener(this);
        // The fragments and mAdapter must exist before setAdapter below, so initFragmentList runs
        // first.
        initFragmentList();
        mLayoutWeek.setTextContent(getActivity().getResources().getString(R.string.week_rank));
        mLayoutAll.setTextContent(getActivity().getResources().getString(R.string.all_rank));
        mLayoutWeek.setTextSize(13);
        mLayoutAll.setTextSize(13);
        setSelectLayout(0);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mAdapter.notifyDataSetChanged();
        // Starts on the week page without animation, matching the tab selected above.
        mViewPager.setCurrentItem(0, false);

        ivHead.setImageWithUrl(PictureUtil.getAvatarUrl(mGameRankWeb.getWeek_top().getMy_profile_image_url()), R.drawable.mine_head_bg);
        tvRankName.setText(mGameRankWeb.getWeek_top().getNickname());
        // When both sections have state "0", the player is shown as not on the list in grey, and
        // the score falls back from all-time, to week, to a fixed zero text.
        if ("0".equals(mGameRankWeb.getAll_top().getState()) && "0".equals(mGameRankWeb.getWeek_top().getState())) {
            tvRankNum.setText(getActivity().getResources().getString(R.string.not_on_the_list));
            tvRankNum.setTextColor(getResources().getColor(R.color.color_343434));
            if (!TextUtils.isEmpty(mGameRankWeb.getAll_top().getMy_score())) {
                tvRankScore.setText(mGameRankWeb.getAll_top().getMy_score() + getActivity().getResources().getString(R.string.score));
            } else if (!TextUtils.isEmpty(mGameRankWeb.getWeek_top().getMy_score())) {
                tvRankScore.setText(mGameRankWeb.getWeek_top().getMy_score() + getActivity().getResources().getString(R.string.score));
            } else {
                tvRankScore.setText("0分");
            }
        } else {
            // Otherwise the rank is blue, and the all-time rank is used unless its state is "0",
            // in which case the week rank is shown.
            tvRankNum.setTextColor(0xFF008EFF);
            if (!"0".equals(mGameRankWeb.getAll_top().getState())) {
                tvRankNum.setText(String.format(Locale.getDefault(),
                        getActivity().getResources().getString(R.string.all_ranking),
                        mGameRankWeb.getAll_top().getMy_rank()));
                tvRankScore.setText(mGameRankWeb.getAll_top().getMy_score() + getActivity().getResources().getString(R.string.score));
            } else {
                tvRankNum.setText(String.format(Locale.getDefault(),
                        getActivity().getResources().getString(R.string.week_ranking),
                        mGameRankWeb.getWeek_top().getMy_rank()));
                tvRankScore.setText(mGameRankWeb.getWeek_top().getMy_score() + getActivity().getResources().getString(R.string.score));
            }
        }
        // Russian gets smaller sizes for the three header texts; every other language uses 12.
        switch (EndingAnimUtil.getInstance().getLanguage()) {
            case "ru":
                tvRankNum.setTextSize(7);
                tvRankName.setTextSize(8);
                tvRankScore.setTextSize(8);
                break;
            default:
                tvRankNum.setTextSize(12);
                tvRankName.setTextSize(12);
                tvRankScore.setTextSize(12);
                break;
        }

    }

    private void setSelectLayout(int position) {
        mLayoutWeek.setSelected(position == 0);
        mLayoutAll.setSelected(position == 1);
    }

    private void initFragmentList() {
        // Both fragments receive the same Bundle instance holding the game data, game id and
        // fromGo. The list order fixes the pages, week at 0 and all-time at 1, which onClick and
        // onPageSelected rely on.
        List<Fragment> mList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameData", mGameRankWeb);
        bundle.putSerializable("gameId", gameId);
        bundle.putSerializable("fromGo", fromGo);
        weekTopFragment = new WeekTopFragment();
        weekTopFragment.setArguments(bundle);
        mList.add(weekTopFragment);
        allTopFragment = new AllTopFragment();
        allTopFragment.setArguments(bundle);
        mList.add(allTopFragment);
        mAdapter = new MyPageAdapter(getChildFragmentManager(), mList);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelectLayout(position);
        // Every page change reloads that page's data from its fragment, whether it came from a
        // swipe or a tab click.
        if (position == 0) {
            weekTopFragment.getWeekTopData();
        } else {
            allTopFragment.getAllTopData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages from the fixed list built in initFragmentList; getItem returns those same
     * instances rather than creating new ones.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> dataList;

        MyPageAdapter(FragmentManager fm, List<Fragment> dataList) {
            super(fm);
            this.dataList = dataList;
        }

        @Override
        public Fragment getItem(int position) {

            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

    }

    /**
     * Optional. When it is set, its onSuccess runs once, as the dialog is destroyed.
     */
    public void setLoadingStateChangeListener(LoadingStateChangeListener loadingStateChangeListener) {
        mLoadingStateChangeListener = loadingStateChangeListener;
    }

    public interface LoadingStateChangeListener {
        void onSuccess();
    }

}
