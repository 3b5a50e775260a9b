/*
 * Turns a list into RecyclerView rows that all use one layout. onCreateViewHolder inflates
 * mLayoutId into a caching ViewHolder, and onBindViewHolder hands the element at that position,
 * with the position, to the subclass's convert. The list is held by reference, so changes to it
 * show only after the caller notifies the adapter.
 */
package mobi.ixderia.littlegamecenter.util.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;

/**
 * Adapter for a list whose rows all use one layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent to get its layout params but does not attach, because
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mDatas must be non-null and hold this position; for a null list getItemCount reports 0,
        // so binding is never reached.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        // Returns the held list itself, not a copy.
        return mDatas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
