package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Reply to entering a team game (Platform.MsgPlfGpEnterRep); state 100 when a chat screen is open, 200 otherwise.
 */
public class EnterGameRep {
    private final int state;
    private final byte[] chatData;

    public EnterGameRep(int state, byte[] chatData) {
        this.state = state;
        this.chatData = chatData;
    }

    public int getState() {
        return state;
    }

    public byte[] getChatData() {
        return chatData;
    }
}
