package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A voice room notice of the given type, pushed by the server.
 */
public class RoomNociceEvent {
    public final String fromType;

    public RoomNociceEvent(String fromType) {
        this.fromType = fromType;
    }
}
