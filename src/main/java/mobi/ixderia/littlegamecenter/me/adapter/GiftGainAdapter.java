/*
 * Gift-record rows in item_record. Each row shows the gift image with a placeholder, the sender's
 * nickname and gift name as the title, the count behind an "x", and the creation time. Like the
 * charge log, it shares the layout, holds the caller's list as given and treats a null list as
 * empty.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Rows of the received-gift log: gift image, sender and gift, count and time.
 */
public class GiftGainAdapter extends RecyclerView.Adapter<GiftGainAdapter.ViewHolder> {
    private final List<GiftRecordsList> mDataList;
    private final Context mContext;

    public GiftGainAdapter(List<GiftRecordsList> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, without attaching, as RecyclerView adds the row
        // itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GiftRecordsList data = mDataList.get(position);
        // gift_placeholder is shown until the image loads, or if it cannot be loaded.
        holder.ivIcon.setImageWithUrl(data.getGift_img(), R.drawable.gift_placeholder);
        // The nickname and gift name are joined by one space; a null part prints as "null" through
        // string concatenation.
        holder.tvTitle.setText(data.getNickname() + " " + data.getGift_name());
        // For example, a count of 3 shows "x3".
        holder.tvContent.setText("x" + data.getCount());
        holder.tvTime.setText(data.getCreate_time());
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with a record when rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            // Unlike the charge log, gift rows keep the shared layout's icon and load the gift
            // image into it.
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
