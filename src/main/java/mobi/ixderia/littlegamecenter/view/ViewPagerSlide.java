/*
 * A ViewPager whose interception of touch gestures is switched by setSlide and is off by default.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSlide extends ViewPager {

    private boolean isSlide;

    public ViewPagerSlide(Context context) {
        super(context);
        isSlide = false;
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        isSlide = false;
    }

    public void setSlide(boolean isSlide){
        this.isSlide = isSlide;
    }

    /**
     * When false, every gesture stays with the child pages; when true, the pager claims each
     * gesture from its first event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSlide;
    }
}
