/*
 * Shows HonerGameEntity records in a RecyclerView. It inflates item_honor_game for each row and
 * passes the row's position and entity to HonorGameHolder.bindView. setDatas swaps in a whole new
 * list and redraws every row; there are no partial updates.
 */
package mobi.ixderia.littlegamecenter.honer_game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameEntity;
import mobi.ixderia.littlegamecenter.honer_game.holder.HonorGameHolder;

/**
 * The per-game honor cards of HonorGameFragment, one HonorGameHolder each.
 */
public class HonorGameAdapter extends RecyclerView.Adapter<HonorGameHolder> {
    private final Context mContext;
    /**
     * Not final, because setDatas replaces it. The list is kept as passed, not copied, so later
     * changes to it by the caller show up on the next bind.
     */
    private List<HonerGameEntity> mDatas;

    public HonorGameAdapter(Context context, List<HonerGameEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setDatas(List<HonerGameEntity> datas) {
        mDatas = datas;
        // Full refresh: every visible row is bound again and no item animations run.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HonorGameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HonorGameHolder(LayoutInflater.from(mContext).inflate(R.layout.item_honor_game, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull HonorGameHolder holder, int position) {
        // position is always below getItemCount, so mDatas is non-null whenever this runs.
        holder.bindView(position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }
}
