// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

/** The view of a store that a RealmMigration receives: gives access to its schema. */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(StandInStore store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
