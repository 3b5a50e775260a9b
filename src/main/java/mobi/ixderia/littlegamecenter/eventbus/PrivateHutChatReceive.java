package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM frame body of a chat message in a two-player room (Platform.MsgPlfDcMatchChatNtf).
 */
public class PrivateHutChatReceive {
    private final byte[] chatData;

    public PrivateHutChatReceive(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}
