/*
 * Shows a home-list header that cycles last week's honour stars three at a time and rotates a
 * title line. The constructor sets up the taps: the add-friend icon opens the invite screen and
 * the rest of the item opens the ranking screen. It also starts a timer that first fires after 1.5
 * s and then every 6 s, posting the next three entries of starList to the scroll group on the main
 * thread. bindView is empty, so data reaches the holder only through setHonourStar, which trims
 * the star list and advances the title.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.view.HeadScrollViewGroup;

public class TopViewHolder extends BaseViewHolder<GameList> {

    private ImageView ivHomeAddFriends;
    private HeadScrollViewGroup headScrollViewGroup;
    List<String> starList;
    int mIndex;
    TextView tvTitle;
    LastWeekHonourStarBean lastWeekHonourStarBean;
    /**
     * Static, so one title index is shared by every TopViewHolder, and the title rotation carries
     * on across instances.
     */
    static int mTitleIndex = 0;
    private Handler mHandler;

    private Timer timer;

    public TopViewHolder(@NonNull View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        ivHomeAddFriends = itemView.findViewById(R.id.home_add_friend);
        headScrollViewGroup = itemView.findViewById(R.id.view_scroll);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivHomeAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InviteFriendsActivity.class);
                context.startActivity(intent);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameRankingActivity.class);
                context.startActivity(intent);
            }
        });

        if (timer == null) {
            timer = new Timer();
            // The task runs on the Timer's own background thread, which is why all view work below
            // is posted to the main looper.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The screen is gone: the timer stops, so it no longer holds the views.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        timer.cancel();
                        return;
                    }
                    if (mHandler == null) {
                        mHandler = new Handler(Looper.getMainLooper());
                    }
                    // While the scroll group is off screen the tick is skipped, so mIndex does not
                    // advance and the cycle resumes where it stopped.
                    if (!headScrollViewGroup.isShown()) {
                        return;
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            Log.d("TopViewHolder", (starList != null) + "");
                            // With fewer than three stars there is no full group to show, so
                            // nothing animates.
                            if (starList == null || starList.size() < 3) {
                                return;
                            }
                            Log.d("TopViewHolder", starList.size() + "");

                            // Go back to the first group once mIndex + 3 passes the list size, so
                            // subList never runs past the end.
                            if (mIndex + 3 > starList.size()) {
                                mIndex = 0;
                            }

                            // Example: with six stars the ticks show 0..3, then 3..6, then mIndex
                            // 6 + 3 > 6 resets it to 0.
                            headScrollViewGroup.startAnimation(starList.subList(mIndex, mIndex + 3));
                            mIndex = mIndex + 3;
                        }
                    });

                }
            }, 1500, 6000);
        }
    }

    @Override
    public void bindView(int position, GameList itemData) {

    }


    private void setTitle() {
        if(lastWeekHonourStarBean != null) {
            List<String> top_title = lastWeekHonourStarBean.getTop_title();
            if (top_title != null && top_title.size() > 0) {

                // Wraps past the last title, e.g. with two titles an index of 2 goes back to 0.
                if (mTitleIndex > top_title.size() - 1) {
                    mTitleIndex = 0;
                }
                tvTitle.setText(top_title.get(mTitleIndex));

                mTitleIndex++;
            }
        }
    }

    public void setHonourStar(LastWeekHonourStarBean lastWeekHonourStarBean) {
        this.lastWeekHonourStarBean = lastWeekHonourStarBean;
        this.starList = lastWeekHonourStarBean.getStar_data();
        // Cuts the list down to a multiple of three, e.g. 8 stars become 8 - 8 % 3 = 6, so every
        // group is full. getStar_data must be non-null here, since size() is called on it.
        this.starList = starList.subList(0, starList.size() - starList.size() % 3);
        setTitle();
    }



}
