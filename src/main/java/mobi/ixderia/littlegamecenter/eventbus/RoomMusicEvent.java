package mobi.ixderia.littlegamecenter.eventbus;

import java.util.List;

import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

/**
 * Change of the room's play list: operate 1 adds the songs, 2 removes them.
 */
public class RoomMusicEvent {
    public List<Song> songs;
    public int operate;

    public RoomMusicEvent(List<Song> songs, int operate) {
        this.songs = songs;
        this.operate = operate;
    }
}
