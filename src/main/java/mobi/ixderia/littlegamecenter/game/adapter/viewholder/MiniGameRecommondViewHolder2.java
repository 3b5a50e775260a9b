/*
 * Row for a recommended mini game that shows none of the entry's data: bindView only keeps the
 * entry and sends clicks on the parent layout to the base holder's click listener.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;

public class MiniGameRecommondViewHolder2 extends BaseViewHolder<MiniGameRecommondListBean.ListEntity> {

    LinearLayout mLyParent;
    private MiniGameRecommondListBean.ListEntity gameList;


    public MiniGameRecommondViewHolder2(@NonNull View itemView) {
        super(itemView);
        mLyParent = itemView.findViewById(R.id.rl_parent);

    }

    @Override
    public void bindView(int position, MiniGameRecommondListBean.ListEntity list) {
        this.gameList = list;
        // getOnClickListener is called only when a click happens, not when the row is bound.
        mLyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnClickListener().onClick();
            }
        });
    }
}
