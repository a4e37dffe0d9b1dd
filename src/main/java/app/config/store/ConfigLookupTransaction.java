/*
 * Encrypts an AppConfiguration held in a shared Kotlin ObjectRef and saves it as one
 * EncryptedAppConfiguration row inside a Realm transaction, then passes the plain configuration to
 * an optional callback. The holder is read when execute runs, so by then its element must be a
 * non-null AppConfiguration. Otherwise the cast or the toJson2 call fails before anything is
 * written.
 */
package app.config.store;

import app.crypto.model.EncryptedModel;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.model.pojo.appConfiguration.EncryptedAppConfiguration;

import io.realm.Realm;

import kotlin.jvm.internal.Ref;

final class ConfigLookupTransaction implements Realm.Transaction {
    final AppConfigurationStore store;
    final Ref.ObjectRef configHolder;
    final CrudRepository.Callback callback;

    ConfigLookupTransaction(AppConfigurationStore owner, Ref.ObjectRef localReference,
                            CrudRepository.Callback callback) {
        this.store = owner;
        this.configHolder = localReference;
        this.callback = callback;
    }

    @Override
    public final void execute(Realm f2) {
        EncryptedModel encryptedModel = AppConfigurationStore.getWeb3j(this.store)
                .encrypt(((AppConfiguration) configHolder.element).toJson2());
        EncryptedAppConfiguration appConfigurationEntityStored = new EncryptedAppConfiguration();
        appConfigurationEntityStored.setEncryptedData(encryptedModel.toBase64());
        // The row is written through the Realm the store returns, not through the f2 argument.
        AppConfigurationStore.getRealm(this.store).copyToRealmOrUpdate(appConfigurationEntityStored);
        CrudRepository.Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess((AppConfiguration) this.configHolder.element);
        }
    }
}
