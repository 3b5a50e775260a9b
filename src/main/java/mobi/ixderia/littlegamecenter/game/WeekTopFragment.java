/*
 * Shows a game's weekly ranking list, starting from a GameRankWeb passed in the fragment arguments
 * under "gameData"; "gameId" and "fromGo" are kept so the ranking can be fetched again. initView
 * builds a GameRankWebAdapter around that data, wraps it in a header/footer adapter and sets the
 * list's visibility, and initData then sends row clicks to addFollow. addFollow calls
 * AccountManager.removeFollows for the clicked row's uid. On success it hides that row's icon and
 * calls getWeekTopData. getWeekTopData refetches the ranking, hands it to the adapter and rechecks
 * whether the list or the empty-data text is shown.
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
import mobi.ixderia.littlegamecenter.game.adapter.GameRankWebAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.WeekTopWeb;

public class WeekTopFragment extends  BaseFragment {
    private  RecyclerView recyclerview;
    private  TextView tvNoneData;
    private  GameRankWebAdapter adapter;
    private String gameId;
    private String fromGo;
    GameRankWeb mGameRankWeb;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_game_rank;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Read first because the adapter below is built from it, and setVisibleOrGone reads it at
        // the end of this method.
        mGameRankWeb = (GameRankWeb) getArguments().getSerializable("gameData");
        recyclerview = rootView.findViewById(R.id.recyclerview);
        tvNoneData =rootView.findViewById(R.id.tv_none_data);
        adapter =new GameRankWebAdapter(mGameRankWeb,getActivity());
        adapter.setHasStableIds(true);
        // The RecyclerView holds the RecyclerAdapterWithHF wrapper, while data updates and
        // notifications go through the inner adapter kept in the field.
        RecyclerAdapterWithHF mAdapter =new RecyclerAdapterWithHF(adapter);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // gameId and fromGo are used only to repeat the ranking request in getWeekTopData.
        gameId=getArguments().getString("gameId");
        fromGo=getArguments().getString("fromGo");
        // Runs after both views are found, since it sets the visibility of each.
        setVisibleOrGone();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        adapter.setOnItemClickListener(new GameRankWebAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, WeekTopWeb home, ImageView ivFollow) {
                addFollow( home,position,ivFollow );
            }
        });
    }
    /**
     * The list shows when week_top has at least one entry; a null or empty list shows the
     * empty-data text instead.
     */
    private   void  setVisibleOrGone(){
        if(mGameRankWeb.getWeek_top().getList()!=null && mGameRankWeb.getWeek_top().getList().size()>0){
            recyclerview.setVisibility( View.VISIBLE );
            tvNoneData.setVisibility( View.GONE );
        }else {
            recyclerview.setVisibility( View.GONE );
            tvNoneData.setVisibility( View.VISIBLE );
        }
    }
    /**
     * The new result replaces the held data only when its week_top list is non-null. Otherwise the
     * old data stays, and the visibility check that follows uses whichever data is now held.
     */
    public  void  getWeekTopData(){
        GameManager.newInstance().getGameRank(gameId, fromGo, new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb result) {
                if( result.getWeek_top().getList()!=null){
                    mGameRankWeb =result;
                    adapter.setWebOrAll( mGameRankWeb );
                    adapter.notifyDataSetChanged();
                }
                setVisibleOrGone();
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // The fragment may be detached by the time the request fails; without a context
                // there is no way to read the string for the toast.
                if (getContext() == null) return;
                GameApplication.showToast(getContext().getResources().getString( R.string.net_no_connect ));
            }
        });
    }
    /**
     * position indexes home.getList() to find the row's uid. The toast text is read up front,
     * while the fragment still has a context, so the success callback only has to show it.
     */
    private void addFollow(WeekTopWeb home , int position, ImageView ivFollow){
        String is_follow =home.getList().get(position).getIs_follow();
        boolean isFollow=is_follow.equals("1");
        final String message = getContext().getResources().getString( R.string.focus_and_become_friends_with_each_other );

        // Passes the clicked row's uid and the fixed value "3" to removeFollows.
        AccountManager.newInstance().removeFollows( home.getList().get(position).getUid(), "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                GameApplication.showToast( message );
                // Hides the icon at once, before the refetch in getWeekTopData redraws the list.
                ivFollow.setVisibility( View.INVISIBLE );
                getWeekTopData();
            }
            @Override
            public void onRequestAuthCodeFailed(String errorMessage) {
                GameApplication.showToast( errorMessage );
            }
        });
    }
}
