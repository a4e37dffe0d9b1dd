/*
 * A Realm transaction that deletes every EncryptedWallet record, then reports true to the callback
 * if one is set.
 */
package app.wallet.secret;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.wallet.EncryptedWallet;

import io.realm.Realm;

final class ClearWalletsTransaction implements Realm.Transaction {
   final CrudRepository.Callback callback;

   ClearWalletsTransaction(CrudRepository.Callback callback) {
      this.callback = callback;
   }

   @Override
   public final void execute(Realm realm) {
      realm.delete(EncryptedWallet.class);
      if(this.callback != null) {
         // This runs inside execute, so the callback hears of success before Realm commits the
         // deletion.
         this.callback.onSuccess(Boolean.valueOf(true));
      }

   }
}
