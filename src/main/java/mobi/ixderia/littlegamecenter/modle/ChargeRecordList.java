/*
 * Holds one top-up record: coin, amount and creation time, all as strings read through getters.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * One top-up record
 */
public class ChargeRecordList {
    private String coin;
    private String amount;
    private String create_time;

    public String getCoin() {
        return coin;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }
}
