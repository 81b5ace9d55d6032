/*
 * Stand-in for the Realm database (io.realm), which has no JVM build: a small in-memory store that
 * keeps one object per "id" for each class, and that is written only inside a transaction.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static Realm defaultInstance;

    private final Map<Class<?>, Map<Object, RealmObject>> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        // The object passed in is itself stored and returned, keyed by its public "id" field, so
        // later changes to it show in the store even outside a transaction; Realm instead returns
        // a separate managed copy.
        table(object.getClass()).put(RealmQuery.fieldValue(object, "id"), object);
        object.realm = this;
        return object;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) new ArrayList<>(table(clazz).values()));
    }

    void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).remove(RealmQuery.fieldValue(object, "id"));
        object.realm = null;
    }

    private Map<Object, RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
