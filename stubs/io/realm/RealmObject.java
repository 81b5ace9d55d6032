/*
 * Stand-in for Realm's RealmObject (io.realm): the base of stored classes; an object stored by
 * Realm.copyToRealmOrUpdate can be deleted again from inside a transaction.
 */
package io.realm;

public abstract class RealmObject {

    Realm realm;

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        realm.delete(this);
    }
}
