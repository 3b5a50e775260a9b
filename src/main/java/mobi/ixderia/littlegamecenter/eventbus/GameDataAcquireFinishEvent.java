/*
 * Event object holding one mutable isAcquire flag given at construction.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class GameDataAcquireFinishEvent {
    private boolean isAcquire;
    public GameDataAcquireFinishEvent(boolean isAcquire) {
        this.isAcquire=isAcquire;
    }

    public boolean isAcquire() {
        return isAcquire;
    }

    public void setAcquire(boolean acquire) {
        isAcquire = acquire;
    }
}
