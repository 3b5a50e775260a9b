package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Result of an ad shown for a game (AdMgr): 100, 200, 300 or 400.
 */
public class AdsResultEvent {
    private final int adsResultType;

    public AdsResultEvent(int adsResultType) {
        this.adsResultType = adsResultType;
    }

    public int getAdsResultType() {
        return adsResultType;
    }
}
