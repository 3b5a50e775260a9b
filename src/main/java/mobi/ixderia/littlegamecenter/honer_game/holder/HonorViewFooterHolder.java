/*
 * Holds a footer row of the honor list typed to HonerStarEntity. The constructor only hands the
 * view to BaseViewHolder, and bindView sets nothing, so the row appears exactly as its layout was
 * inflated.
 */
package mobi.ixderia.littlegamecenter.honer_game.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.view.CircleProgressView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.view.ScrollTextView;

public class HonorViewFooterHolder extends BaseViewHolder<HonerStarEntity> {

    private static final String GAME_TYPE_DOUBLE = "2";
    private static final String GAME_TYPE_MORE = "3";

    ImageView ivLogo;
    ScrollTextView tvGameNum;
    RankStarView ivRankStarTop;
    TextView tvGameName;
    CircleProgressView circleProgressView;
    ImageView ivAlbumItem;
    RelativeLayout rlParent;
    LinearLayout llTopInfo;
    RelativeLayout rlBottomInfo;
    RequestOptions requestOptions;
    RankStarView ivRankStarBottom;
    ScrollTextView tvGameNumBottom;
    TextView tvGameNameBottom;
    LinearLayout.LayoutParams mItemLayoutParam;
    RankImageView ivRankTop, ivRankBottom;

    public HonorViewFooterHolder(@NonNull View itemView) {
        super(itemView);

    }

    /**
     * Neither the index nor the item is read, so every position bound to this holder shows the
     * same inflated layout.
     */
    @Override
    public void bindView(int index, HonerStarEntity item) {
    }
}
