/*
 * Adds a room id, a share title and description, and an int fromWhere value to a ChatBody for room
 * invitations; all four fields are write-only here, with setters and no getters.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Room invitation message
 */
public class RoomInviteChatBody extends ChatBody {
    private String room_id;
    private String share_title;
    private String share_desc;
    private int fromWhere;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
