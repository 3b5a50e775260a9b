package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The other player left the two-player game; posted sticky.
 */
public class DoublePrivateExitEvent {
}
