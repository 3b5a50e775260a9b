/*
 * Holds the top-up options as PayItemInfo entries together with the int rmb_coin_rate. Both are
 * read-only, and list stays null until filled.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Top-up options
 */
public class CoinListBean {
    private int rmb_coin_rate;
    private List<PayItemInfo> list;

    public int getRmb_coin_rate() {
        return rmb_coin_rate;
    }

    public List<PayItemInfo> getList() {
        return list;
    }
}
