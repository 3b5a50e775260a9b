package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Result code of a WeChat payment: 0 success, -1 error, -2 cancelled.
 */
public class WeChatPayResultEvent {
    private final int resultCode;

    public WeChatPayResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
