/*
 * Realm transaction that replaces stored AccountToken2 rows by id. It finds every row whose id
 * equals the token's, logs the matches and the token, deletes them, then upserts the token and
 * reports it to an optional callback.
 */
package app.token.account;

import app.storage.Logger;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.token.AccountToken2;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

final class AccountTokenUpdateTransaction implements Realm.Transaction {
    final AccountTokenInteractor store;
    final AccountToken2 token;
    final CrudRepository.Callback callback;

    AccountTokenUpdateTransaction(AccountTokenInteractor owner, AccountToken2 token2, CrudRepository.Callback callback) {
        this.store = owner;
        this.token = token2;
        this.callback = callback;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery criteria = realm.where(AccountToken2.class);
        criteria.equalTo("id", this.token.getId());
        RealmResults user = criteria.findAll();
        Logger.Logger.log("AccountTokenInteract > update > 69: " + user);
        Logger.Logger.log("AccountTokenInteract > update > 69: " + this.token);
        if (user != null) {
            // The delete must come before the upsert; in the other order it would also remove the
            // freshly written token. Every row sharing the id is removed, duplicates included.
            user.deleteAllFromRealm();
        }
        realm.copyToRealmOrUpdate(this.token);
        CrudRepository.Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(this.token);
        }
    }
}
