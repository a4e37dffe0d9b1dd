// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rows of one store (one configuration name), kept for the life of the process so that a store
 * reopened by name sees the same rows. Rows are the model objects themselves; their fields (those
 * declared below RealmObject, static ones excepted) are read and written by reflection.
 */
final class StandInStore {
    private static final Map<String, StandInStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    final String name;
    final byte[] encryptionKey;
    long version;
    final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
    /** Number of Realm instances on this store that are inside a write transaction. */
    int writers;

    private StandInStore(RealmConfiguration config) {
        this.name = config.name;
        this.encryptionKey = config.encryptionKey;
        this.version = config.schemaVersion;
    }

    /**
     * Opens (or creates, at the configuration's schemaVersion) the store of that name. A higher
     * schemaVersion than the stored one runs the configuration's migration, or empties the store
     * if deleteRealmIfMigrationNeeded was set; a lower one is refused.
     */
    static StandInStore open(RealmConfiguration config) {
        synchronized (STORES) {
            StandInStore store = STORES.get(config.name);
            if (store == null) {
                store = new StandInStore(config);
                STORES.put(config.name, store);
                return store;
            }
            if (!Arrays.equals(store.encryptionKey, config.encryptionKey)) {
                throw new IllegalArgumentException("wrong encryption key for " + config.name);
            }
            if (config.schemaVersion < store.version) {
                throw new IllegalArgumentException(config.name + " is at schema version " + store.version
                        + ", higher than the configuration's " + config.schemaVersion);
            }
            if (config.schemaVersion > store.version) {
                if (config.migration != null) {
                    config.migration.migrate(new DynamicRealm(store), store.version, config.schemaVersion);
                } else if (config.deleteRealmIfMigrationNeeded) {
                    synchronized (store) {
                        for (List<RealmObject> rows : store.tables.values()) {
                            for (RealmObject row : rows) {
                                row.store = null;
                            }
                        }
                        store.tables.clear();
                        store.schema.clear();
                    }
                } else {
                    throw new IllegalStateException("migration needed: " + config.name + " is at schema version "
                            + store.version + ", the configuration asks for " + config.schemaVersion);
                }
                store.version = config.schemaVersion;
            }
            return store;
        }
    }

    // ---- reflection on model classes ----

    static Field[] fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> c = t; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            return list.toArray(new Field[0]);
        });
    }

    static Field field(Class<?> type, String fieldName) {
        for (Field f : fields(type)) {
            if (f.getName().equals(fieldName)) {
                return f;
            }
        }
        throw new IllegalArgumentException("no field '" + fieldName + "' in " + type.getSimpleName());
    }

    static Field primaryKey(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) {
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new, unstored instance of the object's class with the same field values. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E source) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(source, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(source.getClass().getName() + " needs a no-argument constructor", e);
        }
    }

    // ---- rows ----

    synchronized List<RealmObject> table(Class<?> type) {
        List<RealmObject> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(type, rows);
            if (!schema.containsKey(type.getSimpleName())) {
                RealmObjectSchema objectSchema = new RealmObjectSchema(type.getSimpleName());
                Field key = primaryKey(type);
                for (Field f : fields(type)) {
                    objectSchema.addField(f.getName(), f.getType(),
                            f == key ? new FieldAttribute[] {FieldAttribute.PRIMARY_KEY} : new FieldAttribute[0]);
                }
                schema.put(type.getSimpleName(), objectSchema);
            }
        }
        return rows;
    }

    synchronized List<RealmObject> rows(Class<?> type) {
        return new ArrayList<>(table(type));
    }

    /**
     * Stores a copy of the object, or, if its class has a @PrimaryKey field and a stored row holds
     * the same key, writes the object's values into that row (update) or refuses (no update).
     * Returns the stored row.
     */
    synchronized RealmObject put(RealmObject object, boolean update) {
        Class<?> type = object.getClass();
        List<RealmObject> rows = table(type);
        Field key = primaryKey(type);
        if (key != null) {
            Object value = read(key, object);
            for (RealmObject row : rows) {
                if (Objects.equals(read(key, row), value)) {
                    if (!update) {
                        throw new IllegalArgumentException(type.getSimpleName() + " with primary key '"
                                + value + "' already exists");
                    }
                    copyFields(object, row);
                    return row;
                }
            }
        }
        RealmObject stored = copy(object);
        stored.store = this;
        rows.add(stored);
        return stored;
    }

    synchronized void remove(RealmObject row) {
        List<RealmObject> rows = tables.get(row.getClass());
        if (rows != null) {
            rows.removeIf(r -> r == row);
        }
        row.store = null;
    }

    synchronized void clear(Class<?> type) {
        List<RealmObject> rows = table(type);
        for (RealmObject row : rows) {
            row.store = null;
        }
        rows.clear();
    }

    // ---- transaction undo ----

    static final class Snapshot {
        final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        final Map<RealmObject, Object[]> values = new IdentityHashMap<>();
    }

    synchronized Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            snapshot.tables.put(e.getKey(), new ArrayList<>(e.getValue()));
            Field[] fs = fields(e.getKey());
            for (RealmObject row : e.getValue()) {
                Object[] values = new Object[fs.length];
                for (int i = 0; i < fs.length; i++) {
                    values[i] = read(fs[i], row);
                }
                snapshot.values.put(row, values);
            }
        }
        return snapshot;
    }

    synchronized void restore(Snapshot snapshot) {
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                if (!snapshot.values.containsKey(row)) {
                    row.store = null;
                }
            }
        }
        tables.clear();
        for (Map.Entry<Class<?>, List<RealmObject>> e : snapshot.tables.entrySet()) {
            tables.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        try {
            for (Map.Entry<RealmObject, Object[]> e : snapshot.values.entrySet()) {
                Field[] fs = fields(e.getKey().getClass());
                for (int i = 0; i < fs.length; i++) {
                    fs[i].set(e.getKey(), e.getValue()[i]);
                }
                e.getKey().store = this;
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
