package mobi.ixderia.littlegamecenter.util;

/**
 * Whether the IM socket is connected and logged in; IMService sets it.
 */
public class SocketLoginStatus {
    private static final SocketLoginStatus sInstance = new SocketLoginStatus();
    private volatile boolean socketLoginStatus;

    public static SocketLoginStatus getInstance() {
        return sInstance;
    }

    public boolean isSocketLoginStatus() {
        return socketLoginStatus;
    }

    public void setSocketLoginStatus(boolean socketLoginStatus) {
        this.socketLoginStatus = socketLoginStatus;
    }
}
