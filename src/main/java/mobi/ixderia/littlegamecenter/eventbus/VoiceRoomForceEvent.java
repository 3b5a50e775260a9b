package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The user uid was forced out of (or down in) the room roomId; type tells which.
 */
public class VoiceRoomForceEvent {
    private final String roomId;
    private final String uid;
    private final int type;

    public VoiceRoomForceEvent(String roomId, String uid, int type) {
        this.roomId = roomId;
        this.uid = uid;
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }
}
