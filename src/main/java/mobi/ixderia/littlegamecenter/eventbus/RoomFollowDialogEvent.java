package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The user uid followed the current user while a voice room is open.
 */
public class RoomFollowDialogEvent {
    public int uid;
}
