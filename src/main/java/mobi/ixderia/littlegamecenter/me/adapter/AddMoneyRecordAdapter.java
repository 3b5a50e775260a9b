/*
 * Fills the charge-record list. Each item_record row shows a charge's coin count formatted through
 * a string resource, its amount behind a dollar sign, and its creation time. The list passed in is
 * held as given, so the caller's later changes appear after a notify; a null list gives no rows.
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
import mobi.ixderia.littlegamecenter.modle.ChargeRecordList;

/**
 * Rows of the charge log: coins bought, amount paid and time.
 */
public class AddMoneyRecordAdapter extends RecyclerView.Adapter<AddMoneyRecordAdapter.ViewHolder> {
    private final List<ChargeRecordList> mDataList;
    private final Context mContext;

    public AddMoneyRecordAdapter(List<ChargeRecordList> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's, and without
        // attaching, as RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChargeRecordList data = mDataList.get(position);
        // The coin count is formatted into the moli_value string to make the title.
        holder.tvTitle.setText(mContext.getResources().getString(R.string.moli_value, data.getCoin()));
        // The amount is shown exactly as the record holds it, e.g. amount 9.99 gives "$9.99".
        holder.tvContent.setText("$" + data.getAmount());
        holder.tvTime.setText(data.getCreate_time());
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay with a record when rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            // item_record also has an icon used by the gift log; charge rows hide it, and GONE
            // frees its space.
            itemView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
