/*
 * Declares the wallet store contract on top of CrudRepository<TomoWallet>. Listing and
 * active-wallet reads default to includeSecret false. New wallets come in through importWallet or
 * watchWallet, with results delivered by callback.
 */
package app.wallet.secret

import com.weldazo.w3jl.entity.W3JLWallet
import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.model.pojo.wallet.TomoWallet

interface WalletProvider : CrudRepository<TomoWallet> {
    fun getAllWallet(includeSecret: Boolean = false): List<TomoWallet>
    fun isLocked(): Boolean
    fun getWalletAddress(): String
    fun getActiveWallet(includeSecret: Boolean = false): TomoWallet?
    fun importWallet(wallet: W3JLWallet, name: String, backedUp: Boolean, persist: Boolean, callback: CrudRepository.Callback<TomoWallet>?)
    fun watchWallet(address: String, name: String, callback: CrudRepository.Callback<TomoWallet>?)
}
