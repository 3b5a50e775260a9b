/*
 * Wraps the list of honour award bags; list is null until filled and has no setter.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class HonorAwardListData {
    private List<HonorAwardList> list;

    public List<HonorAwardList> getList() {
        return list;
    }
}
