package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The server's notice that the user got a first free ticket.
 */
public class RoomNociceFirstTicketEvent {
}
