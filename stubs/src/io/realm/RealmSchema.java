// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

/** The classes known to a store, by class name (the model class's simple name). */
public class RealmSchema {
    private final StandInStore store;

    RealmSchema(StandInStore store) {
        this.store = store;
    }

    /** Adds a class; fails if the store already knows a class of that name. */
    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("class name must not be empty");
        }
        synchronized (store) {
            if (store.schema.containsKey(className)) {
                throw new IllegalArgumentException("class already exists: " + className);
            }
            RealmObjectSchema objectSchema = new RealmObjectSchema(className);
            store.schema.put(className, objectSchema);
            return objectSchema;
        }
    }

    /** Returns the class of that name, or null if the store does not know it. */
    public RealmObjectSchema get(String className) {
        synchronized (store) {
            return store.schema.get(className);
        }
    }
}
