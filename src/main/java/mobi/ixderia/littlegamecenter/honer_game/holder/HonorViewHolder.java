/*
 * Binds one dated group of ranking entries. For each entry in the group's list it inflates a fresh
 * row, fills in the game icon, a national top-three badge, the game name and the worship count,
 * and then appends the row to the container. After the rows, it writes the group's date header and
 * picks the header medal from the first entry's rank. The Glide options built once in the
 * constructor are reused for every icon load.
 */
package mobi.ixderia.littlegamecenter.honer_game.holder;

import android.content.Context;
import android.view.LayoutInflater;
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
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.SpanUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class HonorViewHolder extends BaseViewHolder<HonerStarEntity.ListBeanX> {
    private Context context;
    private final LinearLayout container;
    private final TextView mHonorTime;
    private final NetworkImageView mHonorIcon;

    private final RequestOptions requestOptions;

    public HonorViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        container = itemView.findViewById(R.id.item_honer_container);
        mHonorTime = itemView.findViewById(R.id.item_honer_time);
        mHonorIcon = itemView.findViewById(R.id.item_honer_icon);

        // Built once per holder, so each Glide load in bindView shares the same 5 dp corner
        // rounding and ALL disk caching.
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(DensityUtil.dp2px(5)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);


    }

    @Override
    public void bindView(int index, HonerStarEntity.ListBeanX item) {
        // Holders are reused for different groups, so rows from the previous bind are removed
        // first; without this, rows would pile up across binds.
        container.removeAllViews();



        for (HonerStarEntity.ListBeanX.ListBean listBean : item.getList()) {
            // The row is inflated with no parent, so its root's XML layout params are not applied;
            // explicit LayoutParams are set before the row is added.
            View view = LayoutInflater.from(context).inflate(R.layout.item_honor_start_single, null, false);
            ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
            TextView tvGameScore = view.findViewById(R.id.tv_game_score);
            TextView tvGameName = view.findViewById(R.id.tv_game_name);
            TextView tvMobaiNumber = view.findViewById(R.id.tv_mobai_number);
            // A failing Glide call is only printed, so the row is still built with its text. A
            // null game info is checked here and again for the name below.
            try {
                Glide.with(context)
                        .load(listBean.getGameInfo() == null ? "" : listBean.getGameInfo().getImg_url())
                        .apply(requestOptions)
                        .into(ivGameIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Ranks are strings, and the literal is compared first, so a null rank falls through
            // safely. Ranks other than 1, 2 and 3 leave the score view as inflated.
            if ("1".equals(listBean.getRank())) {
                tvGameScore.setText(context.getResources().getString(R.string.national_first));
                tvGameScore.setBackgroundResource(R.drawable.shape_honor_rank_one);
            } else if ("2".equals(listBean.getRank())) {
                tvGameScore.setText(context.getResources().getString(R.string.national_second));
                tvGameScore.setBackgroundResource(R.drawable.shape_honor_rank_two);
            } else if ("3".equals(listBean.getRank())) {
                tvGameScore.setText(context.getResources().getString(R.string.national_third));
                tvGameScore.setBackgroundResource(R.drawable.shape_honor_rank_three);
            }

            SpanUtils.with(tvGameName)
                    .append(listBean.getGameInfo() == null ? "" : listBean.getGameInfo().getGame_name()).setFontSize(13, true)
                    .setForegroundColor(context.getResources().getColor(R.color.color_010101))
                    .setBold()
                    .create();


            // The worship count is drawn in bold red at size 12, followed by the label text in
            // grey at the same size.
            SpanUtils.with(tvMobaiNumber)
                    .append(String.valueOf(listBean.getWorship_cnt())).setFontSize(12, true)
                    .setForegroundColor(context.getResources().getColor(R.color.color_FF4A4A))
                    .setBold()
                    .append(context.getResources().getString(R.string.people_worship_you)).setFontSize(12, true)
                    .setForegroundColor(context.getResources().getColor(R.color.color_BFBFBF))
                    .create();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this top gap is 10 px and is not converted from dp.
            layoutParams.setMargins(0, 10, 0, 0);
            view.setLayoutParams(layoutParams);
            container.addView(view);
        }

        SpanUtils.with(mHonorTime)
                .append(item.getAct_date_desc()).setFontSize(14, true)
                .setForegroundColor(context.getResources().getColor(R.color.color_4B4B4B))
                .setBold()
                .create();

        mHonorIcon.setVisibility(View.VISIBLE);
        // Only the first entry is read here, so the group must hold at least one entry, or get(0)
        // throws. Non-top-three ranks set the icon to INVISIBLE, which keeps its space in the
        // layout, and each bind resets it to VISIBLE first.
        if ("1".equals(item.getList().get(0).getRank())) {
            mHonorIcon.setImageWithUrl("", R.drawable.honor_lable_first);
        } else if ("2".equals(item.getList().get(0).getRank())) {
            mHonorIcon.setImageWithUrl("", R.drawable.honor_lable_second);
        } else if ("3".equals(item.getList().get(0).getRank())) {
            mHonorIcon.setImageWithUrl("", R.drawable.honor_lable_third);
        } else {
            mHonorIcon.setVisibility(View.INVISIBLE);
        }

    }
}
