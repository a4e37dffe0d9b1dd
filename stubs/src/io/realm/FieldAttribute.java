// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

/** Attributes of a field added through RealmObjectSchema.addField. */
public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
