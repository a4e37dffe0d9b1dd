/*
 * A Realm transaction that finds the EncryptedWallet with the given id and decodes its stored data
 * into an EncryptedModel. It decrypts that with the owner's encryptor and parses the plain text as
 * a JSON list of strings. The callback, if set, gets the second element as a new StringBuilder. A
 * missing wallet or a list shorter than two gets onError2 with a NullPointerException.
 */
package app.wallet.secret;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.wallet.EncryptedWallet;

import app.crypto.model.EncryptedModel;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import kotlin.text.StringsKt;

final class DecryptWalletTransaction  implements  Realm.Transaction{

   final WalletSecretInteractor owner;
   final String walletId;
   final CrudRepository.Callback callback;
   DecryptWalletTransaction(WalletSecretInteractor owner, String walletId, CrudRepository.Callback callback){
      super();
      this.owner = owner;
      this.walletId = walletId;
      this.callback = callback;
   }

   @Override
   public final void execute(Realm realm) {
      // findFirst gives the first match on the id, or null when none exists.
      RealmQuery query = realm.where(EncryptedWallet.class);
      query.equalTo("id", this.walletId);
      EncryptedWallet encryptedWallet = (EncryptedWallet)query.findFirst();
      if(encryptedWallet == null) {
         if(callback != null) {
            callback.onError2(new NullPointerException());
         }
      } else {
         StringBuilder rawSeedBuilder;
         EncryptedModel model = EncryptedModel.Companion.decode(encryptedWallet.getEncryptedData());
         rawSeedBuilder = WalletSecretInteractor.getEncryptorOf(owner).decrypt(model);
         // StringListTokenAlt supplies the List<String> type, which Gson needs because generic
         // types are erased at runtime.
         List values = (List)WalletSecretInteractor.getGson(owner).fromJson(rawSeedBuilder.toString(), (new StringListTokenAlt()).getType());
         // Empties the decrypted builder as soon as parsing is done.
         StringsKt.clear(rawSeedBuilder);
         // Example: ["a","b"] gives "b", while ["a"] goes to onError2. Only index 1 is returned.
         if(values.size() > 1) {
            if(callback != null) { callback.onSuccess((new StringBuilder((String)values.get(1))));}
         } else if(callback != null) {
            callback.onError2(new NullPointerException());
         }

         // The callback already holds its own StringBuilder, so clearing the parsed list does not
         // touch the result.
         values.clear();
      }

   }
}
