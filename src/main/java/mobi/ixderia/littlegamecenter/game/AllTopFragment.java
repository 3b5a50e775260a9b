/*
 * initView reads the ranking, gameId and fromGo from the arguments, shows the all-time list
 * through GameRankWebCocosAdapter wrapped in RecyclerAdapterWithHF, and switches between the list
 * and the empty text. getAllTopData asks GameManager for a fresh ranking with the same gameId and
 * fromGo, swaps it in and redoes that switch. addFollow is reached from a row's follow icon; on
 * success it hides that icon and reloads. getAllTopData needs initView to have run first, since it
 * uses the adapter and views set there.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankWebCocosAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;

/**
 * The all-time page of WebGameRankDialog, beside WeekTopFragment: shows the all-time top list of the
 * GameRankWeb in the arguments, and reloads it from the server when shown and after a follow.
 */
public class AllTopFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private TextView tvNoneData;
    private GameRankWebCocosAdapter adapter;
    private String gameId;
    private String fromGo;
    private GameRankWeb mGameRankWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_game_rank;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The arguments must hold a GameRankWeb with a non-null all-time part under "gameData",
        // since setVisibleOrGone reads it at once.
        mGameRankWeb = (GameRankWeb) getArguments().getSerializable("gameData");
        gameId = getArguments().getString("gameId");
        fromGo = getArguments().getString("fromGo");
        recyclerview = rootView.findViewById(R.id.recyclerview);
        tvNoneData = rootView.findViewById(R.id.tv_none_data);
        adapter = new GameRankWebCocosAdapter(mGameRankWeb, getActivity());
        adapter.setWebOrAll("2", mGameRankWeb);
        // Stable ids are turned on before the adapter is attached, as RecyclerView refuses this
        // change once an observer is registered.
        adapter.setHasStableIds(true);
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new GameRankWebCocosAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, String followId, ImageView ivFollow) {
                addFollow(followId, ivFollow);
            }
        });
        setVisibleOrGone();
    }

    private void setVisibleOrGone() {
        // A null list and an empty list both count as no data and show the empty text.
        boolean has = mGameRankWeb.getAll_top().getList() != null && mGameRankWeb.getAll_top().getList().size() > 0;
        recyclerview.setVisibility(has ? View.VISIBLE : View.GONE);
        tvNoneData.setVisibility(has ? View.GONE : View.VISIBLE);
    }

    public void getAllTopData() {
        GameManager.newInstance().getGameRank(gameId, fromGo, new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb result) {
                // A reply with a null list keeps the old ranking; an empty list replaces it, so
                // the empty text then shows.
                if (result.getAll_top().getList() != null) {
                    mGameRankWeb = result;
                    adapter.setWebOrAll("2", mGameRankWeb);
                    adapter.notifyDataSetChanged();
                }
                setVisibleOrGone();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // On error, the ranking already shown stays unchanged.
                GameApplication.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            }
        });
    }

    private void addFollow(String uid, final ImageView ivFollow) {
        // The text is read before the async call, while the fragment is attached; getString could
        // fail if the reply came after detach.
        final String message = getString(R.string.focus_and_become_friends_with_each_other);
        AccountManager.newInstance().removeFollows(uid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                GameApplication.showToast(message);
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift.
                ivFollow.setVisibility(View.INVISIBLE);
                getAllTopData();
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMessage) {
                GameApplication.showToast(errorMessage);
            }
        });
    }
}
