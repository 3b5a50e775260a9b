package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM frame body of a game result (Platform.MsgPlfPkResultNtf); posted sticky.
 */
public class GameEndingResult {
    private final byte[] chatData;

    public GameEndingResult(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}
