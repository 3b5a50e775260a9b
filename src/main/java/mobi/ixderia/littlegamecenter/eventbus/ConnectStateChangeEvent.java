package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM connection state; 16 means connected and logged in.
 */
public class ConnectStateChangeEvent {
    private final int connectState;

    public ConnectStateChangeEvent(int connectState) {
        this.connectState = connectState;
    }

    public int getConnectState() {
        return connectState;
    }
}
