package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Updates a red dot: type 1 is the unread message count of the message tab.
 */
public class ResetRedDotEvent {
    private final int redDotType;
    private int unReadCount;
    private String uid;

    public ResetRedDotEvent(int redDotType) {
        this.redDotType = redDotType;
    }

    public int getRedDotType() {
        return redDotType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    /**
     * The user the change concerns, when there is one (null otherwise).
     */
    public String getUid() {
        return uid;
    }
}
