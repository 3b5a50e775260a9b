// Stand-in for the Realm Java object store (not usable here): the marker of a class that Realm
// stores.
package io.realm;

public interface RealmModel {
}
