// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

/**
 * Base class of the app's model classes. An instance returned by the store (copyToRealm*, queries)
 * is a stored row: changing its fields changes the stored data. Instances the app creates with
 * "new" are not stored until copied in.
 */
public abstract class RealmObject {
    /** The store holding this row, or null for an object that is not (or no longer) stored. */
    transient StandInStore store;

    /** Removes this row from its store; needs a write transaction. */
    public void deleteFromRealm() {
        StandInStore s = store;
        if (s == null) {
            throw new IllegalStateException("this object is not stored, or was already deleted");
        }
        synchronized (s) {
            if (s.writers == 0) {
                throw new IllegalStateException("deleteFromRealm needs a write transaction");
            }
            s.remove(this);
        }
    }
}
