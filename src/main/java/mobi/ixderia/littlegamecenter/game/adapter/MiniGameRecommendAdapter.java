/*
 * Lists recommended mini games from a bean, binds each row through a shared view holder type, and
 * reports taps to a registered listener. The item count is zero while the bean or its list is
 * missing. setGameLists swaps in new data only when both are present. A click passes three checks
 * in order: a two-second throttle shared by all rows, a check that the row still has an adapter
 * position, and a network check that shows a toast when offline. Only after all three does the
 * listener receive the tapped entry.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.MiniGameRecommondViewHolder;
import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UtilHelpers;

public class MiniGameRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public static final String TAG = "RecommendGameAdapter";
    public static final int MORE_GAME_FLAG = 20;
    /**
     * Time of the last accepted click in milliseconds, shared by every row; it starts at 0, so the
     * first click always passes the throttle.
     */
    long lastClick;
    
    private Context mContext;
    private MiniGameRecommondListBean mGameLists;
    
    private OnItemClickListener onItemClickListener;
    
    public MiniGameRecommendAdapter(Context context, MiniGameRecommondListBean gameLists) {
        mContext = context;
        mGameLists = gameLists;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_recommond_mini_item, parent, false);
        // Every view type inflates the same layout and holder, so the view type only separates
        // RecyclerView's recycling pools.
        return new MiniGameRecommondViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder2 = (BaseViewHolder) viewHolder;
            viewHolder2.setOnItemClickListener(new BaseViewHolder.OnClickListener() {
                @Override
                public void onClick() {
                    // ignore clicks within two seconds of the previous one
                    if ((System.currentTimeMillis() - lastClick) < 2000) {
                        LogUtils.i(TAG, "游戏推荐点击相差 ；" + (System.currentTimeMillis() - lastClick));
                        return;
                    }
                    // Recorded before the position and network checks, so a click rejected for
                    // being offline still starts a new two-second window. For example, with taps
                    // at 10000 ms and 11500 ms the second is dropped. Dropped taps do not update
                    // the time, so a tap at 12100 ms goes through.
                    lastClick = System.currentTimeMillis();
                    // A row that has been removed or is awaiting layout has no adapter position,
                    // so its click is dropped.
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (onItemClickListener != null && mGameLists != null && mGameLists.getList() != null) {
                        if (!UtilHelpers.isNetAvailableState(mContext)) {
                            ToastUtils.showToast(R.string.network_not_available);
                            return;
                        }
                        // Picks the entry by the position captured at bind time.
                        onItemClickListener.onClick(mGameLists.getList().get(position));
                    }
                }
            });
            // Binding runs only for positions below the item count, which is zero when the bean or
            // its list is missing.
            viewHolder2.bindView(position, mGameLists.getList().get(position));
        }
    }
    
    @Override
    public int getItemCount() {
        if (mGameLists != null && mGameLists.getList() != null) {
            return mGameLists.getList().size();
        }
        return 0;
    }
    
    @Override
    public int getItemViewType(int position) {
        // game_type must be a numeric string; any other value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(mGameLists.getList().get(position).getGame_type());
    }
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    public interface OnItemClickListener {
        void onClick(MiniGameRecommondListBean.ListEntity listBeanLevel1);
    }
    
    /**
     * A null bean, or one without a list, is ignored, and the current rows stay shown.
     */
    public void setGameLists(MiniGameRecommondListBean gameLists) {
        if (gameLists != null && gameLists.getList() != null) {
            mGameLists = gameLists;
            notifyDataSetChanged();
        }
    }
}
