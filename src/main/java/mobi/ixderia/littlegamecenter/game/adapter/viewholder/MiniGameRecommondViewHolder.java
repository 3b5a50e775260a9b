/*
 * Shows one recommended mini game as a row with an icon and a name. The constructor looks up the
 * views once and builds one set of Glide request options with corners rounded by 15 and disk
 * caching for all image data. bindView then loads the entry's image URL into the icon, sets the
 * name and sends clicks on the parent layout to the base holder's click listener.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;

public class MiniGameRecommondViewHolder extends BaseViewHolder<MiniGameRecommondListBean.ListEntity> {

    ImageView mImgIcon;
    TextView mTvName;
    LinearLayout mLyParent;
    RequestOptions requestOptions;
    private MiniGameRecommondListBean.ListEntity gameList;


    public MiniGameRecommondViewHolder(@NonNull View itemView) {
        super(itemView);
        mLyParent = itemView.findViewById(R.id.rl_parent);

        mImgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(15))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void bindView(int position, MiniGameRecommondListBean.ListEntity list) {
        this.gameList = list;
        // The entry must not be null, since its URL is read with no check; the small default icon
        // shows until the image loads or if it fails.
        Glide.with(this.mImgIcon.getContext()).load(list.getImg_url()).apply(requestOptions.placeholder(R.drawable.default_small_icon)).into(this.mImgIcon);
        mTvName.setText(gameList.getGame_name());
        // Set again on each bind; getOnClickListener is only called when a click happens, so
        // whatever listener is set then is used.
        mLyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnClickListener().onClick();
            }
        });
    }
}
