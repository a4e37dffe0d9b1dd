/*
 * Realm transaction that upserts one AccountToken2 through copyToRealmOrUpdate, which overwrites
 * any stored row with the same primary key. It then passes the same token object, not a managed
 * copy, to an optional callback before the transaction commits.
 */
package app.token.account;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.token.AccountToken2;

import io.realm.Realm;

final class AccountTokenSaveTransaction implements Realm.Transaction {
    final AccountToken2 token;
    final CrudRepository.Callback callback;

    AccountTokenSaveTransaction(AccountToken2 token2, CrudRepository.Callback callback) {
        this.token = token2;
        this.callback = callback;
    }

    @Override
    public final void execute(Realm it) {
        it.copyToRealmOrUpdate(this.token);
        CrudRepository.Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(this.token);
        }
    }
}
