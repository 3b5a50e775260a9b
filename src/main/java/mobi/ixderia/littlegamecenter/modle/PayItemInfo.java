/*
 * Pairs a coin count with a float price for one top-up option; the constructor sets both, and
 * setters can change either value afterwards.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A top-up option
 */
public class PayItemInfo {
    private int coin;
    private float price;

    public PayItemInfo(int coin, float price) {
        this.coin = coin;
        this.price = price;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
