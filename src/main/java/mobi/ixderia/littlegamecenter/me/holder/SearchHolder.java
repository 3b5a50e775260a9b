package mobi.ixderia.littlegamecenter.me.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header row of the session list (adapter_push_item); SessionAdapter sizes it itself.
 */
public class SearchHolder extends RecyclerView.ViewHolder {
    public SearchHolder(View itemView) {
        super(itemView);
    }
}
