// Stand-in for the Aurora IMUI chat library (not served here): plays the voice messages, one at a
// time, through the adapter's MediaPlayer.
package cn.jiguang.imui.messages;

import android.media.MediaPlayer;

import java.io.IOException;

public class ViewHolderController {

    private static final ViewHolderController INSTANCE = new ViewHolderController();
    private MediaPlayer mPlayer;
    private String mPlayingPath;

    public static ViewHolderController getInstance() {
        return INSTANCE;
    }

    /** Plays the file, or stops it if it is the one playing. */
    void playVoice(MediaPlayer player, String path) {
        boolean same = player.isPlaying() && mPlayingPath != null && mPlayingPath.equals(path);
        player.reset();
        mPlayer = player;
        mPlayingPath = null;
        if (same) {
            return;
        }
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
            mPlayingPath = path;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Starts the voice playing now again from its beginning (after the output was switched). */
    public void replayVoice() {
        if (mPlayer != null && mPlayingPath != null) {
            mPlayer.seekTo(0);
            mPlayer.start();
        }
    }
}
