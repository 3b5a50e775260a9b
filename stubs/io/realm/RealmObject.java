// Stand-in for the Realm Java object store (not usable here): the base of the app's Realm models.
// The store reference is transient and declared here, so Gson (which skips RealmObject's fields)
// and Java serialization leave it out.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;
    transient boolean deleted;

    /**
     * False once the row was deleted from its store; an object never stored is valid.
     */
    public boolean isValid() {
        return !deleted;
    }

    /**
     * Removes this managed row from its store, inside a transaction; the object itself keeps its
     * values but is no longer managed.
     */
    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Only a managed object can be deleted from Realm");
        }
        Realm.Store from = store;
        from.checkInTransaction();
        synchronized (from) {
            from.table(getClass()).remove(this);
        }
        store = null;
        deleted = true;
    }
}
