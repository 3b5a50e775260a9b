/*
 * Shows recently played games as cards with an icon, a name and a wins/plays score. The adapter
 * reads straight from the list it was given, so the owner must notify it after changing that list.
 * Every card gets the same click listener, and that listener has to work out from the view which
 * card was tapped.
 */
package mobi.ixderia.littlegamecenter.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Cards of the recently played games on a profile: icon, name and wins / plays. The listener, when
 * given, gets the card taps.
 */
public class RecentPlayResultListRecyclerViewAdapter extends RecyclerView.Adapter<RecentPlayResultListRecyclerViewAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, and may be null.
     */
    private final List<RecentPlayResultItem> itemList;
    private final View.OnClickListener onItemClickListener;

    public RecentPlayResultListRecyclerViewAdapter(List<RecentPlayResultItem> itemList, View.OnClickListener onItemClickListener) {
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecentPlayResultItem item = itemList.get(position);
        // Shows default_small_icon until the url's image is loaded, or when none is loaded.
        holder.ivGame.setImageWithUrl(item.getImg_url(), R.drawable.default_small_icon);
        holder.tvName.setText(item.getGame_name());
        // Joined with a slash; for example, 3 wins out of 10 plays shows "3/10".
        holder.tvScore.setText(item.getWin_cnt() + "/" + item.getPlay_cnt());
        // Passing a null listener leaves cards without a click handler. Because it is set on every
        // bind, a recycled card always gets the current listener.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return itemList == null ? 0 : itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView ivGame;
        TextView tvName;
        TextView tvScore;

        ViewHolder(View itemView) {
            super(itemView);
            ivGame = itemView.findViewById(R.id.iv_game_icon);
            tvName = itemView.findViewById(R.id.tv_game_name);
            tvScore = itemView.findViewById(R.id.tv_game_score);
        }
    }
}
