/*
 * Stand-in for Realm's RealmQuery (see Realm): filters rows by a field's value.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Collection<E> rows;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Collection<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // A second equalTo on the same field replaces the earlier condition in this stub, whereas
        // Realm keeps both and ANDs them.
        conditions.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (E row : rows) {
            if (matches(row)) {
                results.add(row);
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(E row) {
        try {
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                if (!Objects.equals(field(row.getClass(), condition.getKey()).get(row), condition.getValue())) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "'");
    }
}
