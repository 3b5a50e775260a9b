/*
 * Reads and changes the media (STREAM_MUSIC) volume through the system AudioManager and reports
 * volume changes to one listener. Callers call registerReceiver to start listening and
 * unregisterReceiver to stop. Between those calls, each system volume broadcast for the music
 * stream makes the receiver read the current volume again and pass it to the listener. The
 * receiver holds the observer only weakly, so an observer that is no longer referenced stops
 * getting callbacks even while registered.
 */
package mobi.ixderia.littlegamecenter.voiceroom.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.util.LogUtils;

/**
 * <p>监听手机音量和获取当前手机音量大小</p>
 */
public class VolumeChangeObserver {

    /**
     * System broadcast action sent when a stream volume changes; it is the only action in the
     * receiver's filter.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Intent extra that carries the stream type whose volume changed; it is compared with
     * STREAM_MUSIC.
     */
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    /**
     * Audio Manager
     */
    private AudioManager mAudioManager;
    private Context mContext;
    /**
     * Guards unregisterReceiver so that calling it before registerReceiver, or twice, does not
     * pass an unregistered receiver to the context.
     */
    private boolean mRegistered = false;

    private VolumeChangeListener mVolumeChangeListener;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        // The AudioManager is looked up on the application context, while the context passed in is
        // kept for registering and unregistering the receiver.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        // Returns -1 when there is no AudioManager; the receiver treats any negative value as "no
        // reading" and skips the callback.
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    /**
     * Sets an absolute level with no flags, so no volume UI is shown; unlike the other methods it
     * does not check for a null AudioManager.
     */
    public void setCurrentMusicVolume(int volume) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public int getMaxMusicVolume() {
        // Falls back to 15 as the maximum when there is no AudioManager, so callers always get a
        // positive range to scale against.
        return mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        mVolumeChangeListener = volumeChangeListener;
    }

    public void registerReceiver() {
        // A new receiver is made on each call, and only the latest is kept for unregisterReceiver,
        // so each registration should be matched by one unregister before calling this again.
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        mContext.registerReceiver(mVolumeBroadcastReceiver, intentFilter);
        mRegistered = true;
    }

    public void unregisterReceiver() {
        try {
            if (mRegistered) {
                mContext.unregisterReceiver(mVolumeBroadcastReceiver);
                // Unregistering also drops the listener, so a caller that registers again must set
                // the listener again.
                mVolumeChangeListener = null;
                mRegistered = false;
            }
        } catch (Exception e) {
            // Any exception from unregistering is only printed, and mRegistered then stays true.
            e.printStackTrace();
        }
    }

    /**
     * Moves the music volume up one step; with showUI false it uses FLAG_REMOVE_SOUND_AND_VIBRATE,
     * so no system volume panel is shown.
     */
    public void raiseMusicVolume(boolean showUI) {
        if (mAudioManager != null) {
            mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    (showUI) ? AudioManager.FLAG_SHOW_UI : AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * Moves the music volume down one step, using the same flag choice as raiseMusicVolume.
     */
    public void lowerMusicVolume(boolean showUI) {
        if (mAudioManager != null) {
            mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    (showUI) ? AudioManager.FLAG_SHOW_UI : AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }


    /**
     * Static nested class, so it keeps no hidden reference to the observer; it reaches the
     * observer only through the weak reference.
     */
    private static class VolumeBroadcastReceiver extends BroadcastReceiver {

        private WeakReference<VolumeChangeObserver> mObserverWeakReference;

        public VolumeBroadcastReceiver(VolumeChangeObserver observer) {
            mObserverWeakReference = new WeakReference<VolumeChangeObserver>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                // A broadcast without the extra gives -1, which never equals STREAM_MUSIC, so the
                // broadcast is ignored.
                int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    VolumeChangeObserver observer = mObserverWeakReference.get();
                    if (observer != null) {
                        VolumeChangeListener volumeChangeListener = observer.getVolumeChangeListener();

                        if (volumeChangeListener != null) {
                            // The volume is read again from the AudioManager rather than from the
                            // intent, so the listener always gets the current STREAM_MUSIC level.
                            int volume = observer.getCurrentMusicVolume();
                            if (volume >= 0) {
                                LogUtils.i("multi_mai","广播，媒体音量改变" + volume);
                                volumeChangeListener.onVolumeChanged(volume);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * <p>音量改变监听接口</p>
     */
    public interface VolumeChangeListener {

        /**
         * <p>音量改变后回调接口</p>
         *
         * @param volume 当前STREAM_MUSIC音量大小
         */
        void onVolumeChanged(int volume);

    }

}
