package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A rewarded ad for a ticket finished playing.
 */
public class TicketAdFinishEvent {
}
