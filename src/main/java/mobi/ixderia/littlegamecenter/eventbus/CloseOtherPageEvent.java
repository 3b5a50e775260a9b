/*
 * Event object carrying one mutable closePage flag, set at construction and readable or changeable
 * afterwards.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class CloseOtherPageEvent {

    private boolean closePage;

    public CloseOtherPageEvent(boolean closePage) {
        this.closePage = closePage;
    }



    public boolean isClosePage() {
        return closePage;
    }

    public void setClosePage(boolean closePage) {
        this.closePage = closePage;
    }
}
