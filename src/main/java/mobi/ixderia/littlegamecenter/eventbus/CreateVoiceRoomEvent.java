/*
 * Holds a create-room reply as four values fixed by the constructor and read back through getters.
 * room_id and msg are stored as given whatever success is, so readers decide which of them to use
 * when success is false.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Reply to creating a voice room.
 */
public class CreateVoiceRoomEvent {
    private final boolean success;
    private final int room_id;
    private final String msg;
    private final int rspStatus;

    public CreateVoiceRoomEvent(boolean success, int room_id, String msg, int rspStatus) {
        this.success = success;
        this.room_id = room_id;
        this.msg = msg;
        this.rspStatus = rspStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getMsg() {
        return msg;
    }

    public int getRspStatus() {
        return rspStatus;
    }
}
