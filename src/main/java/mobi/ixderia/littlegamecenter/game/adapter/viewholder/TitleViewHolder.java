/*
 * Section header that picks its title text and icon from the game type code of the bound GameList.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.modle.GameList;

public class TitleViewHolder extends BaseViewHolder<GameList> {

    private ImageView game_title_icon;
    private TextView tv_title;

    /**
     * Taken from the item view and used to look up the title strings.
     */
    final Context context;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        game_title_icon = itemView.findViewById(R.id.game_title_icon);
        tv_title = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindView(int position, GameList gameList) {
        // Only the codes "20", "21" and "22" change the views; for example "21" gives the
        // many-players tip and icon. Calling equals on the literal means a null type just falls
        // through. Any other code leaves the text and icon as they were, which may be those of an
        // earlier bind.
        if ("20".equals(gameList.getGame_type())) {
            tv_title.setText(context.getResources().getString(R.string.game_type_single_tips));
            game_title_icon.setImageResource(R.drawable.icon_game_type_single);
        } else if ("21".equals(gameList.getGame_type())) {
            tv_title.setText(context.getResources().getString(R.string.game_type_many_tips));
            game_title_icon.setImageResource(R.drawable.icon_game_type_many);
        } else if ("22".equals(gameList.getGame_type())) {
            tv_title.setText(context.getResources().getString(R.string.game_type_together_game_tips));
            game_title_icon.setImageResource(R.drawable.icon_together_game);
        }

    }
}
