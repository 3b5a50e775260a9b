package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Automatic notice of a two-player room, e.g. "type_event_room_exit" for the user uid.
 */
public class DoubleAutoTextReceiveEvent {
    private final String subType;
    private final String uid;

    public DoubleAutoTextReceiveEvent(String subType, String uid) {
        this.subType = subType;
        this.uid = uid;
    }

    public String getSubType() {
        return subType;
    }

    public String getUid() {
        return uid;
    }
}
