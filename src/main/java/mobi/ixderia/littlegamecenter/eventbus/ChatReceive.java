package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM frame body of a received chat message (Platform.MsgPlfChatNtf).
 */
public class ChatReceive {
    private final byte[] chatData;

    public ChatReceive(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}
