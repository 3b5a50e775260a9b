/*
 * Shows a fixed list of games, each row with its icon and name. The list passed to the constructor
 * is the one read on every bind and count. A tap on a row gives the listener only its position, so
 * the listener must look the game up in the same list.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.GameRankingData;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The game picker in the ranking drawer: icon and name of each game; a tap gives its position.
 */
public class GameRankingGameListAdapter extends RecyclerView.Adapter<GameRankingGameListAdapter.ViewHolder> {
    private final List<GameRankingData.GameListBean> mList;
    private OnItemClickListener mListener;

    public GameRankingGameListAdapter(List<GameRankingData.GameListBean> list) {
        // The list is kept by reference, so changes the caller makes to it show up after a notify.
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_ranking_game_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        GameRankingData.GameListBean bean = mList.get(position);
        // The default small icon fills in for a missing image URL or before the image loads.
        holder.ivIcon.setImageWithUrl(bean.getImg_url(), R.drawable.default_small_icon);
        holder.tvName.setText(bean.getGamename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // right after inserts or moves. It can be RecyclerView.NO_POSITION (-1) while
                    // the row is being removed.
                    mListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Holds the icon and name views so that binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final NetworkImageView ivIcon;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_game_icon);
            tvName = itemView.findViewById(R.id.tv_game_name);
        }
    }
}
