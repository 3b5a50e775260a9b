/*
 * Fills a carousel with the image URL of each banner in the game-list entry and loads each one
 * with Glide. Each image goes into a rounded banner view. Tapping a slide opens that banner's link
 * in a web page, but only when the user is logged in.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.view.BannerRoundView;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class BannerViewHolder extends BaseViewHolder<GameList> {
    Banner banner;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
    }

    @Override
    public void bindView(int position, GameList item) {
            final List<mobi.ixderia.littlegamecenter.modle.Banner> bannerList = item.getBanner();
        // The context is captured here so the tap listener below can open the web page without
        // going back to the view.
        final Context context = banner.getContext();
        List<String> images = new ArrayList<>();
        // Images are added in the same order as bannerList, one per banner. The carousel position
        // therefore indexes bannerList directly in the tap listener.
        for (mobi.ixderia.littlegamecenter.modle.Banner banners : bannerList) {
            images.add(banners.getImg_url());
        }

        banner.setImages(images);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context)
                        .load(path) // 加载的图片url
                        .into(imageView); // 需要显示图片的imagview
            }

            @Override
            public ImageView createImageView(Context context) {
                BannerRoundView bannerRoundView = new BannerRoundView(context);
                return bannerRoundView;
            }
        });
        // When the user is not logged in, a tap does nothing.
        banner.setOnBannerListener(position1 -> {
            if (AccountManager.newInstance().isLogin()) {
                WebViewCommonActivity.jumpActivity(context, "", bannerList.get(position1).getLink());
            }
        });
        // start() runs only after the images, image loader and tap listener are all set.
        banner.start();
    }
}
