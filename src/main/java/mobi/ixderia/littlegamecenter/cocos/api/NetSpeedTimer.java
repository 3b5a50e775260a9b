/*
 * Drives a java.util.Timer that takes NetSpeed samples for this app's uid and hands each to the
 * handler. startSpeedTimer replaces any timer already running, and stopSpeedTimer ends it.
 */
package mobi.ixderia.littlegamecenter.cocos.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Samples NetSpeed after delayTime ms and then every periodTime ms, and posts each sample to the
 * handler as message 101010 with the speed (KB/s, Integer) in obj.
 */
public class NetSpeedTimer {
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;
    private final Context mContext;
    private final NetSpeed mNetSpeed;
    private final Handler mHandler;
    /**
     * Both times are read only when startSpeedTimer runs, so set them before starting.
     */
    private long delayTime = 1000;
    private long periodTime = 1000;
    private Timer mSpeedTimer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.mContext = context;
        this.mNetSpeed = netSpeed;
        this.mHandler = handler;
    }

    public NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // Cancelling first stops a second start from leaving two timers posting at once.
        stopSpeedTimer();
        final int uid = mContext.getApplicationInfo().uid;
        mSpeedTimer = new Timer();
        mSpeedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread, and the handler delivers the value on its
                // own looper. With a fresh NetSpeed the first sample is 0, because there is no
                // earlier reading yet.
                Message msg = mHandler.obtainMessage(NET_SPEED_TIMER_DEFAULT, mNetSpeed.getNetSpeed(uid));
                mHandler.sendMessage(msg);
            }
        }, delayTime, periodTime);
    }

    public void stopSpeedTimer() {
        if (mSpeedTimer != null) {
            mSpeedTimer.cancel();
            mSpeedTimer = null;
        }
    }
}
