package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM frame body of the reply to entering a voice room (Platform.MsgPlfAcEnterRep).
 */
public class VoiceRoomEnterRoomReceiveEvent {
    private final byte[] chatData;

    public VoiceRoomEnterRoomReceiveEvent(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}
