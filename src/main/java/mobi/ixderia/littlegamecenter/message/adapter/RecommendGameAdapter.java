/*
 * Shows recommended games from a RecommondGameListBean. Ordinary games use one row layout; entries
 * whose game_type parses to MORE_GAME_FLAG use another. Data arrives through setGameLists. Taps on
 * BaseViewHolder rows are limited across the whole adapter to one per two seconds. An accepted tap
 * notifies the optional listener, then posts an EventBus event: RecommendGameMoreEvent for the
 * more entry, or RecommendTryAnotherGameEvent with the game after a network check and a click
 * analytics event.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.eventbus.RecommendGameMoreEvent;
import mobi.ixderia.littlegamecenter.eventbus.RecommendTryAnotherGameEvent;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.message.holder.RecommondGameViewHolder;
import mobi.ixderia.littlegamecenter.message.holder.RecommondMoreGameViewHolder;
import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UtilHelpers;

import org.greenrobot.eventbus.EventBus;

public class RecommendGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Null until a non-null bean with a non-null list is passed to setGameLists; until then
     * getItemCount returns 0.
     */
    private RecommondGameListBean mGameLists;

    public static final String TAG = "RecommendGameAdapter";
    /**
     * The view type of the "more games" row, matching a game_type of "20".
     */
    public static final int MORE_GAME_FLAG = 20;
    private RecommendGameAdapter.OnItemClickListener onItemClickListener;

    public RecommendGameAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than MORE_GAME_FLAG gets the standard game layout.
        if (viewType != MORE_GAME_FLAG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_recommond_item, parent, false);
            return new RecommondGameViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_recommond_more_item, parent, false);
            return new RecommondMoreGameViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders that extend BaseViewHolder get a click handler and data.
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            baseViewHolder.setOnItemClickListener(new BaseViewHolder.OnClickListener() {
                @Override
                public void onClick() {
                    // lastClick is a single field for the whole adapter. A tap on any row within
                    // 2000 ms of the last accepted tap is dropped and only logged. For example,
                    // with taps at 0 and 1500 ms, only the first counts.
                    if (System.currentTimeMillis() - lastClick < 2000) {
                        LogUtils.i(TAG, "游戏推荐点击相差 ；" + (System.currentTimeMillis() - lastClick));
                        return;
                    }
                    // Updated before the position check, so even a tap on a row with no position
                    // starts a new two-second window.
                    lastClick = System.currentTimeMillis();
                    // -1 is RecyclerView's NO_POSITION, used for a holder that was removed or is
                    // waiting for layout.
                    if (viewHolder.getAdapterPosition() == -1) {
                        return;
                    } else {
                        // The listener is notified first, for both row types, before any network
                        // check or event.
                        if (RecommendGameAdapter.this.onItemClickListener != null) {
                            RecommendGameAdapter.this.onItemClickListener.onClick();
                        }

                        if (viewHolder.getItemViewType() == MORE_GAME_FLAG) {
                            EventBus.getDefault().post(new RecommendGameMoreEvent(true));
                        } else {
                            try {
                                // When offline, the tap shows a toast and stops: no analytics and
                                // no event.
                                if (!UtilHelpers.isNetAvailableState(mContext)) {
                                    ToastUtils.showToast(R.string.network_not_available);
                                    return;
                                }
                                // The game is read at the position captured when this row was
                                // bound. It records the id, name, DOUBLE_SETTLEMENT_PAGE as the
                                // click source, and the game type.
                                UMengEventHelper.getInstance().onEventObject(mContext, UMengEventHelper.GAME_CLICK,
                                        UMengEventHelper.GAME_ID_KEY, mGameLists.getList().get(position).getGame_id(),
                                        UMengEventHelper.GAME_NAME_KEY, mGameLists.getList().get(position).getGame_name(),
                                        UMengEventHelper.GAME_CLICK_KEY, UMengEventHelper.DOUBLE_SETTLEMENT_PAGE,
                                        UMengEventHelper.GAME_CLICK_GAME_TYPE_KEY, UMengEventHelper.getGameType(mGameLists.getList().get(position)));
                                EventBus.getDefault().post(new RecommendTryAnotherGameEvent(mGameLists.getList().get(position)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            });

            // The list entry is cast to ListEntity because bindView requires that type.
            baseViewHolder.bindView(position, (RecommondGameListBean.ListEntity) mGameLists.getList().get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Both null checks let the list show as empty before data arrives.
        if (mGameLists != null && mGameLists.getList() != null) {
            return mGameLists.getList().size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // game_type text is parsed as the view type. "20" selects the more layout; "1" gives view
        // type 1 and the standard layout.
        return Integer.parseInt(mGameLists.getList().get(position).getGame_type());
    }

    public void setOnItemClickListener(RecommendGameAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setGameLists(RecommondGameListBean gameLists) {
        // A null bean or null list is ignored and the previous data kept. Otherwise the new bean
        // replaces the old one and the whole list is redrawn.
        if (gameLists != null && gameLists.getList() != null) {
            this.mGameLists = gameLists;
            notifyDataSetChanged();
        }
    }

    /**
     * Starts at 0, so the first tap always passes the two-second check.
     */
    long lastClick;

    public interface OnItemClickListener {
        /**
         * Called with no arguments for every tap that passes the throttle and has a valid
         * position.
         */
        void onClick();
    }


}
