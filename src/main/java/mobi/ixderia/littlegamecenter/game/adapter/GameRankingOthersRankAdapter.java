/*
 * Shows ranking rows starting from the fourth entry of the supplied rank list, each with rank,
 * avatar, name, score, gender icon and a follow button. Both the count and the binding offset
 * adapter positions by three into the list, so the list must hold at least three entries. Tapping
 * a row opens that user's profile screen. Tapping follow logs an analytics event for a user not
 * yet followed, then hands the uid, follow flag and list index to the listener registered through
 * the setter. Every row uses one layout and one view type.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.GameRankBean;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankingOthersRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_BOTTOM = 1;
    private static final int MATCH_TYPE_INTEGRAL = 1;
    private static final int MATCH_TYPE_OTHERS = 2;

    /**
     * Held by reference, not copied, so the caller's changes show up after a notify call.
     */
    List<GameRankBean.RankDataEntity.ListEntity> rankList;
    private int mMatchType;

    /**
     * Optional; when unset, follow taps still log the analytics event but do nothing else.
     */
    private OnChildViewClickListener onFollowBtnClickListener;

    public GameRankingOthersRankAdapter(List<GameRankBean.RankDataEntity.ListEntity> rankList, int matchType) {
        this.rankList = rankList;
        this.mMatchType = matchType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_ranking_others, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        int type = holder.getItemViewType();
        // the first three entries are shown elsewhere, so this list starts at the fourth
        final int itemPosition = position + 3;
        if (type == TYPE_BOTTOM) {
            ViewHolder normalViewHolder = (ViewHolder) holder;
            // Adapter position 0 reads list index 3, and position 5 reads index 8.
            final GameRankBean.RankDataEntity.ListEntity listBean = rankList.get(itemPosition);
            normalViewHolder.rvRank.setText(listBean.getRank() + "");
            normalViewHolder.tvName.setText(listBean.getNickname());
            // The divider is visible only on the first row of this list.
            normalViewHolder.line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            normalViewHolder.tvScore.setText(String.format(context.getResources().getString(R.string.integral3), listBean.getVal()));
            holder.itemView.setBackgroundColor(Color.WHITE);
            normalViewHolder.ivRank.setImageWithUrl(listBean.getProfileImageUrl(), R.drawable.mine_head_bg);
            // Gender "1" selects the male icon and "2" the female icon; any other value clears the
            // background, so a recycled row drops the previous icon. A null gender throws
            // NullPointerException here.
            if (listBean.getGender().equals("1")) {
                normalViewHolder.ivSex.setBackgroundResource(R.drawable.room_dialog_male);
            } else if (listBean.getGender().equals("2")) {
                normalViewHolder.ivSex.setBackgroundResource(R.drawable.room_dialog_female);
            } else {
                normalViewHolder.ivSex.setBackground(null);
            }
            // Ranks 1 to 3 get the highlight colors and all others get grey and dark text. Both
            // branches set both colors, so recycled rows are always reset.
            if (listBean.getRank() <= 3) {
                normalViewHolder.rvRank.setTextColor(Color.parseColor("#FF938A"));
                normalViewHolder.tvName.setTextColor(Color.parseColor("#FA5B43"));
            } else {
                normalViewHolder.rvRank.setTextColor(Color.parseColor("#FFBFBFBF"));
                normalViewHolder.tvName.setTextColor(Color.parseColor("#414141"));
            }
            // The logged-in user's row is found by comparing the login uid with the entry's uid
            // turned into a string. It gets a tinted background, replacing the white set above.
            if (AccountManager.newInstance().getLoginUid().equals("" + listBean.getUid())) {
                holder.itemView.setBackgroundColor(Color.parseColor("#fffaf1f1"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // A new listener is set on every bind and captures the current entry, so a recycled
            // row opens the profile it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startUserIntoActivity(holder.itemView.getContext(), listBean);
                }
            });
            // The follow button is hidden on the logged-in user's own row.
            if (AccountManager.newInstance().getLoginUid().equals("" + listBean.getUid())) {
                normalViewHolder.mTvFollow.setVisibility(View.GONE);
            } else {
                normalViewHolder.mTvFollow.setVisibility(View.VISIBLE);
            }
            // Is_follow equal to 1 shows the already-followed label; any other value shows the
            // follow label.
            if (listBean.getIs_follow() == 1) {
                normalViewHolder.mTvFollow.setText(R.string.already_follow);
                normalViewHolder.mTvFollow.setBackgroundResource(R.drawable.shape_cancel_follow_color);
            } else {
                normalViewHolder.mTvFollow.setText(R.string.follow);
                normalViewHolder.mTvFollow.setBackgroundResource(R.drawable.shape_follow_color);
            }
            normalViewHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is logged only when tapping would start a new follow, not on an
                    // already-followed button.
                    if (listBean.getIs_follow() != 1) {
                        UMengEventHelper.getInstance().onEventObject(context,
                                UMengEventHelper.FOLLOW,
                                UMengEventHelper.FOLLOW_KEY, UMengEventHelper.FOLLOW_GAME_RANK);
                    }
                    if (onFollowBtnClickListener != null) {
                        // Reports the list index rather than the adapter position, so the listener
                        // can index the rank list directly; adapter position 2 is reported as 5.
                        onFollowBtnClickListener.onFollowClick(listBean.getUid(), listBean.getIs_follow(), position + 3);
                    }
                }
            });
        }
    }

    /**
     * Opens the profile screen with the entry's uid as a string extra and a jump type of "0".
     */
    private void startUserIntoActivity(Context context, GameRankBean.RankDataEntity.ListEntity listBean) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", "" + listBean.getUid());
        bundle.putString("USER_JUMP_TYPE", "0");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Three fewer than the list size, since the first three entries are left out; a list of 10
        // gives 7 rows.
        return rankList.size() - 3;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_BOTTOM;
    }

    public void setOnFollowBtnClickListener(OnChildViewClickListener onFollowBtnClickListener) {
        this.onFollowBtnClickListener = onFollowBtnClickListener;
    }

    /**
     * Its fields are filled by the generated binding, through ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_rank)
        TextView rvRank;
        @BindView(R.id.iv_rank)
        NetworkImageView ivRank;
        @BindView(R.id.tv_first_name)
        TextView tvName;
        @BindView(R.id.tv_first_score)
        TextView tvScore;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.iv_rank_state)
        ImageView ivState;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps levels 1 to 3 to Roman numerals and returns an empty string for any other level.
     */
    private String getStrLevel(int level) {
        String strLevel = "";
        if (level == 1) {
            strLevel = "I";
        } else if (level == 2) {
            strLevel = "II";
        } else if (level == 3) {
            strLevel = "III";
        }
        return strLevel;
    }

    public interface OnChildViewClickListener {
        /**
         * position is an index into the rank list, not an adapter position.
         */
        void onFollowClick(int uid, int isFollow, int position);
    }
}
