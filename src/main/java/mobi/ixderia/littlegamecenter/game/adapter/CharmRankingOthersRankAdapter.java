/*
 * Lists ranking rows for a charm or contribution ranking. The type string given to the constructor
 * picks the score format and icon, and setRankList supplies the rows and refreshes the list. Each
 * bind draws the rank, with a medal image for the first three positions and a number after that,
 * plus the name, avatar, gender icon and follow state. The logged-in user's own row is highlighted
 * and its follow button is hidden. Row taps open UserProfileActivity for that uid. Follow taps
 * report the uid, current follow flag and position to the OnChildViewClickListener; the adapter
 * does not change the follow state itself.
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
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.CharmRankBean;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class CharmRankingOthersRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns this for every position, so the bind branch in onBindViewHolder
     * always runs.
     */
    private static final int TYPE_BOTTOM = 1;
    List<CharmRankBean.ListEntity> rankList;
    /**
     * Compared with the literals "charm" and "contribute" in onBindViewHolder.
     */
    private String mCurrentType;//魅力、贡献
    private OnChildViewClickListener onFollowBtnClickListener;

    public CharmRankingOthersRankAdapter(String mCurrentType) {
        this.mCurrentType = mCurrentType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charm_ranking_others, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder.getItemViewType() == TYPE_BOTTOM) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // getItemCount is 0 while rankList is null, so binding only happens after setRankList
            // has supplied a list.
            CharmRankBean.ListEntity listBean = rankList.get(position);
            viewHolder.rvRank.setText(listBean.getRank() + "");
            viewHolder.tvName.setText(listBean.getNickname());
            // Only "charm" and "contribute" set the score text and icon. For any other type these
            // views are not set in this method.
            if ("charm".equals(mCurrentType)) {
                viewHolder.tvScore.setText(String.format(context.getResources().getString(R.string.charm_value), listBean.getVal() + ""));
                viewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_charm_left_bg, 0, 0, 0);
            }
            //贡献
            if ("contribute".equals(mCurrentType)) {
                viewHolder.tvScore.setText(String.format(context.getResources().getString(R.string.contribution_value2), listBean.getVal() + ""));
                viewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_population_value, 0, 0, 0);
            }
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            viewHolder.ivRank.setImageWithUrl(listBean.getProfileImageUrl(), R.drawable.mine_head_bg);
            // Gender "1" shows the male icon and "2" the female icon; any other value clears the
            // background so a recycled row drops an earlier icon.
            if (listBean.getGender().equals("1")) {
                viewHolder.ivSex.setBackgroundResource(R.drawable.room_dialog_male);
            } else if (listBean.getGender().equals("2")) {
                viewHolder.ivSex.setBackgroundResource(R.drawable.room_dialog_female);
            } else {
                viewHolder.ivSex.setBackground(null);
            }
            // Uses the list position, not getRank. Positions 0 to 2 show a medal image in place of
            // the number, and position 3 onward shows the rank text.
            viewHolder.img_rank.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
            viewHolder.rvRank.setVisibility(position < 3 ? View.GONE : View.VISIBLE);
            if (position == 0) {
                viewHolder.img_rank.setImageResource(R.drawable.icon_charm_one);
            }
            if (position == 1) {
                viewHolder.img_rank.setImageResource(R.drawable.icon_charm_two);
            }
            if (position == 2) {
                viewHolder.img_rank.setImageResource(R.drawable.icon_charm_three);
            }

            //自己的背景色高亮
            if (AccountManager.newInstance().getLoginUid().equals(listBean.getUid() + "")) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#fffaf1f1"));
            } else {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listBean is captured per bind, so the tap opens the user the row showed when
                    // it was last bound.
                    startUserIntoActivity(holder.itemView.getContext(), listBean);
                }
            });

            // The user's own row hides the follow button, so no follow tap can be made on it.
            if (AccountManager.newInstance().getLoginUid().equals(listBean.getUid() + "")) {
                viewHolder.mTvFollow.setVisibility(View.GONE);
            } else {
                viewHolder.mTvFollow.setVisibility(View.VISIBLE);
            }

            // An is_follow of 1 shows the already-followed text and style; any other value shows
            // the follow text and style.
            if (listBean.getIs_follow() == 1) {
                viewHolder.mTvFollow.setText(R.string.already_follow);
                viewHolder.mTvFollow.setBackgroundResource(R.drawable.shape_cancel_follow_color);
            } else {
                viewHolder.mTvFollow.setText(R.string.follow);
                viewHolder.mTvFollow.setBackgroundResource(R.drawable.shape_follow_color);
            }
            viewHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFollowBtnClickListener != null) {
                        // Reports the follow flag and position captured at bind time; the caller
                        // decides what to do and must refresh the list to show a change.
                        onFollowBtnClickListener.onFollowClick(listBean.getUid(), listBean.getIs_follow(), position);
                    }
                }
            });

            // For language "ru" the follow text and score use smaller sizes (7 and 10 sp). Every
            // other language uses 9 and 11 sp.
            switch (EndingAnimUtil.getInstance().getLanguage()) {
                case "ru":
                    viewHolder.mTvFollow.setTextSize(7);
                    viewHolder.tvScore.setTextSize(10);
                    break;
                default:
                    viewHolder.mTvFollow.setTextSize(9);
                    viewHolder.tvScore.setTextSize(11);
                    break;
            }
        }
    }


    //跳转到用户资料页
    private void startUserIntoActivity(Context context, CharmRankBean.ListEntity listBean) {
        // The profile screen receives the uid as a string under "user_id", and "USER_JUMP_TYPE" is
        // set to "0".
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", listBean.getUid() + "");
        bundle.putString("USER_JUMP_TYPE", "0");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return rankList != null ? rankList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_BOTTOM;
    }

    public void setRankList(List<CharmRankBean.ListEntity> rankList) {
        // Keeps the given list itself, and notifyDataSetChanged rebinds every row from it.
        this.rankList = rankList;
        notifyDataSetChanged();
    }


    public void setOnFollowBtnClickListener(OnChildViewClickListener onFollowBtnClickListener) {
        this.onFollowBtnClickListener = onFollowBtnClickListener;
    }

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
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.img_rank)
        ImageView img_rank;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps 1, 2 and 3 to "I", "II" and "III"; any other level gives an empty string.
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
         * uid and mIs_follow are the row's values as they stood at bind time, and pos is its list
         * position.
         */
        void onFollowClick(int uid, int mIs_follow, int pos);
    }
}
