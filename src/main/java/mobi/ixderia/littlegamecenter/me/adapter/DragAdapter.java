package mobi.ixderia.littlegamecenter.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.RecycleCallBack;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The editable photo grid: one cell per album photo, then an add cell while fewer than eight
 * photos are there. Taps go to RecycleCallBack.itemOnClick with the cell position (the add cell's
 * position equals the photo count); dragging is done by DragItemCallback on the same list.
 */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.ViewHolder> {
    private static final int MAX_PHOTOS = 8;
    private final RecycleCallBack mCallBack;
    private final List<AlbumItem> mItemList;

    public DragAdapter(RecycleCallBack callBack, List<AlbumItem> itemList) {
        this.mCallBack = callBack;
        this.mItemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (position < mItemList.size()) {
            holder.ivAlbumItem.setImageWithUrl(mItemList.get(position).getOrigin_url(), R.drawable.mine_info_photo);
        } else {
            holder.ivAlbumItem.setImageResource(R.drawable.mine_info_photo);
        }
        holder.ivAlbumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since drags move cells without a rebind.
                mCallBack.itemOnClick(holder.getAdapterPosition(), v, mItemList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size() < MAX_PHOTOS ? mItemList.size() + 1 : mItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView ivAlbumItem;

        ViewHolder(View itemView) {
            super(itemView);
            ivAlbumItem = itemView.findViewById(R.id.ivAlbumItem);
        }
    }
}
