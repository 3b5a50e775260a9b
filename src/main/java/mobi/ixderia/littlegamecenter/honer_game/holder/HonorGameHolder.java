/*
 * Fills one game row of the honor list from a HonerGameEntity: play and win counts, stage title
 * and score, best score, the game's name and image, and a rank badge. bindView first sets the
 * score views for either the never-played or the played case, then picks the rank display. setRank
 * is reached only when no top-three medal applies, and it chooses between national and province
 * rank text. The Context passed in is kept for every string and resource lookup during binding.
 */
package mobi.ixderia.littlegamecenter.honer_game.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameEntity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.view.CakeView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class HonorGameHolder extends BaseViewHolder<HonerGameEntity> {
    private Context context;
    private final CakeView mCakeView;
    private final TextView mTvGameWinner;
    private final TextView mTvGameTotalTimes;
    private final TextView mTvGameKingScore;
    private final TextView mTvGameKingName;
    private final TextView mTvGameName;
    private final TextView mTvGameTopestScore;
    private final TextView mTvGameLable;
    private final LinearLayout mLLGameLable;
    private final NetworkImageView mIvGameLable;
    private final TextView mTvGameLableRank;
    private final LinearLayout mLLGameLableRank;
    private final NetworkImageView mIvGameLableRank;
    private final NetworkImageView mIvHead;
    private final LinearLayout mLlGameScoreBg;


    /**
     * Every child view is looked up once here, so bindView can reuse the references each time the
     * holder is recycled; each id must exist in the row layout, or the later setters have nothing
     * to act on.
     */
    public HonorGameHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;

        mCakeView = itemView.findViewById(R.id.cakeView);
        mTvGameWinner = itemView.findViewById(R.id.tv_game_winner);
        mTvGameTotalTimes = itemView.findViewById(R.id.tv_game_total_times);
        mTvGameKingScore = itemView.findViewById(R.id.tv_game_king_score);
        mTvGameKingName = itemView.findViewById(R.id.tv_game_king_name);
        mTvGameName = itemView.findViewById(R.id.tv_game_name);
        mTvGameTopestScore = itemView.findViewById(R.id.tv_game_topest_score);
        mTvGameLable = itemView.findViewById(R.id.tv_game_lable);
        mLLGameLable = itemView.findViewById(R.id.ll_game_lable);
        mIvGameLable = itemView.findViewById(R.id.iv_game_lable);
        mTvGameLableRank = itemView.findViewById(R.id.tv_game_lable_rank);
        mLLGameLableRank = itemView.findViewById(R.id.ll_game_lable_rank);
        mIvGameLableRank = itemView.findViewById(R.id.iv_game_lable_rank);
        mIvHead = itemView.findViewById(R.id.iv_head);
        mLlGameScoreBg = itemView.findViewById(R.id.tv_game_score_bg);

    }

    @Override
    public void bindView(int index, HonerGameEntity item) {
        // The cake view gets the same fixed update on every bind, whatever the item holds.
        mCakeView.update(30, 120);
        // A game never played shows zeros and the not-challenged text instead of stage data, so
        // getStageInfo is not read in this branch.
        if (item.getPlay_cnt() == 0) {
            mLlGameScoreBg.setBackgroundResource(R.drawable.shape_honor_item_game_score_none_bg);
            mTvGameTotalTimes.setText(String.valueOf(item.getPlay_cnt()));
            // For unplayed games the best-score line stays hidden even when a history best exists;
            // only the cake view's visibility follows that value below.
            mTvGameTopestScore.setVisibility(View.GONE);
            mTvGameKingScore.setText((context.getResources().getString(R.string.honor_jifen, 0)));
            mTvGameWinner.setText(String.valueOf(0));
            mTvGameKingName.setText(context.getResources().getString(R.string.has_yet_to_challenge));
            if (item.getHistory_best_score() == 0) {
                mTvGameTopestScore.setVisibility(View.GONE);
                mCakeView.setVisibility(View.GONE);
            } else {
                mCakeView.setVisibility(View.VISIBLE);
            }
        } else {
            // Levels 1, 2 and 3 append I, II or III to the stage name. The stage check comes after
            // this so that a stage of 0 overwrites the suffixed title with the not-unlocked text.
            if (item.getStageInfo().getLevel() == 1) {
                mTvGameKingName.setText(item.getStageInfo().getStage_name() + " I");
            } else if (item.getStageInfo().getLevel() == 2) {
                mTvGameKingName.setText(item.getStageInfo().getStage_name() + " II");
            } else if (item.getStageInfo().getLevel() == 3) {
                mTvGameKingName.setText(item.getStageInfo().getStage_name() + " III");
            }
            if (item.getStageInfo().getStage() == 0) {
                mTvGameKingName.setText(context.getResources().getString(R.string.rank_not_unlock));
            }
            mTvGameWinner.setText(String.valueOf(item.getWin_cnt()));
            mLlGameScoreBg.setBackgroundResource(R.drawable.shape_honor_item_game_score_bg);
            mTvGameTotalTimes.setText(String.valueOf(item.getPlay_cnt()));
            mTvGameKingScore.setText((context.getResources().getString(R.string.honor_jifen, item.getStage_score())));
            if (item.getHistory_best_score() == 0) {
                mTvGameTopestScore.setVisibility(View.GONE);
                mCakeView.setVisibility(View.GONE);
            } else {
                mCakeView.setVisibility(View.VISIBLE);
                mTvGameTopestScore.setVisibility(View.VISIBLE);
                // Best scores above 9999 use the five-digit format string and all others the
                // four-digit one; for example, 12345 takes the five-digit format and 9999 the
                // four-digit format.
                mTvGameTopestScore.setText((context.getResources().getString(item.getHistory_best_score() > 9999 ? R.string.honor_topest_score_five : R.string.honor_topest_score_four, item.getHistory_best_score())));
            }
        }
        mTvGameName.setText(item.getGamename());
        mIvHead.setImageWithUrl(item.getImg_url(), R.drawable.ic_visitor_head);

        // -1 marks a missing rank. The badge area is hidden when both ranks are missing or both
        // are worse than 50. A mix such as national 60 with province -1 passes this test and
        // reaches setRank, which then hides the label because 60 is above 50.
        if ((item.getNational_rank() == -1 && item.getProvince_rank() == -1) || (item.getNational_rank() > 50 && item.getProvince_rank() > 50)) {
            mLLGameLableRank.setVisibility(View.GONE);
            mLLGameLable.setVisibility(View.GONE);
        } else {
            //第一名
            if (item.getNational_rank() == 1 || item.getProvince_rank() == 1) {
                // A first place in either scope wins over a second or third place in the other,
                // because 1 is tested before 2 and 3. The text names the nation when the national
                // rank is 1 and the item's province otherwise.
                mLLGameLableRank.setVisibility(View.VISIBLE);
                mLLGameLable.setVisibility(View.GONE);
                mIvGameLableRank.setImageWithUrl("", R.drawable.honor_lable_first);
                mTvGameLableRank.setBackgroundResource(R.drawable.honor_lable_first_bg);
                mTvGameLableRank.setText(String.valueOf(item.getNational_rank() == 1 ? context.getResources().getString(R.string.national_first) : (item.getProvince() + context.getResources().getString(R.string.the_first))));
            } else if (item.getNational_rank() == 2 || item.getProvince_rank() == 2) {
                //第二名
                mLLGameLableRank.setVisibility(View.VISIBLE);
                mLLGameLable.setVisibility(View.GONE);
                mIvGameLableRank.setImageWithUrl("", R.drawable.honor_lable_second);
                mTvGameLableRank.setBackgroundResource(R.drawable.honor_lable_second_bg);
                mTvGameLableRank.setText(String.valueOf(item.getNational_rank() == 2 ? context.getResources().getString(R.string.national_second) : item.getProvince() + context.getResources().getString(R.string.the_second)));
            } else if (item.getNational_rank() == 3 || item.getProvince_rank() == 3) {
                //第三名
                mLLGameLableRank.setVisibility(View.VISIBLE);
                mLLGameLable.setVisibility(View.GONE);
                mIvGameLableRank.setImageWithUrl("", R.drawable.honor_lable_third);
                mTvGameLableRank.setBackgroundResource(R.drawable.honor_lable_third_bg);
                mTvGameLableRank.setText(String.valueOf(item.getNational_rank() == 3 ? context.getResources().getString(R.string.national_third) : (item.getProvince() + context.getResources().getString(R.string.the_third))));
            } else {
                //其他排名
                mLLGameLableRank.setVisibility(View.GONE);
                mLLGameLable.setVisibility(View.VISIBLE);
                mLLGameLable.setBackgroundResource(R.drawable.shape_honor_rank);
                // Ranks from 4 to 50 show a plain label with the logged-in user's profile image
                // URL, and setRank then fills in or hides the text.
                mIvGameLable.setImageWithUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl(), R.drawable.ic_visitor_head);
                setRank(item);
            }
        }

    }

    /**
     * With both ranks present, the smaller number is shown, and national wins a tie. For example,
     * national 12 with province 5 shows the province name followed by position 5. Any chosen rank
     * above 50 hides the label, and when only one rank exists, that one is used.
     */
    private void setRank(HonerGameEntity item) {
        if (item.getNational_rank() != -1 && item.getProvince_rank() != -1) {
            if (item.getNational_rank() <= item.getProvince_rank()) {
                if (item.getNational_rank() > 50) {
                    mLLGameLable.setVisibility(View.GONE);
                } else {
                    mLLGameLable.setVisibility(View.VISIBLE);
                    mTvGameLable.setText(context.getResources().getString(R.string.national_position) + item.getNational_rank());
                }
            } else {
                if (item.getProvince_rank() > 50) {
                    mLLGameLable.setVisibility(View.GONE);
                } else {
                    mLLGameLable.setVisibility(View.VISIBLE);
                    mTvGameLable.setText(item.getProvince() + context.getResources().getString(R.string.position) + item.getProvince_rank());
                }

            }
        } else {
            // Reaching here means exactly one rank is -1, since bindView hides the badge before
            // calling setRank when both are -1.
            if (item.getNational_rank() == -1) {
                if (item.getProvince_rank() > 50) {
                    mLLGameLable.setVisibility(View.GONE);
                } else {
                    mLLGameLable.setVisibility(View.VISIBLE);
                    mTvGameLable.setText(item.getProvince() + context.getResources().getString(R.string.position) + item.getProvince_rank());
                }

            } else {
                // Only the national rank exists; it is shown only when it is 50 or better.
                if (item.getNational_rank() > 50) {
                    mLLGameLable.setVisibility(View.GONE);
                } else {
                    mLLGameLable.setVisibility(View.VISIBLE);
                    mTvGameLable.setText(context.getResources().getString(R.string.national_position) + item.getNational_rank());
                }
            }

        }
    }
}
