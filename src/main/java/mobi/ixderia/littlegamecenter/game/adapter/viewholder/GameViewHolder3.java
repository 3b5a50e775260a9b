/*
 * Fills a list cell from the together-room data of a GameList entry (picture, title and badge) and
 * hands taps to the holder's click listener. The constructor looks the views up once and hides the
 * progress ring and the top and bottom info rows. After that, bindView only sets the title, the
 * background and the badge from item.getGotetherGame(), and it sets the tap handler again on every
 * bind.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean2;

/**
 * Cell for a "play together" room type (game_type 23, layout double_list_item3): its picture, title
 * and badge. There is nothing to download: a tap goes straight to the click listener, which opens
 * the together-match dialog.
 */
public class GameViewHolder3 extends BaseViewHolder<GameList> {
    private final FragmentActivity mActivity;
    private final ImageView ivBg;
    private final ImageView ivBadge;
    private final TextView tvTitle;

    public GameViewHolder3(@NonNull View itemView, FragmentActivity activity) {
        super(itemView);
        mActivity = activity;
        ivBg = itemView.findViewById(R.id.iv_game_home);
        ivBadge = itemView.findViewById(R.id.iv_logol);
        tvTitle = itemView.findViewById(R.id.tv_game_name);
        // These three parts are hidden once, for the life of the holder. bindView never shows them
        // again, so a recycled cell keeps them hidden.
        itemView.findViewById(R.id.circleProgress).setVisibility(View.GONE);
        itemView.findViewById(R.id.ll_top_info).setVisibility(View.GONE);
        itemView.findViewById(R.id.rl_bottom_info).setVisibility(View.GONE);
    }

    @Override
    public void bindView(int position, GameList item) {
        // bindView needs getGotetherGame() to be non-null. An entry without together data would
        // throw on the next line.
        VoiceRoomPageCategoryBean2 together = item.getGotetherGame();
        tvTitle.setText(together.getTitle());
        Glide.with(mActivity).load(together.getBg()).placeholder(R.drawable.default_big_icon).into(ivBg);
        // A null or empty badge URL hides the badge view. Visibility is set on every bind, so a
        // recycled cell does not keep the previous item's badge state.
        ivBadge.setVisibility(together.getIconBadge() == null || together.getIconBadge().isEmpty() ? View.GONE : View.VISIBLE);
        Glide.with(mActivity).load(together.getIconBadge()).into(ivBadge);
        // The listener is replaced on every bind. The tap does nothing while no click listener is
        // set on the holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnClickListener() != null) {
                    getOnClickListener().onClick();
                }
            }
        });
    }
}
