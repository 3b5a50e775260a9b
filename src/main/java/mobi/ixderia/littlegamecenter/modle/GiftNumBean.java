/*
 * A count choice for gifts: the number num and its label name, both read-only.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A gift count option
 */
public class GiftNumBean {
    private int num;
    private String name;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
