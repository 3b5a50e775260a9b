package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Automatic notice of a voice room, e.g. "type_event_room_exit" or "type_event_mai_request" for the user uid.
 */
public class VoiceRoomAutoTextReceiveEvent {
    private final String subType;
    private final String uid;

    public VoiceRoomAutoTextReceiveEvent(String subType, String uid) {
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
