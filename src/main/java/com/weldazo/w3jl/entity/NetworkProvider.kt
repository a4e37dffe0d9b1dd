/*
 * Enumerates four fixed networks, each implementing IProvider with constant gas, block time and
 * token settings, while the chain id byte and endpoint URL are read from NetworkConfig on every
 * access. The companion groups entries by chain name and resolves a stored numeric id or chain id
 * byte back to an entry. When nothing matches, it defaults to TOMO_MAIN_NET.
 */
package com.weldazo.w3jl.entity

import app.chain.util.NetworkConfig

enum  class NetworkProvider : IProvider{
    TOMO_TEST_NET {
        // This is a getter, not a stored value, so NetworkConfig is queried each time the property
        // is read.
        override val chainIdBytes: Byte get() = NetworkConfig.getTestnetId()
        override val networkProvider: String get() = NetworkConfig.getTestnetUrl()
        override fun blockTime(): Int = 2
        // Gas defaults are strings, so callers must parse them; the Tomo entries share one pair of
        // values and the Ethereum entries share another.
        override fun defaultGasLimit(): String = "50000"
        override fun defaultGasPrice(): String = "300000000"
        override val baseTokenName: String get() = "AlroBex"
        override val baseTokenUnit: String get() = "TOMO-TEST"
        override val chain: String get() = CHAIN_TOMO
        // The numeric ids 5 to 8 are what getById matches on, so they must stay distinct across
        // entries.
        override val id: Int get() = 5
        override val networkName: String get() = "AlroBex Testnet"
        override val rootAddress: String get() = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    },
    TOMO_MAIN_NET {
        override val chainIdBytes: Byte get() = NetworkConfig.getDevnetId()
        override val networkProvider: String get() = NetworkConfig.getMainnetUrl()
        override fun blockTime(): Int = 2
        override fun defaultGasLimit(): String = "50000"
        override fun defaultGasPrice(): String = "300000000"
        override val baseTokenName: String get() = "AlroBex"
        override val baseTokenUnit: String get() = "TOMO"
        override val chain: String get() = CHAIN_TOMO
        override val id: Int get() = 6
        override val networkName: String get() = "AlroBex Main Net"
        override val rootAddress: String get() = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    },
    ETH_ROPSTEN {
        override val chainIdBytes: Byte get() = NetworkConfig.getTxType()
        override val networkProvider: String get() = NetworkConfig.getRopstenUrl()
        override fun blockTime(): Int = 15
        override fun defaultGasLimit(): String = "21000"
        override fun defaultGasPrice(): String = "43000000000"
        override val baseTokenName: String get() = "Ethereum"
        override val baseTokenUnit: String get() = "ETH-ROP"
        override val chain: String get() = CHAIN_ETHEREUM
        override val id: Int get() = 7
        override val networkName: String get() = "ETH ROPSTEN"
        override val rootAddress: String get() = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    },
    ETHEREUM_MAIN_NET {
        override val chainIdBytes: Byte get() = NetworkConfig.getVersion()
        override val networkProvider: String get() = NetworkConfig.getWalletRpcUrl()
        override fun blockTime(): Int = 15
        override fun defaultGasLimit(): String = "21000"
        override fun defaultGasPrice(): String = "43000000000"
        override val baseTokenName: String get() = "Ethereum"
        override val baseTokenUnit: String get() = "ETH"
        override val chain: String get() = CHAIN_ETHEREUM
        override val id: Int get() = 8
        override val networkName: String get() = "ETHEREUM"
        override val rootAddress: String get() = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    };

    companion object {
        /**
         * chain returns these, so all providers on one chain share a value; group networks by
         * this, not by network name.
         */
        const val CHAIN_TOMO = "AlroBex"
        const val CHAIN_ETHEREUM = "Ethereum"

        // Falls back to the AlroBex main net when no provider matches
        fun getById(id: Int?): IProvider {
            // The id is a nullable Int, so a null id matches no entry and yields TOMO_MAIN_NET.
            val providers = listOf<IProvider>(TOMO_TEST_NET, TOMO_MAIN_NET, ETH_ROPSTEN, ETHEREUM_MAIN_NET)
            return providers.firstOrNull { it.id == id } ?: TOMO_MAIN_NET
        }

        fun getByNetworkId(netWorkId: Byte?): IProvider {
            val providers = listOf<IProvider>(TOMO_TEST_NET, TOMO_MAIN_NET, ETH_ROPSTEN, ETHEREUM_MAIN_NET)
            // Each chainIdBytes read calls NetworkConfig. If two entries return the same byte, the
            // one earlier in this list wins, and a null byte or no match gives TOMO_MAIN_NET.
            return providers.firstOrNull { it.chainIdBytes == netWorkId } ?: TOMO_MAIN_NET
        }
    }
}
