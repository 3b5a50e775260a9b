/*
 * Runs a repeating card-flip show that pages through a category's sub entries four at a time. On
 * bind, the sub entries are copied into a bean list, and a task on a scheduler shared by all
 * holders is started when there are at least four beans. Each tick runs on the UI thread: four
 * head containers shake, then turn edge-on while the two names shrink. When all four have turned,
 * DisplayNextView loads the next group of four beans, swaps each front/back image pair, and turns
 * the containers back.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter.viewholder;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.modle.HeartBreakBean;
import mobi.ixderia.littlegamecenter.util.Rotate3dAnimation;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;

public class HeartBreakViewHolder extends BaseViewHolder<VoiceRoomPageCategoryBean> {

    /**
     * One-based number of the next group of four beans to show. It is advanced after each page
     * turn and reset to 1 when the list holds no full group at that number. It is not reset on
     * bind.
     */
    private int mPosition =1;
    private List<HeartBreakBean> heartBreakBeanList =new ArrayList<>();
    Context mContext;

    private TextView tvLeftName;
    private NetworkImageView ivLeftHead1;
    private NetworkImageView ivLeftHeadHou1;
    private NetworkImageView ivLeftHead2;
    private NetworkImageView ivLeftHeadHou2;
    private final View viewLeftOne;
    private final View viewLeftTwo;
    private TextView tvRightName;
    private NetworkImageView ivRightHead1;
    private NetworkImageView ivRightHead2;
    private NetworkImageView ivRightHeadHou2;
    private NetworkImageView ivRightHeadHou1;
    private final View viewRightOne;
    private final View viewRightTwo;
    private VoiceRoomPageCategoryBean voiceRoomPageCategoryBean;
    /**
     * Null while no repeating task is scheduled. startSchedule only schedules when this is null,
     * and cancelAnimation sets it back to null.
     */
    private ScheduledFuture<?> scheduledFuture;
    private ScheduledExecutorService scheduledExecutorService;
    private static ScheduledExecutorService sharedScheduler;
    /**
     * Counts finished edge-on rotations of the four containers in the current flip, from 0 to 4.
     */
    private int mFlipEndCount;

    public HeartBreakViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        tvLeftName=(TextView) itemView.findViewById(R.id.tv_left_name);
        ivLeftHead1=(NetworkImageView) itemView.findViewById(R.id.iv_left_head_1);
        ivLeftHeadHou1=(NetworkImageView) itemView.findViewById(R.id.iv_left_head_hou_1);
        ivLeftHead2=(NetworkImageView) itemView.findViewById(R.id.iv_left_head_2);
        ivLeftHeadHou2=(NetworkImageView) itemView.findViewById(R.id.iv_left_head_hou_2);
        viewLeftOne = itemView.findViewById(R.id.rela_left_head_1);
        viewLeftTwo = itemView.findViewById(R.id.rela_left_head_2);
        tvRightName=(TextView) itemView.findViewById(R.id.tv_right_name);
        ivRightHead1=(NetworkImageView) itemView.findViewById(R.id.iv_right_head_1);
        ivRightHead2=(NetworkImageView) itemView.findViewById(R.id.iv_right_head_2);
        ivRightHeadHou2=(NetworkImageView) itemView.findViewById(R.id.iv_right_head_hou_2);
        ivRightHeadHou1=(NetworkImageView) itemView.findViewById(R.id.iv_right_head_hou_1);
        viewRightOne = itemView.findViewById(R.id.rela_right_head_1);
        viewRightTwo = itemView.findViewById(R.id.rela_right_head_2);
        ViewClickScaleHelper.setView(itemView);
        // All holders share one two-thread scheduler, which drives the repeating card flips.
        if (sharedScheduler == null) {
            sharedScheduler = Executors.newScheduledThreadPool(2);
        }
        scheduledExecutorService = sharedScheduler;
    }

    /**
     * Rebuilds the list with one HeartBreakBean per sub entry, in sub order. The paging in
     * DisplayNextView relies on this order. The list stays empty when the bean or its sub list is null.
     */
    private void initHearBreakBean(){
        heartBreakBeanList.clear();
        if(voiceRoomPageCategoryBean!=null&&voiceRoomPageCategoryBean.getSub()!=null){
            for (int i = 0; i < voiceRoomPageCategoryBean.getSub().size(); i++) {
                HeartBreakBean heartBreakBean = new HeartBreakBean();
                heartBreakBean.setGame(voiceRoomPageCategoryBean.getSub().get(i).getGame());
                heartBreakBean.setImg_1(voiceRoomPageCategoryBean.getSub().get(i).getImg_1());
                heartBreakBean.setImg_2(voiceRoomPageCategoryBean.getSub().get(i).getImg_2());
                heartBreakBeanList.add(heartBreakBean);
            }
        }
    }

    @Override
    public void bindView(int position, VoiceRoomPageCategoryBean voiceRoomPageCategoryBean) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnClickListener().onClick();
            }
        });
        this.voiceRoomPageCategoryBean=voiceRoomPageCategoryBean;
        cancelAnimation();
        initHearBreakBean();
        startSchedule();
    }

    /**
     * Fewer than four beans means no task at all, because DisplayNextView always reads indices 0
     * to 3 of the list.
     */
    public void startSchedule(){
        if(scheduledFuture==null&&heartBreakBeanList.size()>=4){
            scheduledFuture=   scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                }
            }, 1000, 3000, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * The front bean gives the left name and the images of ivLeftHead1/2. The back bean fills the
     * hidden ivLeftHeadHou1/2. Nothing changes if either bean is null. Only DisplayNextView calls
     * this.
     */
    private void setLeftHeadImage(HeartBreakBean heartBreakBeanFront,HeartBreakBean heartBreakBeanBack){
        if(heartBreakBeanFront!=null&& heartBreakBeanBack !=null){
            tvLeftName.setText(heartBreakBeanFront.getGame());
            ivLeftHead1.setImageWithUrl(heartBreakBeanFront.getImg_1(), R.drawable.mine_head_bg);
            ivLeftHead2.setImageWithUrl(heartBreakBeanFront.getImg_2(), R.drawable.mine_head_bg);
            ivLeftHeadHou1.setImageWithUrl(heartBreakBeanBack.getImg_1(), R.drawable.mine_head_bg);
            ivLeftHeadHou2.setImageWithUrl(heartBreakBeanBack.getImg_2(), R.drawable.mine_head_bg);
        }
    }
    private void setRightHeadImage(HeartBreakBean heartBreakBeanFront,HeartBreakBean heartBreakBeanBack){
        if(heartBreakBeanFront!=null&& heartBreakBeanBack !=null){
            tvRightName.setText(heartBreakBeanFront.getGame());
            ivRightHead1.setImageWithUrl(heartBreakBeanFront.getImg_1(), R.drawable.mine_head_bg);
            ivRightHead2.setImageWithUrl(heartBreakBeanFront.getImg_2(), R.drawable.mine_head_bg);
            ivRightHeadHou1.setImageWithUrl(heartBreakBeanBack.getImg_1(), R.drawable.mine_head_bg);
            ivRightHeadHou2.setImageWithUrl(heartBreakBeanBack.getImg_2(), R.drawable.mine_head_bg);
        }
    }

    /**
     * First stage of a flip: the "one" containers nudge 20 px right and the "two" containers 20 px
     * left, both for 500 ms. The listener then starts the turn.
     */
    private void startAnimation(){
        AnimatorSet animatorSet=new  AnimatorSet();
        ObjectAnimator animatorLeftOne = ObjectAnimator.ofFloat(viewLeftOne,View.TRANSLATION_X,0f,20f,0);
        animatorLeftOne.setDuration(500);
        ObjectAnimator animatorLeftTwo = ObjectAnimator.ofFloat(viewLeftTwo,View.TRANSLATION_X,0f,-20,0f);
        animatorLeftTwo.setDuration(500);
        ObjectAnimator animatorRightOne = ObjectAnimator.ofFloat(viewRightOne,View.TRANSLATION_X,0f,20f,0);
        animatorRightOne.setDuration(500);
        ObjectAnimator animatorRightTwo = ObjectAnimator.ofFloat(viewRightTwo,View.TRANSLATION_X,0f,-20,0f);
        animatorRightTwo.setDuration(500);
        animatorSet.playTogether(animatorLeftOne,animatorLeftTwo,animatorRightOne,animatorRightTwo);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AnimatorSet animatorSet=new  AnimatorSet();
                ObjectAnimator animatorNameLeftOneY = ObjectAnimator.ofFloat(tvLeftName,View.SCALE_Y,1f,0f);
                animatorNameLeftOneY.setDuration(600);
                ObjectAnimator animatorNameLeftOneX = ObjectAnimator.ofFloat(tvLeftName,View.SCALE_X,1f,0f);
                animatorNameLeftOneX.setDuration(600);
                ObjectAnimator animatorNameRightOneY = ObjectAnimator.ofFloat(tvRightName,View.SCALE_Y,1f,0f);
                animatorNameRightOneY.setDuration(600);
                ObjectAnimator animatorNameRightOneX = ObjectAnimator.ofFloat(tvRightName,View.SCALE_X,1f,0f);
                animatorNameRightOneX.setDuration(600);
                animatorSet.playTogether(animatorNameLeftOneX,animatorNameLeftOneY,animatorNameRightOneX,animatorNameRightOneY);
                animatorSet.start();
                // Turns each container from 0 to -90 degrees with the front/back pair inside it.
                // Each of these four rotations ends in DisplayNextView, which waits for all four.
                applyRotation(viewLeftOne,0, -90,false,ivLeftHead1,ivLeftHeadHou1,false);
                applyRotation(viewLeftTwo,0,-90,false,ivLeftHead2,ivLeftHeadHou2,false);
                applyRotation(viewRightOne,0,-90,false,ivRightHead1,ivRightHeadHou1,false);
                applyRotation(viewRightTwo,0,-90,false,ivRightHead2,ivRightHeadHou2,false);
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
     * start and end are rotation angles in degrees about the container's centre, e.g. a 120 px
     * wide container turns about x = 60. isScaleDown picks the half: false is the outgoing half,
     * which is accelerated and reports its end to DisplayNextView. true is the returning half,
     * which is decelerated and has no listener, so it does not trigger another page turn.
     */
    private void applyRotation(View mContainer,float start, float end, boolean flag,View front,View end1,boolean isScaleDown) {
        // Find the center of the container
        final float centerX = mContainer.getWidth() / 2.0f;
        final float centerY = mContainer.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, flag);
        rotation.setDuration(600);
        // Keeps the container at its end angle, so it stays edge-on at -90 until the returning
        // rotation starts it from 90.
        rotation.setFillAfter(true);
        if (isScaleDown) {
            rotation.setInterpolator(new DecelerateInterpolator());
        } else {
            rotation.setInterpolator(new AccelerateInterpolator());
            rotation.setAnimationListener(new DisplayNextView(front,end1));
        }

        mContainer.startAnimation(rotation);
    }

    /**
     * Interrupts and drops the repeating task so no more flips are posted. A flip already running
     * still finishes its animations.
     */
    public void cancelAnimation(){
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    /**
     * Ends the outgoing half of one container's flip. front and back are the two image views
     * inside that container, and exactly one of them is shown at a time.
     */
    class DisplayNextView implements Animation.AnimationListener {
        View front;
        View back;

         public DisplayNextView(View front, View back) {
             this.front = front;
             this.back = back;
         }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Swaps which image of the pair is visible while the container is edge-on, so the swap
            // cannot be seen.
            if(front.getVisibility()==View.VISIBLE){
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
            }else {
                front.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
            }
            // The four containers share one page turn, done when the last of them is edge-on.
            if(++mFlipEndCount<4){
                return;
            }
            // Resets the counter so the next flip counts its own four rotation ends.
            mFlipEndCount=0;
            // With 9 beans: position 1 shows indices 0 to 3, position 2 shows 4 to 7, position 3
            // fails 9 >= 12 and wraps to 0 to 3. Index 8 is never shown, because only full groups
            // of four are used.
            if(heartBreakBeanList.size()>=mPosition*4){
                HeartBreakBean heartBreakBean1 =heartBreakBeanList.get((mPosition-1)*4);
                HeartBreakBean heartBreakBean2 =heartBreakBeanList.get((mPosition-1)*4+1);
                setLeftHeadImage(heartBreakBean1,heartBreakBean2);
                HeartBreakBean heartBreakBean3 =heartBreakBeanList.get((mPosition-1)*4+2);
                HeartBreakBean heartBreakBean4 =heartBreakBeanList.get((mPosition-1)*4+3);
                setRightHeadImage(heartBreakBean3,heartBreakBean4);
                mPosition++;
            }else{
                // Wraps to the first group, which exists since startSchedule needs at least four
                // beans.
                mPosition=1;
                HeartBreakBean heartBreakBean1 =heartBreakBeanList.get((mPosition-1)*4);
                HeartBreakBean heartBreakBean2 =heartBreakBeanList.get((mPosition-1)*4+1);
                setLeftHeadImage(heartBreakBean1,heartBreakBean2);
                HeartBreakBean heartBreakBean3 =heartBreakBeanList.get((mPosition-1)*4+2);
                HeartBreakBean heartBreakBean4 =heartBreakBeanList.get((mPosition-1)*4+3);
                setRightHeadImage(heartBreakBean3,heartBreakBean4);
                mPosition++;
            }

            // The names come back from zero scale over 600 ms, matching the returning rotation
            // below.
            AnimatorSet animatorSet=new  AnimatorSet();
            ObjectAnimator animatorNameLeftOneY = ObjectAnimator.ofFloat(tvLeftName,View.SCALE_Y,0f,1f);
            animatorNameLeftOneY.setDuration(600);
            ObjectAnimator animatorNameLeftOneX = ObjectAnimator.ofFloat(tvLeftName,View.SCALE_X,0f,1f);
            animatorNameLeftOneX.setDuration(600);
            ObjectAnimator animatorNameRightOneY = ObjectAnimator.ofFloat(tvRightName,View.SCALE_Y,0f,1f);
            animatorNameRightOneY.setDuration(600);
            ObjectAnimator animatorNameRightOneX = ObjectAnimator.ofFloat(tvRightName,View.SCALE_X,0f,1f);
            animatorNameRightOneX.setDuration(600);
            animatorSet.playTogether(animatorNameLeftOneX,animatorNameLeftOneY,animatorNameRightOneX,animatorNameRightOneY);
            animatorSet.start();

            // Returning half: each container turns from 90 back to 0, now showing the newly loaded
            // images.
            applyRotation(viewLeftOne,90, 0,false,ivLeftHead1,ivLeftHeadHou1,true);
            applyRotation(viewLeftTwo,90, 0,false,ivLeftHead2,ivLeftHeadHou2,true);
            applyRotation(viewRightOne,90, 0,false,ivRightHead1,ivRightHeadHou1,true);
            applyRotation(viewRightTwo,90, 0,false,ivRightHead2,ivRightHeadHou2,true);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }


}
