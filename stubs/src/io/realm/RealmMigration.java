// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

/**
 * Called when a store is opened with a configuration whose schemaVersion is higher than the stored
 * one. The store's version is raised to the new one after this returns.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
