package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM frame body of a game match reply (Platform.MsgPlfPkMatchRep).
 */
public class ChatGameMatchReceive {
    private final byte[] chatData;

    public ChatGameMatchReceive(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}
