/*
 * Shows a full-screen ranking dialog for one game, with a week tab and an all-time tab that share
 * a single RecyclerView. The initial GameRankWeb data and the game id come from the fragment
 * arguments. bindView fills the player's own header row and builds the list adapter from that
 * data. A tab click records the tab in index, re-highlights the tab views and calls
 * getWeekTopData, which fetches data, swaps it into the adapter and mGameRankWeb, and switches
 * between the list and the empty-data text. Tapping a row's follow control goes through addFollow,
 * which reloads the same tab on success.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankWebCocosAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.UnderLineTextView;

public class WebGameRankCocosDialog extends DialogFragment implements View.OnClickListener {

    private UnderLineTextView mLayoutWeek, mLayoutAll;
    GameRankWeb mGameRankWeb;
    private GameRankWebCocosAdapter adapter;
    private TextView tvRankName, tvRankScore, tvRankNum, tvNoneData;
    /**
     * Current tab, "1" for week or "2" for all-time; addFollow passes it to getWeekTopData so that
     * a reload stays on the tab the user is viewing.
     */
    private String gameId, index = "1";
    private NetworkImageView ivHead;
    private RecyclerView recyclerview;
    private LoadingStateChangeListener mLoadingStateChangeListener;
    private FragmentTabHost mTabHost;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is installed, so this
        // runs in onCreateView rather than later. The transparent background leaves only the
        // inflated layout visible.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Both arguments are required. A missing argument bundle throws here, and a null gameData
        // makes bindView fail when it reads the week and all-time sections.
        mGameRankWeb = (GameRankWeb) getArguments().getSerializable("gameData");
        gameId = getArguments().getString("gameId");
        return inflater.inflate(R.layout.dialog_web_game_ranking_cocos, container, false);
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
        // Each tab sets index before fetching, so later reloads from addFollow hit the same tab.
        // The list is not cleared first, so the old rows stay until the request succeeds.
        switch (v.getId()) {
            case R.id.layout_week:
                index = "1";
                setSelectLayout(0);
                getWeekTopData("1");
                break;
            case R.id.layout_all:
                index = "2";
                setSelectLayout(1);
                getWeekTopData("2");
                break;
            default:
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
        recyclerview = view.findViewById(R.id.recyclerview);
        tvNoneData = view.findViewById(R.id.tv_none_data);

        mLayoutWeek.setOnClickListener(this);
        mLayoutAll.setOnClickListener(this);
        mLayoutWeek.setTextContent(getActivity().getResources().getString(R.string.week_rank));
        mLayoutAll.setTextContent(getActivity().getResources().getString(R.string.all_rank));
        mLayoutWeek.setTextSize(13);
        mLayoutAll.setTextSize(13);
        // The week tab starts selected, matching the "1" that initFragmentList gives the adapter.
        setSelectLayout(0);
        initFragmentList();

        // The avatar and nickname always come from the week section, while the rank and score
        // below prefer the all-time section.
        ivHead.setImageWithUrl(PictureUtil.getAvatarUrl(mGameRankWeb.getWeek_top().getMy_profile_image_url()), R.drawable.mine_head_bg);
        tvRankName.setText(mGameRankWeb.getWeek_top().getNickname());
        // When both sections have state "0", the player is shown as not on the list in grey. The
        // score then falls back from all-time, to week, to the zero-score text. For example, an
        // empty all-time score and a week score of "120" give "120" followed by the score suffix.
        if ("0".equals(mGameRankWeb.getAll_top().getState()) && "0".equals(mGameRankWeb.getWeek_top().getState())) {
            tvRankNum.setText(getActivity().getResources().getString(R.string.not_on_the_list));
            tvRankNum.setTextColor(getResources().getColor(R.color.color_343434));
            if (!TextUtils.isEmpty(mGameRankWeb.getAll_top().getMy_score())) {
                tvRankScore.setText(mGameRankWeb.getAll_top().getMy_score() + getActivity().getResources().getString(R.string.score));
            } else if (!TextUtils.isEmpty(mGameRankWeb.getWeek_top().getMy_score())) {
                tvRankScore.setText(mGameRankWeb.getWeek_top().getMy_score() + getActivity().getResources().getString(R.string.score));
            } else {
                tvRankScore.setText(getActivity().getResources().getString(R.string.zore_score));
            }
        } else {
            // Otherwise the rank text is blue, and the all-time rank wins whenever its state is
            // not "0". The week rank shows only when the all-time state is "0" and the week state
            // is not.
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
        adapter = new GameRankWebCocosAdapter(mGameRankWeb, getActivity());
        adapter.setHasStableIds(true);
        RecyclerAdapterWithHF mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list starts on the week section, and the empty-data text shows instead if the week
        // list is null or empty.
        adapter.setWebOrAll("1", mGameRankWeb);
        setVisibleOrGone("1");

        // A tap on a row's follow control hands that row's follow id, position and icon to
        // addFollow.
        adapter.setOnItemClickListener(new GameRankWebCocosAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, String followId, ImageView ivFollow) {
                addFollow(followId, position, ivFollow);
            }
        });
    }

    /**
     * Flag "1" checks the week list and any other value checks the all-time list. A null or empty
     * list hides the RecyclerView and shows tvNoneData. It reads mGameRankWeb, so it reflects
     * whatever getWeekTopData last stored.
     */
    private void setVisibleOrGone(String flag) {
        if ("1".equals(flag)) {
            if (mGameRankWeb.getWeek_top().getList() != null && mGameRankWeb.getWeek_top().getList().size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                tvNoneData.setVisibility(View.GONE);
            } else {
                recyclerview.setVisibility(View.GONE);
                tvNoneData.setVisibility(View.VISIBLE);
            }
        } else {
            if (mGameRankWeb.getAll_top().getList() != null && mGameRankWeb.getAll_top().getList().size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                tvNoneData.setVisibility(View.GONE);
            } else {
                recyclerview.setVisibility(View.GONE);
                tvNoneData.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addFollow(String followid, int position, ImageView ivFollow) {
        // Resolving the message before the request means the success callback does not need
        // getActivity.
        final String message = getActivity().getResources().getString(R.string.focus_and_become_friends_with_each_other);
        // Calls removeFollows with the row's id and "3". On success it shows the message, hides
        // that row's icon and reloads the current tab. On failure it only shows the returned error
        // text.
        AccountManager.newInstance().removeFollows(followid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String result) {
                GameApplication.showToast(message);
                ivFollow.setVisibility(View.INVISIBLE);
                getWeekTopData(index);
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMessage) {
                GameApplication.showToast(errorMessage);
            }
        });
    }

    /**
     * Fetches ranking data for gameId and uses flag only to choose which section of the response
     * to check and display. When that section's list is null, the adapter and mGameRankWeb keep
     * their old data, but visibility is still recomputed from it. Errors show a no-connection
     * toast only while the fragment is still attached to an activity.
     */
    public void getWeekTopData(final String flag) {
        GameManager.newInstance().getGameRank(gameId, "1", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb mData) {
                if ("1".equals(flag)) {
                    if (mData.getWeek_top().getList() != null) {
                        adapter.setWebOrAll("1", mData);
                        mGameRankWeb = null;
                        mGameRankWeb = mData;
                        adapter.notifyDataSetChanged();
                    }
                    setVisibleOrGone("1");
                } else {
                    if (mData.getAll_top().getList() != null) {
                        adapter.setWebOrAll("2", mData);
                        mGameRankWeb = null;
                        mGameRankWeb = mData;
                        adapter.notifyDataSetChanged();
                    }
                    setVisibleOrGone("2");
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                if (getActivity() != null) {
                    GameApplication.showToast(getActivity().getResources().getString(R.string.net_no_connect));
                }
            }
        });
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
