/*
 * Abstract RecyclerView holder: subclasses fill the row in bindView, and a click listener set
 * through setOnItemClickListener is read back by subclasses through getOnClickListener.
 */
package mobi.ixderia.littlegamecenter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView
 * 基类Holder
 */

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private OnClickListener onClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public interface OnClickListener {
        /**
         * 点击
         */
        void onClick();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Receives the row's position and its data item; subclasses write the item into itemView.
     */
    public abstract void bindView(int position, T bean);
}
