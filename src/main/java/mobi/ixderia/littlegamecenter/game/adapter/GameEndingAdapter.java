/*
 * Shows the player list at the end of a game, with one ranking_list_item row per
 * GameEndingInfo.DataBean. Each bind sets the name, an optional score, the follow button look, a
 * sex icon, the avatar and a stage rank label, and hides the follow button on the current
 * account's own row. Tapping a row opens UserProfileActivity for that player. Tapping follow hands
 * the row position to OnFollowItemClickListener, which carries out the follow action. A null list
 * shows zero rows.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.beans.GameEndingInfo;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankTextView;

public class GameEndingAdapter extends RecyclerView.Adapter<GameEndingAdapter.GameItemViewHolder> {

    /**
     * Uid of the current account, compared with each row's uid to hide the follow button on the
     * user's own row.
     */
    private String mCurrentAccountUid;
    /**
     * Applies to every row: score views are either all shown or all gone.
     */
    private boolean hasScore;
    private List<GameEndingInfo.DataBean> gamePlayerItemList;

    public OnFollowItemClickListener onFollowItemClickListener;

    public GameEndingAdapter(String mCurrentAccountUid, List<GameEndingInfo.DataBean> gamePlayerItemList, boolean hasScore) {
        this.gamePlayerItemList = gamePlayerItemList;
        this.mCurrentAccountUid = mCurrentAccountUid;
        this.hasScore = hasScore;
    }


    @NonNull
    @Override
    public GameItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_list_item, parent, false);
        return new GameItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GameItemViewHolder holder, int position) {
        GameEndingInfo.DataBean dataBean = gamePlayerItemList.get(position);
        holder.tvName.setText(dataBean.getGameName());

        if(hasScore){
            holder.tvScore.setVisibility(View.VISIBLE);
        } else {
            holder.tvScore.setVisibility(View.GONE);
        }
        holder.tvScore.setText(String.valueOf(dataBean.getScore()));

        // isFollow "1" selects follow_false_bg; any other value, null included, selects
        // follow_btn_bg.
        if ("1".equals(dataBean.getIsFollow())) {
            holder.btnIsFollow.setBackgroundResource(R.drawable.follow_false_bg);
        } else {
            holder.btnIsFollow.setBackgroundResource(R.drawable.follow_btn_bg);
        }
        // Visibility is reset first because a recycled holder may still be INVISIBLE from an
        // earlier row.
        holder.ivSexLogo.setVisibility(View.VISIBLE);
        // Sex "1" shows the man icon and "2" the feman icon; anything else hides the icon but
        // keeps its space.
        if ("1".equals(dataBean.getSex())) {
            holder.ivSexLogo.setImageResource(R.drawable.mine_info_man);
        } else if ("2".equals(dataBean.getSex())) {
            holder.ivSexLogo.setImageResource(R.drawable.mine_info_feman);
        } else {
            holder.ivSexLogo.setVisibility(View.INVISIBLE);
        }
        holder.ivUserHeadIcon.setImageWithUrl(dataBean.getHeadImg(), R.drawable.mine_head_bg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips clicks on a holder that no longer has an adapter position (-1), which
                // would otherwise make get(-1) throw.
                if (holder.getAdapterPosition() == -1) {
                    return;
                }
                Intent intent = new Intent(holder.itemView.getContext(), UserProfileActivity.class);
                Bundle bundle=new Bundle();
                // The uid is looked up by the position at click time, so it matches the row
                // currently shown.
                bundle.putString("user_id", gamePlayerItemList.get(holder.getAdapterPosition()).getUid());
                bundle.putString("USER_JUMP_TYPE", "0");
                intent.putExtras(bundle);
                holder.itemView.getContext().startActivity( intent );
            }
        });

        holder.btnIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFollowItemClickListener != null) {
                    // The position is passed as is, -1 included, so the listener must range-check
                    // it.
                    onFollowItemClickListener.onFollowClick(holder.getAdapterPosition());
                }
            }
        });

        // A null or empty current uid leaves the button visible on every row; the own row uses
        // INVISIBLE, so its layout keeps the button's space.
        if(!TextUtils.isEmpty(mCurrentAccountUid) && mCurrentAccountUid.equals(dataBean.getUid())) {
            holder.btnIsFollow.setVisibility(View.INVISIBLE);
        } else {
            holder.btnIsFollow.setVisibility(View.VISIBLE);
        }

        if(dataBean.getStageInfo()!=null){
            holder.tvStageRank.setVisibility(View.VISIBLE);
            // Label is stage_name followed by a roman numeral; for example, stage_name "Gold" with
            // level 2 gives "GoldII".
            holder.tvStageRank.setRankImageAndText(dataBean.getStageInfo().getStage(),dataBean.getStageInfo().getStage_name() + getStrLevel(dataBean.getStageInfo().getLevel()));
        } else {
            holder.tvStageRank.setVisibility(View.INVISIBLE);
        }

    }

    public void setOnFollowItemClickListener(OnFollowItemClickListener onFollowItemClickListener) {
        this.onFollowItemClickListener = onFollowItemClickListener;
    }

    @Override
    public int getItemCount() {
        return (gamePlayerItemList != null) ? gamePlayerItemList.size() : 0;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; package-private access lets the
     * binding class assign them.
     */
    static class GameItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserHeadIcon)
        NetworkImageView ivUserHeadIcon;
        @BindView(R.id.iv_sex_logo)
        ImageView ivSexLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.btn_is_follow)
        ImageButton btnIsFollow;
        @BindView(R.id.tv_stage_rank)
        RankTextView tvStageRank;

        public GameItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets the clicked row's adapter position, not the data item.
     */
    public interface OnFollowItemClickListener {
        void onFollowClick(int position);
    }

    /**
     * Levels 1 to 3 map to I, II and III; any other level, such as 0 or 4, gives an empty string,
     * so only the stage name shows.
     */
    private String getStrLevel(int lev){
        String str="";
        if(lev==1){
            str="I";
        }else if(lev==2){
            str="II";
        }else if(lev==3){
            str="III";
        }
        return str;
    }
}
