// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

/** Which store to open (by name) and how: schema version, encryption key, migration. */
public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm";

    final String name;
    final long schemaVersion;
    final byte[] encryptionKey;
    final RealmMigration migration;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.encryptionKey = builder.encryptionKey;
        this.migration = builder.migration;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private String name = DEFAULT_NAME;
        private long schemaVersion;
        private byte[] encryptionKey;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;

        /** Needs Realm.init(Context) to have run. */
        public Builder() {
            Realm.checkInitialized();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("a store name is required");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("schema version must be 0 or more: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** Kotlin callers pass an Int here (Kotlin does not widen Int to Long for them). */
        public Builder schemaVersion(int schemaVersion) {
            return schemaVersion((long) schemaVersion);
        }

        /** The key must be 64 bytes; a store created with a key opens only with the same key. */
        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("the encryption key must be 64 bytes long");
            }
            this.encryptionKey = key.clone();
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("migration must not be null");
            }
            this.migration = migration;
            return this;
        }

        /** Without a migration, a higher schema version then empties the store instead of failing. */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
