package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Whether the floating window permission was granted.
 */
public class FloatWindowPermissionEvent {
    public final boolean granted;

    public FloatWindowPermissionEvent(boolean granted) {
        this.granted = granted;
    }
}
