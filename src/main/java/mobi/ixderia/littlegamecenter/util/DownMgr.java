package mobi.ixderia.littlegamecenter.util;

/**
 * Remembers whether no app update download is running (true) or one is (false).
 */
public class DownMgr {

    private static DownMgr instance;
    private boolean downFlag = true;

    public static synchronized DownMgr getInstance() {
        if (instance == null) {
            instance = new DownMgr();
        }
        return instance;
    }

    public boolean isDownFlag() {
        return downFlag;
    }

    public void setDownFlag(boolean downFlag) {
        this.downFlag = downFlag;
    }
}
