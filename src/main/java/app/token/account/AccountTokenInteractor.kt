/*
 * Stores one Realm row per wallet address and chain, keyed by an id of the form
 * "<address>-<chainId>", whose data field holds a JSON list of tokens. Writes run as
 * BaseTransaction subclasses whose block receives the transaction's Realm. Each block deletes any
 * row with the same id and accountAddress, copies the new item in, and calls the callback while
 * the transaction is still open. All reads and writes go through the single default Realm instance
 * opened when the interactor is built.
 */
package app.token.account

import app.candidate.model.TokenItem
import app.environment.NetworkConfig
import app.storage.Logger
import app.wallet.secret.AccountQuery
import com.google.gson.Gson
import com.alrobex.wallet.base.repository.CrudRepository.Callback
import com.alrobex.wallet.model.pojo.token.AccountToken
import com.alrobex.wallet.model.pojo.token.AccountToken2
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import io.realm.Case
import io.realm.Realm

class AccountTokenInteractor :
    AccountTokenRepository {
    private val realm: Realm

    init {
        realm = Realm.getDefaultInstance()
    }

    private class AccountTokenSaveTransaction internal constructor(item: AccountToken2, callback: Callback<AccountToken2>?) : BaseTransaction<AccountToken2>() {

        init {
            // Deleting the old row first ensures that the row copied in is the only one left with
            // this id and address.
            block = {
                val state = it.where(AccountToken2::class.java)
                state.equalTo("id", item.id)
                state.equalTo("accountAddress", item.accountAddress)
                val savedToken = state.findFirst()
                savedToken?.deleteFromRealm()
                val newToken = it.copyToRealmOrUpdate(item)
                if (newToken == null) {
                    callback?.onError2(Exception("fail to update AccountToken"))
                } else callback?.onSuccess(newToken)
            }
        }
    }

    private inner class AccountTokenUpdateTransaction(item: AccountToken2, callback: Callback<AccountToken2>?) : BaseTransaction<AccountToken2>() {

        init {
            // Parsing the data and casting each entry to TokenItem only feed the log line. Data
            // that is not a token list throws here, before anything is deleted, and the exception
            // reaches the catch in update.
            block = {
                val token = Gson().fromJson(item.data, AccountTokenListType().type) as List<*>
                Logger.log("AccountTokenInteract > update > 54: ${token.joinToString (" - "){"${(it as TokenItem).type} - ${it.id}"}}\n\n")

                val old = it.where(AccountToken2::class.java).equalTo("id", item.id).equalTo("accountAddress", item.accountAddress).findFirst()
                old?.deleteFromRealm()
                val realmResult = it.copyToRealmOrUpdate(item)
                if(realmResult == null) callback?.onError2(Exception("fail to create AccountToken"))
                else callback?.onSuccess(realmResult)
            }

        }
    }

    override fun create(item: AccountToken2, callback: Callback<AccountToken2>?) {
        try {
            // The same parse and cast run before the transaction starts, so malformed data goes to
            // onError2 and nothing is written.
            val data = Gson().fromJson(item.data, AccountTokenListType().type) as List<*>
            Logger.log("AccountTokenInteract > create > 39: ${data.joinToString (" - "){"${(it as TokenItem).type} - ${it.id}"}}\n\n")
            realm.executeTransaction(AccountTokenSaveTransaction(item, callback))
        } catch (ex: Exception) {
            callback?.onError2(ex)
        }

    }

    override fun update(item: AccountToken2, walletType: Int, newValue: Any, callback: Callback<AccountToken2>?) {
        // Only walletType 5 writes; for any other value the call does nothing and the callback is
        // never invoked.
        if (walletType == 5) {
            try {
                realm.executeTransaction(AccountTokenUpdateTransaction(item, callback))
            } catch (ex: Exception) {
                callback?.onError2(ex)
            }

        }
    }

    val currentAccountToken: AccountToken2
        get() {
            val chainID = NetworkConfig.getProvider().id
            val accountAddress = AccountQuery().getWalletAddress()
            // For address "0xab" on chain id 1, the id is "0xab-1". The lookup below ignores case,
            // so a row saved with differently cased letters still matches.
            val id = java.lang.String.format("%s-%d", accountAddress, chainID)
            val selection = realm.where(AccountToken2::class.java)
            selection.equalTo("id", id, Case.INSENSITIVE)
            val data = selection.findFirst()
            Logger.log("AccountTokenInteract > getCurrentAccountToken > 112: $id")
            Logger.log("AccountTokenInteract > getCurrentAccountToken > 112: $data")
            // On the first call for an account, a row holding only the chain's native token is
            // stored, and that new AccountToken2 is returned. Later calls return a detached copy
            // of the stored row.
            return if (data == null) {
                // A provider whose chain is "AlroBex" seeds the list with the token from
                // createTomoToken; every other chain gets createEthToken.
                val native = if (NetworkConfig.getProvider().chain == "AlroBex") TokenWithBalance.createTomoToken() else TokenWithBalance.createEthToken()
                val account = AccountToken2()
                account.id = id
                account.accountAddress = accountAddress
                val data = arrayListOf(TokenItem(native))
                val json = Gson().toJson(data)
                account.data = json
                // executeTransaction runs synchronously, so the row is stored before this returns,
                // while the returned object itself stays unmanaged.
                create(account)
                account
            } else realm.copyFromRealm(data)

        }

    fun deleteAccount(address: String?, callback: Callback<Any>?) {
        try {
            // The transaction is begun by hand rather than through executeTransaction, and the
            // catch cancels it if an exception leaves it open. The query targets AccountToken
            // rows, not the AccountToken2 rows that create and update write.
            realm.beginTransaction()
            val selection = realm.where(AccountToken::class.java)
            selection.equalTo("accountAddress", address)
            val data = selection.findAll()
            if (data != null) {
                data.deleteAllFromRealm()
                realm.commitTransaction()
                callback?.onSuccess(address ?: "")
            } else {
                callback?.onError2(Exception("Cannot find Account with address " + address))
            }
        } catch (ex: Exception) {
            if (realm.isInTransaction) realm.cancelTransaction()
            Logger.logError("WalletInteract > delete: " + ex.localizedMessage)
            callback?.onError2(ex)
        }

    }

    override fun readSingle(address: String?, id:Long?): AccountToken2? {
        // The row of the address on chain id, read as "<address>-<chainId>" like currentAccountToken.
        val data = realm.where(AccountToken2::class.java)
            .equalTo("id", java.lang.String.format("%s-%d", address, id), Case.INSENSITIVE)
            .findFirst()
        // The copy stays readable after the stored row changes or the Realm is closed.
        return if (data == null) null else realm.copyFromRealm(data)
    }

    companion object
}
