/*
 * Realm migration that upgrades the schema one version at a time, starting from the stored
 * oldVersion. The checks are plain ifs, not else-ifs, and each step increments oldVersion, so one
 * call runs every later step in order. For example, oldVersion 5 adds chainId, then metadata and
 * selected to AccountToken, then creates AccountToken2 and TomoPrivacyWallet. Versions 1 to 3 only
 * advance the counter. A version below 1 or above 9 matches no step and changes nothing.
 * newVersion is only logged and never limits which steps run.
 */
package app.storage;

import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AccountRealmMigration implements RealmMigration {
    @Override
    public void migrate(@NotNull io.realm.DynamicRealm realm, long oldVersion, long newVersion) {
        Intrinsics.checkNotNullParameter(realm, "realm");
        RealmSchema schema = realm.getSchema();
        // Logs the version range before any schema change.
        Logger.INSTANCE.log("migrate: " + oldVersion + " - " + newVersion);
        // Versions 1 to 3 need no schema changes
        if (oldVersion == 1L) {
            // Each step advances oldVersion so the next if can match in the same call.
            oldVersion++;
        }
        if (oldVersion == 2L) {
            oldVersion++;
        }
        if (oldVersion == 3L) {
            oldVersion++;
        }
        if (oldVersion == 4L) {
            // Creates the AccountToken class with a required string primary key "id" and four
            // required string fields.
            schema.create("AccountToken")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("accountAddress", String.class, FieldAttribute.REQUIRED)
                    .addField("tokenName", String.class, FieldAttribute.REQUIRED)
                    .addField("tokenAddress", String.class, FieldAttribute.REQUIRED)
                    .addField("accountLastBalance", String.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (oldVersion == 5L) {
            // Looks up the class made in step 4; a store already past version 4 must already hold
            // it.
            RealmObjectSchema accountToken = schema.get("AccountToken");
            // If AccountToken is missing, the field is not added but the version still advances,
            // so the later steps still run.
            if (accountToken != null) {
                accountToken.addField("chainId", int.class, FieldAttribute.REQUIRED);
            }
            oldVersion++;
        }
        if (oldVersion == 6L) {
            RealmObjectSchema accountToken = schema.get("AccountToken");
            if (accountToken != null) {
                accountToken.addField("metadata", String.class, FieldAttribute.REQUIRED);
            }
            oldVersion++;
        }
        if (oldVersion == 7L) {
            RealmObjectSchema accountToken = schema.get("AccountToken");
            if (accountToken != null) {
                accountToken.addField("selected", Boolean.TYPE, FieldAttribute.REQUIRED);
            }
            oldVersion++;
        }
        if (oldVersion == 8L) {
            // Creates a separate AccountToken2 class that keeps its payload in a single string
            // field named "data".
            schema.create("AccountToken2")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("accountAddress", String.class, FieldAttribute.REQUIRED)
                    .addField("data", String.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (oldVersion == 9L) {
            // Last step: it creates the TomoPrivacyWallet class and does not increment oldVersion,
            // because no later step exists.
            schema.create("TomoPrivacyWallet")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("lastScannedIndex", int.class, FieldAttribute.REQUIRED)
                    .addField("utxosData", String.class, FieldAttribute.REQUIRED)
                    .addField("createAt", Long.TYPE, FieldAttribute.REQUIRED)
                    .addField("lastScannedAt", Long.TYPE, FieldAttribute.REQUIRED)
                    .addField("metadata", String.class, FieldAttribute.REQUIRED)
                    .addField("latestBalance", String.class, FieldAttribute.REQUIRED);
        }
    }
}
