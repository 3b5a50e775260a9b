package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM frame body of a coin balance change (Platform.MsgUserBagChange).
 */
public class MagicCoin {
    private final byte[] chatData;

    public MagicCoin(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}
