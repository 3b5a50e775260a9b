package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Asks the activity in front to show the app-wide invite dialog.
 */
public class ApplicationDialogEvent {
}
