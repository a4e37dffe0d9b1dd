/*
 * Encrypts a configuration passed in directly, as the holder-based transaction does: toJson2
 * output is encrypted with the store's encryptor, Base64-encoded into a new
 * EncryptedAppConfiguration and upserted through the Realm handed to execute.
 */
package app.config.store;

import app.crypto.model.EncryptedModel;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.model.pojo.appConfiguration.EncryptedAppConfiguration;

import io.realm.Realm;

final class ConfigSaveTransaction implements Realm.Transaction {
    final AppConfigurationStore store;
    final AppConfiguration config;
    final CrudRepository.Callback callback;

    ConfigSaveTransaction(AppConfigurationStore owner, AppConfiguration config,
                          CrudRepository.Callback callback) {
        this.store = owner;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void execute(Realm it) {
        EncryptedModel encryptedModel = AppConfigurationStore.getWeb3j(this.store)
                .encrypt(this.config.toJson2());
        EncryptedAppConfiguration appConfigurationEntityStored = new EncryptedAppConfiguration();
        appConfigurationEntityStored.setEncryptedData(encryptedModel.toBase64());
        it.copyToRealmOrUpdate(appConfigurationEntityStored);
        CrudRepository.Callback callback = this.callback;
        if (callback != null) {
            // Called inside execute, so success is reported before Realm commits the transaction;
            // a null callback is simply skipped.
            callback.onSuccess(this.config);
        }
    }
}
