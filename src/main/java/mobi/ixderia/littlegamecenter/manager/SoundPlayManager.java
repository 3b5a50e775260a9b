/*
 * Plays short sounds by raw resource id through one shared SoundPool with at most four streams.
 * The first play of an id starts an asynchronous load and marks the sample pending. The load
 * listener then plays it once if loading succeeded. After that, play calls SoundPool.play at once.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short UI sounds (res/raw) over one SoundPool; each sound is loaded once and played when ready.
 */
public class SoundPlayManager {
    private static SoundPlayManager sInstance;
    private final SoundPool mSoundPool;
    /**
     * raw resource id -> SoundPool sound id
     */
    private final SparseIntArray mSounds = new SparseIntArray();
    /**
     * Sounds loaded but not yet played.
     */
    private final SparseIntArray mPending = new SparseIntArray();

    private SoundPlayManager() {
        mSoundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the load succeeded. The pending mark is removed whatever the
                // status, so a sample is auto-played at most once.
                if (status == 0 && mPending.get(sampleId) == 1) {
                    soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
                mPending.delete(sampleId);
            }
        });
    }

    public static synchronized SoundPlayManager get() {
        if (sInstance == null) {
            sInstance = new SoundPlayManager();
        }
        return sInstance;
    }

    public void play(Context context, int rawId) {
        int soundId = mSounds.get(rawId);
        // SparseIntArray.get returns 0 for a missing key, so 0 here means this raw id has never
        // been loaded.
        if (soundId == 0) {
            // The application context keeps the pool from holding on to an activity.
            soundId = mSoundPool.load(context.getApplicationContext(), rawId, 1);
            mSounds.put(rawId, soundId);
            mPending.put(soundId, 1);
        } else if (mPending.indexOfKey(soundId) < 0) {
            mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
