/*
 * Contract for getting one wallet's private key through a callback and for listing wallets with a
 * backup flag. Default arguments let callers leave out the address or the export switch.
 */
package app.wallet.secret

import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.model.pojo.wallet.TomoWallet

interface WalletSecretRepository {

    fun getPKey(address: String = "", callback: CrudRepository.Callback<StringBuilder>?)
    fun getAllWalletWithSecretInfo(isExportPKey: Boolean = false): List<Pair<TomoWallet, Boolean>>
}
