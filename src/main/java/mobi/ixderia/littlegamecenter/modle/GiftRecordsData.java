/*
 * Wraps the list of received-gift records; list is null until filled and has no setter.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Received-gift records
 */
public class GiftRecordsData {
    private List<GiftRecordsList> list;

    public List<GiftRecordsList> getList() {
        return list;
    }
}
