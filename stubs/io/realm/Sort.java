// Stand-in for the Realm Java object store (not usable here): the order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
