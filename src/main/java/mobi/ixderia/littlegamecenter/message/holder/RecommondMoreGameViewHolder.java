/*
 * Shows the "more games" entry, which displays none of its entry's data and only passes taps on
 * its parent view to the click listener that BaseViewHolder holds.
 */
package mobi.ixderia.littlegamecenter.message.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;

public class RecommondMoreGameViewHolder extends BaseViewHolder<RecommondGameListBean.ListEntity> {
    LinearLayout mLyParent;


    private RecommondGameListBean.ListEntity gameList;


    public RecommondMoreGameViewHolder(@NonNull View itemView) {
        super(itemView);

        // rl_parent must be a LinearLayout in the inflated layout for this assignment to succeed.
        mLyParent = itemView.findViewById(R.id.rl_parent);

    }

    @Override
    public void bindView(int position, RecommondGameListBean.ListEntity gameList) {
        this.gameList = gameList;
        // The listener is set again on each bind because holders are recycled between rows.
        mLyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnClickListener().onClick();
            }
        });
    }


}
