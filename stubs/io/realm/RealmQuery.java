/*
 * Stand-in for Realm's RealmQuery (io.realm): filters the stored objects of one class by the
 * value of a field.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private List<E> results;

    RealmQuery(List<E> results) {
        this.results = results;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        List<E> matches = new ArrayList<>();
        for (E object : results) {
            Object fieldValue = fieldValue(object, fieldName);
            if (fieldValue instanceof Number && value != null
                    ? ((Number) fieldValue).longValue() == value : Objects.equals(fieldValue, value)) {
                matches.add(object);
            }
        }
        results = matches;
        return this;
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }

    static Object fieldValue(Object object, String fieldName) {
        try {
            // Only public fields are found here, while Realm queries any stored field by name,
            // private ones included.
            Field field = object.getClass().getField(fieldName);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }
}
