/*
 * Lists friends for a room invite and keeps the set of checked row positions next to the adapter.
 * Binding reads that set: a checked row is marked selected at full alpha, any other row is
 * unselected at 0.6 alpha. A tap toggles the row's position in the set, rebinds just that row,
 * then passes the friend and the position to the listener. The caller reads the set through
 * getPosIndexCb to know whom to invite.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.message.IOnlineUserItemOnClickListener;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Friends to invite into a room; a tap checks or unchecks a row, getPosIndexCb gives the checked positions.
 */
public class OnlineListInviteAdapter extends RecyclerView.Adapter<OnlineListInviteAdapter.ViewHolder> {
    private final List<FriendsList> itemList;
    private final IOnlineUserItemOnClickListener clickListener;
    /**
     * Positions are stored, not friends, so the set only matches the rows while itemList keeps its
     * order. A position appears in it at most once.
     */
    private final List<Integer> posIndexCb = new ArrayList<>();

    public OnlineListInviteAdapter(ArrayList<FriendsList> friendsList, IOnlineUserItemOnClickListener listener) {
        this.itemList = friendsList;
        this.clickListener = listener;
    }

    public List<Integer> getPosIndexCb() {
        return posIndexCb;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_user_result_item, parent, false);
        row.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT; // the Messages tab's cell, as a row of this list
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final FriendsList friend = itemList.get(position);
        holder.tvName.setText(friend.getFriend_name());
        // No image load is started when the URL is empty.
        if (!TextUtils.isEmpty(friend.getImg_url())) {
            holder.ivHead.setImageWithUrl(friend.getImg_url());
        }
        holder.itemView.setSelected(posIndexCb.contains(position));
        holder.itemView.setAlpha(posIndexCb.contains(position) ? 1f : 0.6f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is boxed to Integer so that remove(Object) drops that value; a plain int
                // would pick remove(int) and drop by index. remove returns false when the position
                // was not checked, and then it is added, so each tap flips the row's state.
                Integer pos = holder.getAdapterPosition();
                if (!posIndexCb.remove(pos)) {
                    posIndexCb.add(pos);
                }
                notifyItemChanged(pos);
                clickListener.onClick(v, friend, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final NetworkImageView ivHead;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivHead = view.findViewById(R.id.ivUserHeadIcon);
        }
    }
}
