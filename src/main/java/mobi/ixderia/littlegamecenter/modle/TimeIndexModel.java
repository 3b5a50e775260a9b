/*
 * Wraps a single int time value, 0 until assigned, read through its only getter.
 */
package mobi.ixderia.littlegamecenter.modle;

public class TimeIndexModel {
    private int time;

    public int getTime() {
        return time;
    }
}
