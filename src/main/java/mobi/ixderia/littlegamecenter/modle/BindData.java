package mobi.ixderia.littlegamecenter.modle;

/**
 * A bound account
 */
public class BindData {
    private String type; // 1/2 third party, 3 phone
    private String open_wid;

    public String getType() {
        return type;
    }

    public String getOpen_wid() {
        return open_wid;
    }
}
