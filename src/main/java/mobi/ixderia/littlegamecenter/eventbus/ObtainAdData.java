/*
 * Event object holding one mutable isObtainData flag given at construction.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class ObtainAdData {
    private boolean isObtainData;


    public ObtainAdData(boolean isObtainData) {
        this.isObtainData = isObtainData;
    }


    public boolean isObtainData() {
        return isObtainData;
    }

    public void setObtainData(boolean obtainData) {
        isObtainData = obtainData;
    }
}
