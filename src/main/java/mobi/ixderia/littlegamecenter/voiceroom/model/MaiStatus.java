package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;

/**
 * Rooms of a successful mic link, handed from the main process to the game process (ProcessInterface.getMaiStatus).
 */
public class MaiStatus implements Serializable {
    private String keepSuccessRoomId;
    private String keepOppositeSuccessRoomId;

    public String getKeepSuccessRoomId() {
        return keepSuccessRoomId;
    }

    public void setKeepSuccessRoomId(String keepSuccessRoomId) {
        this.keepSuccessRoomId = keepSuccessRoomId;
    }

    public String getKeepOppositeSuccessRoomId() {
        return keepOppositeSuccessRoomId;
    }

    public void setKeepOppositeSuccessRoomId(String keepOppositeSuccessRoomId) {
        this.keepOppositeSuccessRoomId = keepOppositeSuccessRoomId;
    }
}
