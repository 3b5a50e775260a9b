package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The shared state of a voice link (lianmai) between two chat users: which requests arrived
 * from the other side, the room of the last invite and the answer code of our last query.
 */
public class LianmaiActivityEvent {
    private static final LianmaiActivityEvent sInstance = new LianmaiActivityEvent();

    private boolean inviteReq;
    private boolean acceptReq;
    private boolean quitReq;
    private boolean chatActivity;
    /**
     * The peer of the chat screen last opened or left.
     */
    private String talkUserId;
    private String roomId = "";
    private int isRepRcode;

    public static LianmaiActivityEvent getInstance() {
        return sInstance;
    }

    public boolean isInviteReq() {
        return inviteReq;
    }

    public void setInviteReq(boolean inviteReq) {
        this.inviteReq = inviteReq;
    }

    public boolean isAcceptReq() {
        return acceptReq;
    }

    public void setAcceptReq(boolean acceptReq) {
        this.acceptReq = acceptReq;
    }

    public boolean isQuitReq() {
        return quitReq;
    }

    public void setQuitReq(boolean quitReq) {
        this.quitReq = quitReq;
    }

    public boolean isChatActivity() {
        return chatActivity;
    }

    public void setChatActivity(boolean chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * The chat with talkUserId was left (true) or opened (false); while it is open, answers to
     * our link requests are shown there (chatActivity).
     */
    public void setExitDialog(boolean exitDialog, String talkUserId) {
        this.chatActivity = !exitDialog;
        this.talkUserId = talkUserId;
    }

    /**
     * Room of the last invite received.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getIsRepRcode() {
        return isRepRcode;
    }

    public void setIsRepRcode(int isRepRcode) {
        this.isRepRcode = isRepRcode;
    }
}
