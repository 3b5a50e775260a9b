/*
 * Debounces clicks app-wide with one shared timestamp. isRepeatClick reports true for any call
 * within INTERVAL_TIME milliseconds of the last accepted call, and moves the timestamp forward
 * only on accepted calls.
 */
package mobi.ixderia.littlegamecenter.helper;

import mobi.ixderia.littlegamecenter.util.LogUtils;

/**
 * 点击事件辅助类
 *
 */
public class ClickHelper {
    public static final String TAG = "ClickHelper";
    public static final int INTERVAL_TIME = 1000; //点击最小间隔时间
    private volatile static ClickHelper mClickHelper;
    /**
     * Starts at 0, so the first call is always accepted.
     */
    private long mLastClickTime;

    public static ClickHelper getInstance() {
        if(null==mClickHelper){
            synchronized (ClickHelper.class){
                if(null==mClickHelper){
                    mClickHelper=new ClickHelper();
                }
            }
        }
        return mClickHelper;
    }

    /**
     * 是否连续点击（间隔时间不符合加入点击会丢弃事件）
     */
    public boolean isRepeatClick(){
        // Example: a call accepted at 5000 ms, then a call at 5600 returns true without updating
        // the timestamp, and a call at 6000 returns false and becomes the new reference.
        if(System.currentTimeMillis()- mLastClickTime < INTERVAL_TIME){
            LogUtils.i(TAG,"点击时间没有超过:"+INTERVAL_TIME);
            return true;
        }
        mLastClickTime=System.currentTimeMillis();
        LogUtils.i(TAG,"点击时间超过--:"+INTERVAL_TIME);
        return false;
    }

}
