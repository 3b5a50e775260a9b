package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Grid cell for a single-player game (layout double_list_item2): the same cover, badge, count,
 * rank and download-then-open click as GameViewHolder.
 */
public class GameViewHolder2 extends GameViewHolder {
    public GameViewHolder2(@NonNull View itemView) {
        super(itemView);
    }
}
