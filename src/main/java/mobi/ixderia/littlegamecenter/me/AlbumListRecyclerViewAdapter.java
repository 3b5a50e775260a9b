/*
 * Shows album items as images in a RecyclerView list. Each view holder records the item and
 * position from its latest bind, and reports a tap on the image to the shared click listener with
 * that item and position. A null item list is shown as empty.
 */
package mobi.ixderia.littlegamecenter.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * 描述：专辑列表的适配器
 */
public class AlbumListRecyclerViewAdapter extends RecyclerView.Adapter<AlbumListRecyclerViewAdapter.AlbumItemViewHolder> {
    /**
     * The list is held by reference, so changes made by the caller show up once the adapter is
     * told of them.
     */
    private List<AlbumItem> itemList;
    private IAlbumListItemOnClickListener onItemClickListener;

    public AlbumListRecyclerViewAdapter(List<AlbumItem> itemList, IAlbumListItemOnClickListener onItemClickListener) {
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AlbumItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.album_list_item_new, viewGroup, false);
        // Every holder gets the same listener given to the adapter.
        return new AlbumItemViewHolder(view, this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemViewHolder holder, int pos) {
        // The holder keeps the item and position from this bind, and its click handler reports
        // these.
        holder.itemData = this.itemList.get(pos);
        holder.pos = pos;

        String url = this.itemList.get(pos).getOrigin_url();
        // The image is loaded from the item's origin URL, with the mine_info_photo drawable passed
        // as the second argument.
        holder.ivAlbumItem.setImageWithUrl(url, R.drawable.mine_info_photo);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the list renders empty instead of failing.
        return this.itemList != null ? this.itemList.size() : 0;
    }


    public class AlbumItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAlbumItem)
        public NetworkImageView ivAlbumItem;
        public AlbumItem itemData;
        private IAlbumListItemOnClickListener onClickListener;
        public int pos;

        public AlbumItemViewHolder(View itemView, IAlbumListItemOnClickListener onClickListener) {
            super(itemView);
            // ButterKnife sets ivAlbumItem and routes its clicks to onClickAlbumItem through the
            // generated binding class.
            ButterKnife.bind(this, itemView);
            this.onClickListener = onClickListener;
        }

        @OnClick(R.id.ivAlbumItem)
        public void onClickAlbumItem(View view) {
            // Clicks are dropped when there is no listener or the holder has not been bound yet.
            if (this.onClickListener != null && this.itemData != null) {
                this.onClickListener.onClick(view, this.itemData, this.pos);
            }
        }
    }
}
