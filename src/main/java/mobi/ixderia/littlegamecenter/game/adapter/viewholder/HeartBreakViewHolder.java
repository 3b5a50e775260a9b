package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.HeartBreakBean;
import mobi.ixderia.littlegamecenter.util.Rotate3dAnimation;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Shows two pairs of matches, left and right, and every 3 s nudges their head containers, flips
 * them edge-on, swaps in the next group of four matches, and flips them back.
 */
public class HeartBreakViewHolder extends BaseViewHolder<GameList> {
    /**
     * 1-based page into the matches in groups of four: page n covers indices 4*(n-1) to 4*n-1.
     */
    private int mPosition = 1;
    private ScheduledFuture<?> scheduledFuture;
    private TextView tvLeftName;
    private NetworkImageView ivLeftHead1;
    private NetworkImageView ivLeftHeadHou1;
    private NetworkImageView ivLeftHead2;
    private NetworkImageView ivLeftHeadHou2;
    private View viewLeftOne;
    private View viewLeftTwo;
    private TextView tvRightName;
    private NetworkImageView ivRightHead1;
    private NetworkImageView ivRightHead2;
    private NetworkImageView ivRightHeadHou2;
    private NetworkImageView ivRightHeadHou1;
    private View viewRightOne;
    private View viewRightTwo;
    private ScheduledExecutorService scheduledExecutorService;
    private GameList mGameList;

    public HeartBreakViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        tvLeftName = itemView.findViewById(R.id.tv_left_name);//左名字

        ivLeftHead1 = itemView.findViewById(R.id.iv_left_head_1);//人物1
        ivLeftHeadHou1 = itemView.findViewById(R.id.iv_left_head_hou_1); //下一次

        ivLeftHead2 = itemView.findViewById(R.id.iv_left_head_2);//人物2
        ivLeftHeadHou2 = itemView.findViewById(R.id.iv_left_head_hou_2);//人物2

        viewLeftOne = itemView.findViewById(R.id.rela_left_head_1);//view1
        viewLeftTwo = itemView.findViewById(R.id.rela_left_head_2);//view2


        tvRightName = itemView.findViewById(R.id.tv_right_name);//右名字

        ivRightHead1 = itemView.findViewById(R.id.iv_right_head_1);//人物1
        ivRightHead2 = itemView.findViewById(R.id.iv_right_head_2);//人物2

        ivRightHeadHou2 = itemView.findViewById(R.id.iv_right_head_hou_2);//人物2
        ivRightHeadHou1 = itemView.findViewById(R.id.iv_right_head_hou_1); //下一次

        viewRightOne = itemView.findViewById(R.id.rela_right_head_1);//view1
        viewRightTwo = itemView.findViewById(R.id.rela_right_head_2);//view2

        ViewClickScaleHelper.setView(itemView);
        // Each holder gets its own two-thread pool. Its tasks only post work to the UI thread.
        scheduledExecutorService = Executors.newScheduledThreadPool(2);
        // Must be an Activity: the scheduled task casts it to call runOnUiThread.
        mContext = context;

    }

    @Override
    public void bindView(int position, GameList gameList) {
        // A null or invalid list returns early, leaving the previous listener, data and schedule
        // in place.
        if (gameList == null || !gameList.isValid()) {
            return;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnClickListener().onClick();
            }
        });

        // The flip listener reads this field on every cycle, so a later bind changes the data used
        // at the next flip.
        mGameList = gameList;

        startSchedule();

    }

    public void startSchedule() {
        if (!mGameList.isValid()) {
            return;
        }
        if (!mGameList.getMatches().isValid()) {
            return;
        }
        // With fewer than four matches nothing is shown, no timer starts and a running one stops.
        if (mGameList.getMatches().size() < 4) {
            cancelAnimation();
            return;
        }
        // Indices 0 and 1 go to the left side and 2 and 3 to the right, starting again at page 1.
        mPosition = 1;
        setLeftHeadImage(mGameList.getMatches().get(0), mGameList.getMatches().get(1));
        setRightHeadImage(mGameList.getMatches().get(2), mGameList.getMatches().get(3));
        // Schedules only once per holder, so rebinding never stacks a second repeating task. Only
        // cancelAnimation clears the future.
        if (scheduledFuture == null) {
            // cancelAnimation shuts the pool down, so a new one is made before scheduling again.
            if (scheduledExecutorService.isShutdown()) {
                scheduledExecutorService = Executors.newScheduledThreadPool(2);
            }
            // first run after 1s, then every 3s; the animation itself runs on the UI thread
            scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                }
            }, 1000, 3000, TimeUnit.MILLISECONDS);//1000 = 1000ms
        }
    }

    Context mContext;

    /**
     * The first bean supplies the name and the front faces, the second the back faces. If either
     * is null nothing changes.
     */
    private void setLeftHeadImage(HeartBreakBean allGamesBean, HeartBreakBean allGamesBeanHou) {
        if (allGamesBean != null && allGamesBeanHou != null) {
            tvLeftName.setText(allGamesBean.getGame());

            ivLeftHead1.setImageWithUrl(allGamesBean.getImg_1(), R.drawable.mine_head_bg);

            ivLeftHead2.setImageWithUrl(allGamesBean.getImg_2(), R.drawable.mine_head_bg);

            ivLeftHeadHou1.setImageWithUrl(allGamesBeanHou.getImg_1(), R.drawable.mine_head_bg);

            ivLeftHeadHou2.setImageWithUrl(allGamesBeanHou.getImg_2(), R.drawable.mine_head_bg);

        }
    }

    private void setRightHeadImage(HeartBreakBean allGamesBean, HeartBreakBean allGamesBeanHou) {
        if (allGamesBean != null && allGamesBeanHou != null) {
            tvRightName.setText(allGamesBean.getGame());

            ivRightHead1.setImageWithUrl(allGamesBean.getImg_1(), R.drawable.mine_head_bg);

            ivRightHead2.setImageWithUrl(allGamesBean.getImg_2(), R.drawable.mine_head_bg);

            ivRightHeadHou1.setImageWithUrl(allGamesBeanHou.getImg_1(), R.drawable.mine_head_bg);

            ivRightHeadHou2.setImageWithUrl(allGamesBeanHou.getImg_2(), R.drawable.mine_head_bg);
        }
    }

    /**
     * Each cycle takes 500 ms of nudge, then 600 ms out and 600 ms back, about 1700 ms in all.
     * That fits inside the 3000 ms period, so cycles don't overlap.
     */
    private void startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Ones move +20 px and twos −20 px, so each pair shakes apart and returns.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewLeftOne,
                View.TRANSLATION_X, 0, 20f, 0);
        objectAnimator.setDuration(500);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(viewLeftTwo,
                View.TRANSLATION_X, 0, -20f, 0f);
        objectAnimator1.setDuration(500);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(viewRightOne,
                View.TRANSLATION_X, 0, 20f, 0);
        objectAnimator2.setDuration(500);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(viewRightTwo,
                View.TRANSLATION_X, 0, -20f, 0f);
        objectAnimator3.setDuration(500);
        animatorSet.playTogether(objectAnimator, objectAnimator1, objectAnimator2, objectAnimator3);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The names shrink over the same 600 ms as the rotate-out, so they vanish as the
                // faces go edge-on.
                AnimatorSet animatorSetTwo = new AnimatorSet();
                ObjectAnimator objectAnimatorTwo = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_Y, 1f, 0f);
                objectAnimatorTwo.setDuration(600);
                ObjectAnimator objectAnimator1Two = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_X, 1f, 0f);
                objectAnimator1Two.setDuration(600);
                ObjectAnimator objectAnimator2Two = ObjectAnimator.ofFloat(tvRightName, View.SCALE_Y, 1f, 0f);
                objectAnimator2Two.setDuration(600);
                ObjectAnimator objectAnimator3Two = ObjectAnimator.ofFloat(tvRightName, View.SCALE_X, 1f, 0f);
                objectAnimator3Two.setDuration(600);
                animatorSetTwo.playTogether(objectAnimator1Two, objectAnimatorTwo, objectAnimator3Two, objectAnimator2Two);
                animatorSetTwo.start();

                // Decelerate_Bo false gives these rotations the accelerate interpolator and the
                // listener that swaps the faces at −90°.
                applyRotation(viewLeftOne, 0, -90, false, ivLeftHead1, ivLeftHeadHou1, false);
                applyRotation(viewLeftTwo, 0, -90, false, ivLeftHead2, ivLeftHeadHou2, false);
                applyRotation(viewRightOne, 0, -90, false, ivRightHead1, ivRightHeadHou1, false);
                applyRotation(viewRightTwo, 0, -90, false, ivRightHead2, ivRightHeadHou2, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Setup a new 3D rotation on the container view.
     *
     * @param view          the container view to rotate
     * @param start         the start angle at which the rotation must begin
     * @param end           the end angle of the rotation
     * @param forward       passed on to the Rotate3dAnimation
     * @param front         This view is displayed first.
     * @param back          This view is displayed second.
     * @param Decelerate_Bo if true need Decelerate interpolator otherwise need AccelerateInterpolator
     */
    private void applyRotation(View view, float start, float end, boolean forward, View front, View back, boolean Decelerate_Bo) {
        // Find the center of the container
        final float centerX = view.getWidth() / 2.0f;
        // This is read when the animation starts. A view not yet laid out gives 0, pivoting at its
        // corner.
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, centerX, centerY, 0f, forward);
        rotation.setDuration(600);
        // Keeps the container at its end angle until the next rotation starts.
        rotation.setFillAfter(true);
        if (Decelerate_Bo) {
            rotation.setInterpolator(new DecelerateInterpolator());
        } else {
            rotation.setInterpolator(new AccelerateInterpolator());
            // Only the outgoing half gets a listener. The return half ends the cycle.
            rotation.setAnimationListener(new HeartBreakViewHolder.DisplayNextView(front, back));
        }
        view.startAnimation(rotation);
    }

    /**
     * Stops the repeating task and shuts its pool down. An animation already running still
     * finishes. Clearing the future lets startSchedule schedule again on a new pool.
     */
    public void cancelAnimation() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
        scheduledExecutorService.shutdownNow();
    }


    /**
     * This class listens for the end of the first half of the animation.
     * It then loads the next matches, swaps the views while the container
     * is rotated 90 degrees and thus invisible, and rotates it back.
     */
    class DisplayNextView implements Animation.AnimationListener {
        View front;
        View back;

        public DisplayNextView(View front_not, View back_not) {
            front = front_not;
            back = back_not;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // mGameList is set before the first schedule, so it is non-null here.
            if (!mGameList.isValid()) {
                return;
            }

            // This listener runs once per container, four times per cycle; only the run for the
            // first left container loads a page and advances mPosition. With 8 matches, starting
            // at page 1, cycles load indices 0–3, then 4–7, then wrap to 0–3. Matches beyond the
            // last full group of four are never shown.
            if (front == ivLeftHead1 && mGameList.getMatches().size() >= 4 * mPosition) {
                HeartBreakBean allGamesBean = mGameList.getMatches().get(4 * (mPosition - 1));
                HeartBreakBean allGamesBeanHou = mGameList.getMatches().get(4 * (mPosition - 1) + 1);
                setLeftHeadImage(allGamesBean, allGamesBeanHou);
                HeartBreakBean allGamesBean2 = mGameList.getMatches().get(4 * (mPosition - 1) + 2);
                HeartBreakBean allGamesBeanHou2 = mGameList.getMatches().get(4 * (mPosition - 1) + 3);
                setRightHeadImage(allGamesBean2, allGamesBeanHou2);
                mPosition++;
            } else if (front == ivLeftHead1 && mGameList.getMatches().size() >= 4) {
                // Wraps to the first four matches, only while the list holds at least four.
                mPosition = 1;
                HeartBreakBean allGamesBean = mGameList.getMatches().get(4 * (mPosition - 1));
                HeartBreakBean allGamesBeanHou = mGameList.getMatches().get(4 * (mPosition - 1) + 1);
                setLeftHeadImage(allGamesBean, allGamesBeanHou);
                HeartBreakBean allGamesBean2 = mGameList.getMatches().get(4 * (mPosition - 1) + 2);
                HeartBreakBean allGamesBeanHou2 = mGameList.getMatches().get(4 * (mPosition - 1) + 3);
                setRightHeadImage(allGamesBean2, allGamesBeanHou2);
                mPosition++;
            }

            // Each container swaps its own front and back while edge-on, so the change is not
            // seen.
            if (front.getVisibility() == View.VISIBLE) {
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
            } else {
                front.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
            }


            AnimatorSet animatorSetTwo = new AnimatorSet();
            ObjectAnimator objectAnimatorTwo = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_Y, 0f, 1f);
            objectAnimatorTwo.setDuration(600);
            ObjectAnimator objectAnimator1Two = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_X, 0f, 1f);
            objectAnimator1Two.setDuration(600);
            ObjectAnimator objectAnimator2Two = ObjectAnimator.ofFloat(tvRightName, View.SCALE_Y, 0f, 1f);
            objectAnimator2Two.setDuration(600);
            ObjectAnimator objectAnimator3Two = ObjectAnimator.ofFloat(tvRightName, View.SCALE_X, 0f, 1f);
            objectAnimator3Two.setDuration(600);
            animatorSetTwo.playTogether(objectAnimator1Two, objectAnimatorTwo, objectAnimator3Two, objectAnimator2Two);
            animatorSetTwo.start();

            // Starts from the mirrored +90° and decelerates to 0°, with no listener, so no second
            // swap.
            applyRotation(viewLeftOne, 90, 0, false, ivLeftHead1, ivLeftHeadHou1, true);
            applyRotation(viewLeftTwo, 90, 0, false, ivLeftHead2, ivLeftHeadHou2, true);
            applyRotation(viewRightOne, 90, 0, false, ivRightHead1, ivRightHeadHou1, true);
            applyRotation(viewRightTwo, 90, 0, false, ivRightHead2, ivRightHeadHou2, true);
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


}
