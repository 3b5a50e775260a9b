// Stand-in for the Realm Java object store (not usable here): a list field of a Realm model. A plain
// list, so Gson fills it like any other and Java serialization keeps it.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    RealmList(Collection<E> objects) {
        super(objects);
    }

    /**
     * The list is plain memory, so it stays valid.
     */
    public boolean isValid() {
        return true;
    }
}
