package app.storage;

import io.realm.N;
import io.realm.S;
import io.realm.V;
import io.realm.n;

import kotlin.e.b.l;

import org.jetbrains.annotations.NotNull;

public final class AccountRealmMigration implements N {
    @Override
    public void a(@NotNull io.realm.l realm, long oldVersion, long newVersion) {
        l.c(realm, "realm");
        V schema = realm.s();
        Logger.INSTANCE.log("migrate: " + oldVersion + " - " + newVersion);
        // Versions 1 to 3 need no schema changes
        if (oldVersion == 1L) {
            oldVersion++;
        }
        if (oldVersion == 2L) {
            oldVersion++;
        }
        if (oldVersion == 3L) {
            oldVersion++;
        }
        if (oldVersion == 4L) {
            schema.a("AccountToken")
                    .a("id", String.class, n.PRIMARY_KEY, n.REQUIRED)
                    .a("accountAddress", String.class, n.REQUIRED)
                    .a("tokenName", String.class, n.REQUIRED)
                    .a("tokenAddress", String.class, n.REQUIRED)
                    .a("accountLastBalance", String.class, n.REQUIRED);
            oldVersion++;
        }
        if (oldVersion == 5L) {
            // If AccountToken is missing, the field is skipped but the version still advances.
            S accountToken = schema.b("AccountToken");
            if (accountToken != null) {
                accountToken.a("chainId", int.class, n.REQUIRED);
            }
            oldVersion++;
        }
        if (oldVersion == 6L) {
            S accountToken = schema.b("AccountToken");
            if (accountToken != null) {
                accountToken.a("metadata", String.class, n.REQUIRED);
            }
            oldVersion++;
        }
        if (oldVersion == 7L) {
            S accountToken = schema.b("AccountToken");
            if (accountToken != null) {
                accountToken.a("selected", Boolean.TYPE, n.REQUIRED);
            }
            oldVersion++;
        }
        if (oldVersion == 8L) {
            schema.a("AccountToken2")
                    .a("id", String.class, n.PRIMARY_KEY, n.REQUIRED)
                    .a("accountAddress", String.class, n.REQUIRED)
                    .a("data", String.class, n.REQUIRED);
            oldVersion++;
        }
        if (oldVersion == 9L) {
            // This last step does not raise oldVersion. Adding a step after it needs an increment
            // here first.
            schema.a("TomoPrivacyWallet")
                    .a("id", String.class, n.PRIMARY_KEY, n.REQUIRED)
                    .a("lastScannedIndex", int.class, n.REQUIRED)
                    .a("utxosData", String.class, n.REQUIRED)
                    .a("createAt", Long.TYPE, n.REQUIRED)
                    .a("lastScannedAt", Long.TYPE, n.REQUIRED)
                    .a("metadata", String.class, n.REQUIRED)
                    .a("latestBalance", String.class, n.REQUIRED);
        }
    }
}
