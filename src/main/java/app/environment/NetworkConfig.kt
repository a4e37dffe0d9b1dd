/*
 * Maps the app mode and the network id stored in AppSettings to the wallet API host, the block
 * explorer base and the chain provider, and lets callers change that network id. Every method
 * reaches AppSettings through MainApplication.currentActivity, so a current activity is needed and
 * all of them share that one stored id. A write from switchChain or saveNetworkId is seen by the
 * next getExplorerUrl or getProvider call, and by ExplorerLinks, with no further notice.
 */
package app.environment

import app.storage.AppConstants
import app.storage.AppSettings
import com.weldazo.w3jl.entity.IProvider
import com.weldazo.w3jl.entity.NetworkProvider
import com.alrobex.wallet.base.MainApplication

class NetworkConfig {
    companion object {

        /**
         * Network ids compared against AppSettings.networkId; switchChain and saveNetworkId store
         * them, and getProviderByNetworkId passes them on as a byte.
         */
        val testnetId = 5
        val mainnetId = 6
        val devnetId = 4
        val ropstenId = 7
        val ethereumMainId = 8

        fun getWalletApiUrl(): String {
            // The API host depends only on the app mode, not on the selected network, unless the
            // system property wallet.local.host points it at a local server.
            System.getProperty("wallet.local.host")?.let { return "http://$it:8546/" }
            // The when is an expression returned directly, so it must cover every Environment
            // value; a new value would need its own branch here.
            return when (AppSettings.getInstance(MainApplication.currentActivity).appMode) {
                AppConstants.Environment.DEVELOP -> "https://apiwallet.testnet.example/"
                AppConstants.Environment.PRODUCT -> "https://wallet.mainnet.example/"
            }
        }

        fun getExplorerUrl(): String {
            // The id is checked in order against the five known ids, and any other id falls
            // through to the empty base.
            val networkId = AppSettings.getInstance(MainApplication.currentActivity).networkId
            if (networkId == testnetId) {
                return "https://scan.testnet.example/"
            }
            if (networkId == mainnetId) {
                return "https://scan.mainnet.example/"
            }
            if (networkId == devnetId) {
                return "https://scan.devnet.example/"
            }
            if (networkId == ethereumMainId) {
                return "https://etherscan.io/"
            }
            if (networkId == ropstenId) {
                return "https://ropsten.etherscan.io/"
            }
            return ""
        }

        fun getProviderByNetworkId(networkId: Int?): IProvider {
            // A null id stays null. toByte keeps only the low eight bits, so the ids defined here
            // (4 to 8) pass unchanged.
            return NetworkProvider.getByNetworkId(networkId?.toByte())
        }

        /**
         * Matching ignores case, so "ethereum" and "ETHEREUM" both count. The mode picks the
         * target: "alrobex" stores testnetId in DEVELOP and mainnetId in PRODUCT. A name that
         * matches neither chain leaves the stored id as it was.
         */
        fun switchChain(chain: String) {
            val settings = AppSettings.getInstance(MainApplication.currentActivity)
            when (settings.appMode) {
                AppConstants.Environment.PRODUCT -> {
                    when {
                        chain.toLowerCase().equals("Ethereum".toLowerCase()) -> {
                            settings.networkId = ethereumMainId
                        }

                        chain.toLowerCase().equals("AlroBex".toLowerCase()) -> {
                            settings.networkId = mainnetId
                        }
                    }
                }
                AppConstants.Environment.DEVELOP -> {
                    when {
                        chain.toLowerCase().equals("Ethereum".toLowerCase()) -> {
                            settings.networkId = ropstenId
                        }

                        chain.toLowerCase().equals("AlroBex".toLowerCase()) -> {
                            settings.networkId = testnetId
                        }
                    }
                }
            }

        }

        /**
         * The id is written without checking it against the known ids, so an unknown value later
         * gives an empty explorer base and the fallback provider.
         */
        fun saveNetworkId(networkId: Int) {
            AppSettings.getInstance(MainApplication.currentActivity).networkId = networkId
        }

        /**
         * The mode picks the provider family first and the id picks within it. An id outside the
         * four checked ones, such as devnetId, falls through to TOMO_MAIN_NET in either mode.
         */
        fun getProvider(): IProvider {
            val settings = AppSettings.getInstance(MainApplication.currentActivity)
            if (settings.appMode == AppConstants.Environment.PRODUCT) {
                val networkId = settings.networkId
                if(networkId == testnetId) return NetworkProvider.TOMO_MAIN_NET
                if(networkId == mainnetId) return NetworkProvider.TOMO_MAIN_NET
                if(networkId == ethereumMainId) return NetworkProvider.ETHEREUM_MAIN_NET
                if(networkId == ropstenId) return NetworkProvider.ETHEREUM_MAIN_NET
            } else {
                val networkId = settings.networkId
                if(networkId == testnetId) return NetworkProvider.TOMO_TEST_NET
                if(networkId == mainnetId) return NetworkProvider.TOMO_TEST_NET
                if(networkId == ethereumMainId) return NetworkProvider.ETH_ROPSTEN
                if(networkId == ropstenId) return NetworkProvider.ETH_ROPSTEN
            }
            return NetworkProvider.TOMO_MAIN_NET
        }
    }
}
