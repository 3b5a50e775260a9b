/*
 * Plain holder for an ad's ID and name, set in the constructor and readable or replaceable through
 * getters and setters.
 */
package mobi.ixderia.littlegamecenter.ad;

/**
 * 广告Bean
 */

public class AdBean {

    public String aDId;
    public String aDName;

    public AdBean(String aDId, String aDName) {
        this.aDId = aDId;
        this.aDName = aDName;
    }

    public String getaDId() {
        return aDId;
    }

    public void setaDId(String aDId) {
        this.aDId = aDId;
    }

    public String getaDName() {
        return aDName;
    }

    public void setaDName(String aDName) {
        this.aDName = aDName;
    }
}
