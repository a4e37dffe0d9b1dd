/*
 * Extends the configuration repository with a reset-to-defaults call and a gas-price update, each
 * taking an optional callback that defaults to null.
 */
package app.config.store

import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration

interface ConfigurationUpdater : CrudRepository<AppConfiguration> {
    fun updateDefaultAppConfiguration(callback: CrudRepository.Callback<AppConfiguration>? = null)
    fun updateDefaultGasPrice(
        gasPrice: String,
        callback: CrudRepository.Callback<AppConfiguration>? = null
    )
}
