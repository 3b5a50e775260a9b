/*
 * Generic list adapter that inflates the one layout for every row. On bind it passes the holder,
 * the item at that position and the position to contentConvert. The holder caches child views by
 * id, so repeated binds avoid searching the view tree again. setContentDatas replaces the data as
 * a whole and redraws every row.
 */
package mobi.ixderia.littlegamecenter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one item layout: subclasses fill each row in contentConvert.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewAdapter.RecyclerViewViewHolder> {
    protected Context mContext;
    /**
     * Never null, because both the constructor and setContentDatas swap null for an empty list.
     * The given list is kept, not copied, so outside changes show only after a notify call.
     */
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonRecyclerViewAdapter(Context context, int layoutId) {
        this(context, new ArrayList<T>(), layoutId);
    }

    public CommonRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public abstract void contentConvert(RecyclerViewViewHolder holder, T item, int position);

    public void setContentDatas(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it.
        return new RecyclerViewViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewViewHolder holder, int position) {
        contentConvert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Row holder that finds each child view once and keeps it.
     */
    public static class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                // An id that is not found stores null, which the next call treats as a miss and
                // searches again.
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public View getConvertView() {
            return itemView;
        }
    }
}
