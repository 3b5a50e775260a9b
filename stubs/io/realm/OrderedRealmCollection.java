// Stand-in for the Realm Java object store (not usable here): an ordered list of Realm rows.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
