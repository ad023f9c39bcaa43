/*
 * Stand-in for Realm's Java API, which needs an Android-only native library and a build-time
 * bytecode transformer: an in-memory store, emptied when the application starts (Realm.init).
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {
    private static Realm defaultInstance;
    private final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
    private boolean inTransaction;

    /**
     * Each call starts a new empty store, unlike Realm, where init keeps the data stored on the
     * device.
     */
    public static void init(Context context) {
        defaultInstance = new Realm();
    }

    public static Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return defaultInstance;
    }

    /**
     * A second begin is accepted here, while Realm throws IllegalStateException when a write
     * transaction is already open.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((Collection<E>) table(clazz).values());
    }

    /**
     * Stores a copy of the object under its @PrimaryKey value, replacing a stored row with the same
     * key, and returns the stored copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        try {
            @SuppressWarnings("unchecked")
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            Object key = null;
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field.get(object);
                    }
                }
            }
            if (key == null) {
                throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key value");
            }
            table(object.getClass()).put(key, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).values().remove(object);
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private Map<Object, RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }
}
