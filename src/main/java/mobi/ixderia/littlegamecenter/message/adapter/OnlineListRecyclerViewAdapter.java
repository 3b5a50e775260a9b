/*
 * Lists friends in an online-user view, showing each friend's name and avatar. Every holder the
 * adapter creates receives the adapter's click listener. Binding stores the FriendsList item on
 * the holder. A click on the onlineUser view reports that item along with the holder's position at
 * click time.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.message.IOnlineUserItemOnClickListener;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class OnlineListRecyclerViewAdapter extends RecyclerView.Adapter<OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder> {
    private IOnlineUserItemOnClickListener clickListener;
    /**
     * The caller's list is not copied; getItemCount reads it directly.
     */
    private List<FriendsList> itemList;


    public OnlineListRecyclerViewAdapter(List<FriendsList> friendsList, IOnlineUserItemOnClickListener listener) {
        this.itemList = friendsList;
        this.clickListener = listener;

    }

    @NonNull
    @Override
    public OnlineUserItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_user_result_item, parent, false);
        return new OnlineUserItemViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineUserItemViewHolder holder, int position) {
        FriendsList corpus = itemList.get(position);
        holder.itemData = corpus;
        // TextUtils.isEmpty is true for both null and "", so either case shows an empty name.
        holder.tvName.setText(!TextUtils.isEmpty(corpus.getFriend_name()) ? corpus.getFriend_name() : "");
        // The avatar URL is passed together with the mine_info_battle drawable.
        holder.ivUserHeadIcon.setImageWithUrl(corpus.getImg_url(),R.drawable.mine_info_battle);
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }


    public class OnlineUserItemViewHolder extends RecyclerView.ViewHolder {
        private IOnlineUserItemOnClickListener onClickListener;

        @BindView(R.id.tvName)
        public TextView tvName;

        @BindView(R.id.ivUserHeadIcon)
        public NetworkImageView ivUserHeadIcon;

        /**
         * Set on each bind; it stays null until the first bind, which the click guard checks.
         */
        public FriendsList itemData;

        public OnlineUserItemViewHolder(View view, IOnlineUserItemOnClickListener onClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.onClickListener = onClickListener;
        }

        @OnClick(R.id.onlineUser)
        public void onClick(View view) {
            if (onClickListener != null && itemData != null) {
                // getAdapterPosition reads the position at click time, so it follows moved items.
                // It can be NO_POSITION (-1) while an update is pending, and that value is passed
                // on unchanged.
                onClickListener.onClick(view, itemData, getAdapterPosition());
            }
        }
    }
}
