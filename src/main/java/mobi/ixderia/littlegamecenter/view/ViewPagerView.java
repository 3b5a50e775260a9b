/*
 * A ViewPager that, on each touch event, asks its parent to leave mostly horizontal moves to it
 * and to take back mostly vertical ones, then dispatches the event normally.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerView extends ViewPager {

    private static final String TAG = "devtag";

    public ViewPagerView(Context context) {
        super(context);
    }

    public ViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int lastX = -1;
    int lastY = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used, so the distance stays correct even if the pager itself
        // moves during the gesture.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //当手指按下的时候
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //当手指移动的时候
                int dX = Math.abs(x - lastX);
                int dY = Math.abs(y - lastY);

                if (dX >= dY) {
                    //水平滑动
                    getParent().requestDisallowInterceptTouchEvent(true);

                } else {
                    //竖直滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
