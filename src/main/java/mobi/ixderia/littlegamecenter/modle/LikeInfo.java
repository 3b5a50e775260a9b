/*
 * Carries the num returned for a like; it is read-only and 0 until filled.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Like result
 */
public class LikeInfo {
    private int num;

    public int getNum() {
        return num;
    }
}
