/*
 * Keeps one floating ball for the room described by an Info and moves it from one activity's
 * content view to the next. refreshFloatView stores the Info and sets isShow; every later attach
 * measures the screen and, while isShow is true, adds a cancel icon and the ball to that activity,
 * and detach takes both out again. Touches drive the ball: a press records where and when it
 * started, moving drags it within the screen bounds and slides in the cancel icon, and releasing
 * is read as a click, a drop on the cancel icon or a drag that snaps to the nearest side edge. A
 * click on the top-right part of the ball, a drop on the icon and closeFloatView all exit the room
 * through remove. The views and the last drop position live in the singleton and are reused across
 * activities.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jiguang.imui.utils.StatusUtil;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

public class FloatViewManager implements View.OnTouchListener {

    private FloatViewManager() {
    }

    /**
     * The nested Holder class is only initialised on the first call, which creates the single
     * instance once and thread-safely.
     */
    public static FloatViewManager get() {
        return Holder.manager;
    }

    /**
     * Where the ball is put back when it is re-added in another activity: set on its first layout,
     * after each edge snap, and reset by removeFloatView.
     */
    private float actionUpX;
    private float actionUpY;
    /**
     * Press time in ms, used by checkClick to treat a release within 500 ms as a click.
     */
    private long lastPressTime;
    /**
     * Touch point inside the ball at press time; slide subtracts it from the raw finger position
     * so the ball keeps the point where it was grabbed.
     */
    private float startX;
    private float startY;
    private float startRawX;
    private float startRawY;
    /**
     * True while the cancel icon has not been slid in during the current drag; showCancelView
     * clears it and dismissCancelView sets it again.
     */
    private boolean cancelViewIsShow = true;
    private ImageView cancelView;
    private View floatView;
    private ImageView imageView2;
    private FrameLayout mRootView;
    /**
     * Set by refreshFloatView and cleared by removeFloatView; attach only adds views while it is
     * true.
     */
    private boolean isShow;
    private Info info = new Info();
    private NetworkImageView headView;

    /**
     * Room data shown by the ball. roomType is compared with the simple class names of the room
     * activities to choose the icon, the exit command and which activity to reopen.
     */
    public static class Info {
        String roomType;
        String roomId;
        String roomName;
        String headUrl;
        boolean isGameRoom = false;

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public boolean isGameRoom() {
            return isGameRoom;
        }

        public void setGameRoom(boolean gameRoom) {
            isGameRoom = gameRoom;
        }
    }

    /**
     * Must run in each activity that should show the ball. Views still inside the previous
     * activity's content view are moved here through removeViewRelationships, so a missed detach
     * does not make addView fail.
     */
    public void attach(Activity activity) {
        init(activity);
        mRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (isShow) {
            addCancelView(activity);
            addFloatView(activity);
        }

    }

    /**
     * Only takes the views out of the current root; isShow and the stored position are kept, so
     * the next attach shows the ball again.
     */
    public void detach() {
        if (mRootView != null) {
            if (floatView != null) {
                mRootView.removeView(floatView);
            }
            if (cancelView != null) {
                mRootView.removeView(cancelView);
            }
        }
    }

    /**
     * Screen metrics shared by the drag and snap bounds; they are refreshed on every attach.
     */
    private static float statusBarHeight;
    private static float navigationBarHeight;
    private static float screenHeight;
    private static float screenWidth;
    private static int FLOAT_VIEW_DEFAULT_Y = 400;

    private void init(Activity activity) {
        statusBarHeight = ScreenUtils.getStatusBarHeight(activity);//状态栏
        // The navigation bar height is padded by 10% for the lower drag bound in slide.
        navigationBarHeight = StatusUtil.getNavigationBarHeight(activity) * 1.1f;//底部虚拟导航栏
        screenHeight = ScreenUtils.getScreenHeight();//屏幕高度
        screenWidth = ScreenUtils.getScreenWidth();
        // The default vertical position is 60% of screen height, e.g. 2000 px gives 1200; the
        // initial 400 only applies if removeFloatView runs before any attach.
        FLOAT_VIEW_DEFAULT_Y = (int) (screenHeight * 0.6);
    }

    /**
     * Adds nothing right away; the Info and the show flag take effect at the next attach.
     */
    public void refreshFloatView(Info info) {
        isShow = true;
        this.info = info;
    }

    private void addFloatView(Activity activity) {
        if (floatView == null) {
            // Inflated once and reused for the life of the singleton; its size is set by the
            // explicit layout params below.
            floatView = LayoutInflater.from(activity).inflate(R.layout.float_circle_view, null, false);
            headView = floatView.findViewById(R.id.iv_head);
            imageView2 = (ImageView) floatView.findViewById(R.id.imageView2);
            floatView.setClickable(true);
            // The ball is 55 dp on screens with density 3 or more and 65 dp below that.
            int dp2px = (int) DensityUtil.dp2px(55.0f);
            if (ScreenUtils.getDensity(floatView.getContext()) < 3) {
                dp2px = (int) DensityUtil.dp2px(65.0f);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp2px, dp2px);
            floatView.setLayoutParams(params);
            // The right-edge X needs the measured width, so the first position is set on the first
            // layout pass and the listener then removes itself. E.g. a 1080 px wide screen and a
            // 165 px ball give X = 915 at the default Y.
            floatView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    actionUpX = (screenWidth - floatView.getWidth());
                    actionUpY = FLOAT_VIEW_DEFAULT_Y;
                    floatView.setX(actionUpX);
                    floatView.setY(actionUpY);
                    floatView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // On later attaches the ball goes back to the last stored position.
            floatView.setX(actionUpX);
            floatView.setY(actionUpY);
        }

        // Double rooms get their own icon; any other type shows the talk or game icon according to
        // isGameRoom.
        if (VoiceDoubleRoomActivity.class.getSimpleName().equals(info.getRoomType())) {
            imageView2.setImageResource(R.drawable.ic_float_ball_double);
        } else {
            if (!info.isGameRoom()) {
                imageView2.setImageResource(R.drawable.ic_float_ball_talk);
            } else {
                imageView2.setImageResource(R.drawable.ic_float_ball_game);
            }
        }
        // The argument is a LottieAnimationView, so the Lottie overload is the one called; any
        // exception while loading is printed and the ball is shown without the animation.
        playAnimation((LottieAnimationView) floatView.findViewById(R.id.iv_animation));
        if (info != null) {
            headView.setImageWithUrl(info.headUrl, R.drawable.mine_head_bg);
        }
        floatView.setOnTouchListener(this);
        removeViewRelationships(floatView);
        mRootView.addView(floatView);
    }

    private void playAnimation(LottieAnimationView lottieAnimationView) {
        try {
            GiftAnimUtil.getInstance().loadLottieAnimFromFolder(lottieAnimationView, "", "lottie/floatView/data.json");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a frame animation; the cast needs the drawable resource to be an AnimationDrawable.
     */
    private void playAnimation(ImageView iv_animation) {
        iv_animation.setImageResource(R.drawable.animation_voice_float_window);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_animation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Puts the stored position back to the right edge at the default height and clears isShow, so
     * later attaches no longer add the ball until refreshFloatView runs again.
     */
    public void removeFloatView() {
        if (floatView != null) {
            actionUpX = (screenWidth - floatView.getWidth());
        }
        actionUpY = FLOAT_VIEW_DEFAULT_Y;
        isShow = false;
        cancelViewIsShow = true;
        detach();
        isShow = false;
        cancelViewIsShow = true;
    }

    /**
     * Anchored to the bottom-right corner and hidden at first; startCancelAnimator is what makes
     * it visible.
     */
    private void addCancelView(Activity activity) {
        if (cancelView == null) {
            cancelView = new ImageView(activity);
            cancelView.setImageResource(R.drawable.ic_cancel);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        cancelView.setLayoutParams(params);
        cancelView.setVisibility(View.GONE);
        removeViewRelationships(cancelView);
        mRootView.addView(cancelView);
    }

    /**
     * 如果父亲不能为空移除关联
     *
     * @param view v
     */
    private void removeViewRelationships(View view) {
        // A View that already has a parent cannot be added to another one (addView throws), so
        // these shared views are detached from any old root first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
    }

    /**
     * The icon slides in once per drag, as soon as the finger moves more than 100 px on either
     * axis from the press point, e.g. dx 120 with dy 10 is enough.
     */
    private void showCancelView(MotionEvent event) {//item 根据滑动的坐标，判断小部件是否消失
        float dx = Math.abs(startRawX - event.getRawX());
        float dy = Math.abs(startRawY - event.getRawY());
        if (dx > 100f || dy > 100f) {
            if (cancelViewIsShow) {
                cancelViewIsShow = false;
                startCancelAnimator(true);
            }
        }
    }

    private void dismissCancelView() {//消失动画
        cancelViewIsShow = true;
        startCancelAnimator(false);
    }

    /**
     * Each axis is updated only while its new value stays inside its bound: X within (0,
     * screenWidth minus ball width) and Y within (status bar height, screenHeight minus padded
     * navigation bar). Outside a bound that axis keeps its last value.
     */
    private void slide(View v, MotionEvent event) {
        float dx = event.getRawX() - startX;
        if (dx > 0 && dx < screenWidth - floatView.getWidth()) {
            v.setTranslationX(dx);
        }//防止滑出界
        float dy = event.getRawY() - startY;
        if (dy > statusBarHeight && dy < screenHeight - navigationBarHeight) {
            v.setTranslationY(dy);
        }//防止滑出界
    }

    /**
     * A release on the right half snaps right unless the finger is within one ball width of the
     * screen bottom; every other release snaps to X 0.
     */
    private void slide2Edge(View v, MotionEvent event) {
        if (event.getRawX() > (screenWidth / 2.0f) && event.getRawY() < screenHeight - floatView.getWidth()) {
            startAnimator(v, screenWidth - floatView.getWidth());
        } else {
            startAnimator(v, 0);
        }
    }

    /**
     * The drop counts only after the icon has slid in and the raw finger point lies below and to
     * the right of the icon's top-left corner; both views are then removed and the room is exited.
     */
    private boolean checkIntersect(MotionEvent event) {
        if (!cancelViewIsShow && event.getRawX() - cancelView.getX() > 0 && event.getRawY() - cancelView.getY() > 0) {
            mRootView.removeView(cancelView);
            mRootView.removeView(floatView);
            remove();
            return true;
        }
        return false;
    }

    /**
     * Sends the exit command that matches the room type, calls simpleLeaveMai, empties the stored
     * room type and id, clears the recovery data and hides the ball.
     */
    private void remove() {
        if (VoiceDoubleRoomActivity.class.getSimpleName().equals(info.getRoomType())) {
            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ.getNumber(), info.roomId);
        } else {
            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), info.roomId);
        }
        VoiceMgr.getInstance().simpleLeaveMai();
        SpApi.setVoiceRoomType("");
        SpApi.setVoiceRoomId("");
        VoiceRoomRecovertMgr.getInstance().removeData();
        removeFloatView();
    }

    /**
     * A click is a release less than 100 px from the press point on both axes and within 500 ms of
     * it.
     */
    private boolean checkClick(MotionEvent event) {//if(x, y在指定范围内)判定为点击事件
        if (Math.abs(startRawX - event.getRawX()) < 100 && Math.abs(startRawY - event.getRawY()) < 100 && System.currentTimeMillis() - lastPressTime < 500) {
            // The top-right part of the ball exits the room instead of opening it, e.g. on a 165
            // px ball when x > 66 and y < 66.
            if (event.getX() > floatView.getWidth() / 2.5 && event.getY() < floatView.getHeight() / 2.5) {
                remove();
                return true;
            }
            // The ball is hidden before the matching room activity starts; an unknown room type
            // opens nothing but still consumes the release.
            if (VoiceDoubleRoomActivity.class.getSimpleName().equals(info.getRoomType())) {
                removeFloatView();
                VoiceDoubleRoomActivity.startDoubleRoomActivity((Activity) mRootView.getContext(), info.roomId, info.roomName);
            } else if (VoiceRoomActivity.class.getSimpleName().equals(info.getRoomType())) {
                removeFloatView();
                VoiceRoomActivity.startRoomActivity((Activity) mRootView.getContext(), info.roomId, 0, true, false);
            }
            return true;
        }
        return false;
    }

    /**
     * Returning false on press lets the view's own touch handling run, and because the ball is
     * clickable that handling takes the gesture, so move and up events keep arriving here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPressTime = System.currentTimeMillis();
                startX = event.getX();
                startY = event.getY();
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                slide(v, event);
                showCancelView(event);
                break;
            case MotionEvent.ACTION_UP:
                if (checkClick(event)) {
                    return true;
                }
                if (checkIntersect(event)) return true;
                slide2Edge(v, event);
                dismissCancelView();
                break;
        }
        return false;
    }

    /**
     * Before animating, stores the target X and the current Y as the position to restore in the
     * next activity; the snap takes 200 ms.
     */
    private void startAnimator(View view, final float toX) {
        actionUpX = toX;
        actionUpY = view.getY();
        ObjectAnimator transformation = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getX(), toX);
        transformation.setDuration(200);
        transformation.start();
    }

    /**
     * Showing slides the icon in from one height below and to the right of its corner; hiding
     * slides it out by its width and height. The icon stays VISIBLE in both cases, only moved out
     * of view.
     */
    private void startCancelAnimator(boolean show) {
        cancelView.setVisibility(View.VISIBLE);
        if (show) {
            ObjectAnimator transformationX = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_X, cancelView.getHeight(), 0);
            transformationX.setDuration(200);
            transformationX.start();
            ObjectAnimator transformationY = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_Y, cancelView.getHeight(), 0);
            transformationY.setDuration(200);
            transformationY.start();
        } else {
            ObjectAnimator transformationX = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_X, 0, cancelView.getWidth());
            transformationX.setDuration(200);
            transformationX.start();
            ObjectAnimator transformationY = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_Y, 0, cancelView.getHeight());
            transformationY.setDuration(200);
            transformationY.start();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    static class Holder {
        static FloatViewManager manager = new FloatViewManager();
    }

    /**
     * Public way to exit the room and hide the ball, the same path a corner tap or a drop on the
     * icon takes.
     */
    public void closeFloatView() {
        remove();
    }
}
