/*
 * Shows one recommended game in a row. It loads the game icon with Glide, sets the game name and
 * its online player count plus a localized suffix, and sends taps on the parent view to the click
 * listener that BaseViewHolder holds.
 */
package mobi.ixderia.littlegamecenter.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;

public class RecommondGameViewHolder extends BaseViewHolder<RecommondGameListBean.ListEntity> {
    LinearLayout mLyParent;
    ImageView mImgIcon;
    TextView mTvName;
    TextView mTvPlay;


    private RecommondGameListBean.ListEntity gameList;

    RequestOptions requestOptions;

    public RecommondGameViewHolder(@NonNull View itemView) {
        super(itemView);

        // The view with id rl_parent must be a LinearLayout in the inflated layout, or this
        // assignment fails at runtime.
        mLyParent = itemView.findViewById(R.id.rl_parent);
        mImgIcon = itemView.findViewById(R.id.img_icon);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvPlay = itemView.findViewById(R.id.tv_play);

        // Built once per holder and reused on every bind: 15 px rounded corners and all variants
        // cached on disk.
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(15))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void bindView(int position, RecommondGameListBean.ListEntity gameList) {
        this.gameList = gameList;

        Glide.with(mImgIcon.getContext())
                .load(gameList.getImg_url())
                .apply(requestOptions.placeholder(R.drawable.default_small_icon))
                .into(mImgIcon);
        mTvName.setText(gameList.getGame_name());
        // The player count is followed directly by the resource string, so a count of 120 prints
        // "120" and then the suffix text with no separator added.
        mTvPlay.setText(String.format("%s%s", gameList.getOnline_player_cnt(),GameApplication.context.getResources().getString(R.string.onlie_play)));

        // The listener is set again on each bind because holders are recycled between rows.
        mLyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnClickListener().onClick();
            }
        });
    }


}
