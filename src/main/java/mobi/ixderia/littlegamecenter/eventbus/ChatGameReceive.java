package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM frame body of a game match notice (Platform.MsgPlfPkMatchNtf).
 */
public class ChatGameReceive {
    private final byte[] chatData;

    public ChatGameReceive(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}
