package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Result code of an Alipay payment: 0 success, otherwise failure.
 */
public class AliPayResultEvent {
    private final int resultCode;

    public AliPayResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
