package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Login state change for the IM service: 0 bind (logged in), 1 unbind (logged out).
 */
public class BindIMServiceEvent {
    private final int bindState;

    public BindIMServiceEvent(int bindState) {
        this.bindState = bindState;
    }

    public int getBindState() {
        return bindState;
    }
}
