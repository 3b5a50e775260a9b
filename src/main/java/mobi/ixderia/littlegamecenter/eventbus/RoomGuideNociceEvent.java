package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A guide notice for the voice room, pushed by the server.
 */
public class RoomGuideNociceEvent {
    public final String msg;

    public RoomGuideNociceEvent(String msg) {
        this.msg = msg;
    }
}
