package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

import mobi.ixderia.littlegamecenter.proto.ChatLog;

/**
 * An emoji chosen in the room emoji dialog that the host screen sends itself.
 */
public interface ISendRoomEmojiListener {
    void sendRoomEmoji(ChatLog.RoomEmoji emoji);
}
