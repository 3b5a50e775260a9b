/*
 * Shows the dated groups of a HonerStarEntity in a RecyclerView. It inflates item_honor_star for
 * each group and passes the position and the ListBeanX to HonorViewHolder.bindView, which handles
 * the group's inner entries. setDatas swaps in the whole list and redraws every row.
 */
package mobi.ixderia.littlegamecenter.honer_game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.honer_game.holder.HonorViewHolder;

/**
 * The star honors of HonorStarFragment: one dated group per row (HonorViewHolder).
 */
public class HonorStarNewAdapter extends RecyclerView.Adapter<HonorViewHolder> {
    private final Context mContext;
    /**
     * Replaced by setDatas and kept by reference, not copied. Later changes by the caller appear
     * on the next bind.
     */
    private List<HonerStarEntity.ListBeanX> mDatas;

    public HonorStarNewAdapter(Context context, List<HonerStarEntity.ListBeanX> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setDatas(List<HonerStarEntity.ListBeanX> datas) {
        mDatas = datas;
        // Full refresh with no item animations; every visible group row is bound again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HonorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HonorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_honor_star, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull HonorViewHolder holder, int position) {
        // Only reached for positions below getItemCount, so mDatas is non-null here.
        holder.bindView(position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter is safe to attach before data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }
}
