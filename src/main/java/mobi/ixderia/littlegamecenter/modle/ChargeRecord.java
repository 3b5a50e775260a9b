/*
 * Wraps the top-up history as a list of ChargeRecordList entries, returned by reference.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Top-up records
 */
public class ChargeRecord {
    private List<ChargeRecordList> list;

    public List<ChargeRecordList> getList() {
        return list;
    }
}
