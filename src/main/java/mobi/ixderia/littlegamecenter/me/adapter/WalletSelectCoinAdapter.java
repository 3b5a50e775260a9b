/*
 * Keeps one selected index over the package tiles plus a trailing custom tile. Binding highlights
 * the tile at mSelected and shows either a package's coins and price or the custom tile's label or
 * edit fields. A tap calls select, which moves the index and rebinds the affected tiles, then
 * reports to the package listener or the edit listener. The two listener setters share one name
 * and are told apart by parameter type.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.PayItemInfo;

/**
 * Top-up tiles: one per coin package (coins and price), then a last tile for a custom amount. The
 * selected tile is highlighted; the first package starts selected, as the screen preselects it.
 * A package tap reports the package, the custom tile hands its views to the edit listener.
 */
public class WalletSelectCoinAdapter extends RecyclerView.Adapter<WalletSelectCoinAdapter.ViewHolder> {
    private final List<PayItemInfo> mDataList;
    private final Context mContext;
    /**
     * Ranges from 0 to the package count, where the package count means the custom tile; it starts
     * at the first package.
     */
    private int mSelected = 0;
    private OnItemClickListener mOnItemClickListener;
    private OnEditClickListener mOnEditClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, PayItemInfo info);
    }

    public interface OnEditClickListener {
        void onEditClickListener(TextView tvCoinEdit, TextView tvRmbEdit, TextView tvCoin, RelativeLayout rlEdit);
    }

    public WalletSelectCoinAdapter(List<PayItemInfo> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * This overload takes the edit listener; Java picks it by argument type, so both setters can
     * be called.
     */
    public void setOnItemClickListener(OnEditClickListener listener) {
        this.mOnEditClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // For example, with 3 packages, positions 0 to 2 are packages and position 3 is the custom
        // tile.
        final boolean selected = position == mSelected;
        // Resource 0 clears the background, so only the selected tile keeps the highlight
        // drawable.
        holder.rlEdit.setBackgroundResource(selected ? R.drawable.shape_game_bg : 0);
        if (position == mDataList.size()) {
            // The custom tile keeps the amount the screen wrote into it while it stays selected.
            holder.tvCoin.setText(R.string.edit);
            holder.tvRmb.setVisibility(View.GONE);
            // When the custom tile is selected, its edit fields replace the "edit" label;
            // otherwise only the label shows.
            holder.tvCoin.setVisibility(selected ? View.GONE : View.VISIBLE);
            holder.tvCoinEdit.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.tvRmbEdit.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // select runs before the listener, so the old tile is already being
                    // unhighlighted when the edit listener gets the views.
                    select(position);
                    if (mOnEditClickListener != null) {
                        // The listener gets this holder's own views, so it can write the custom
                        // amount straight into the tile.
                        mOnEditClickListener.onEditClickListener(holder.tvCoinEdit, holder.tvRmbEdit, holder.tvCoin, holder.rlEdit);
                    }
                }
            });
            // Returning here skips the package binding, which would call get(size) and fail.
            return;
        }
        final PayItemInfo info = mDataList.get(position);
        // Visibilities are reset because holders are recycled; a holder last used for the custom
        // tile would otherwise keep its edit fields showing.
        holder.tvCoin.setVisibility(View.VISIBLE);
        holder.tvRmb.setVisibility(View.VISIBLE);
        holder.tvCoinEdit.setVisibility(View.GONE);
        holder.tvRmbEdit.setVisibility(View.GONE);
        // The coin count is shown as a plain number, with the price behind a dollar sign, e.g.
        // price 4.99 gives "$4.99".
        holder.tvCoin.setText(String.valueOf(info.getCoin()));
        holder.tvRmb.setText("$" + info.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and info are the ones captured at bind time.
                select(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position, info);
                }
            }
        });
    }

    /**
     * Rebinds the previously selected tile to clear its highlight, and rebinds the new one unless
     * it is the custom tile. For example, with 3 packages, selected 1 and a tap on 3, only tile 1
     * is rebound. The custom tile is not rebound, so what the edit listener writes into it stays.
     * Tapping the selected package again notifies that tile twice.
     */
    private void select(int position) {
        int old = mSelected;
        mSelected = position;
        notifyItemChanged(old);
        if (position != mDataList.size()) {
            notifyItemChanged(position);
        }
    }

    /**
     * For example, 4 packages give 5 tiles, the last being the custom tile.
     */
    @Override
    public int getItemCount() {
        // No custom tile until the packages have arrived.
        return mDataList.isEmpty() ? 0 : mDataList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every tile has this container, and its background shows whether the tile is selected.
         */
        RelativeLayout rlEdit;
        TextView tvCoin;
        TextView tvRmb;
        TextView tvCoinEdit;
        TextView tvRmbEdit;

        ViewHolder(View itemView) {
            super(itemView);
            rlEdit = itemView.findViewById(R.id.rl_edit);
            tvCoin = itemView.findViewById(R.id.tv_coin);
            tvRmb = itemView.findViewById(R.id.tv_rmb);
            tvCoinEdit = itemView.findViewById(R.id.tv_coin_edit);
            tvRmbEdit = itemView.findViewById(R.id.tv_rmb_edit);
        }
    }
}
