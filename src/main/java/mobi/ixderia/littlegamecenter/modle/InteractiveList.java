/*
 * Wraps one list of interaction notifications; it is null until filled and has no setter.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class InteractiveList {
    private List<InteractiveData> list;

    public List<InteractiveData> getList() {
        return list;
    }
}
