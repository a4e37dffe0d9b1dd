package com.weldazo.w3jl.entity

import app.chain.util.NetworkConfig

/**
 * Each constant is one network; getId values must stay unique because lookups return the first
 * match.
 */
enum  class NetworkProvider : IProvider{
    TOMO_TEST_NET {
        override fun getChainIdBytes(): Byte = NetworkConfig.getTestnetId()
        override fun getNetworkProvider(): String = NetworkConfig.getTestnetUrl()
        override fun blockTime(): Int = 2
        override fun defaultGasLimit(): String = "50000"
        // With the default limit the largest fee is 50000 × 300000000 = 1.5 × 10^13.
        override fun defaultGasPrice(): String = "300000000"
        override fun getBaseTokenName(): String = "AlroBex"
        override fun getBaseTokenUnit(): String = "TOMO-TEST"
        override fun getChain(): String = CHAIN_TOMO
        override fun getId(): Int = 5
        override fun getNetworkName(): String = "AlroBex Testnet"
        override fun getRootAddress(): String = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    },
    TOMO_MAIN_NET {
        override fun getChainIdBytes(): Byte = NetworkConfig.getDevnetId()
        override fun getNetworkProvider(): String = NetworkConfig.getMainnetUrl()
        override fun blockTime(): Int = 2
        override fun defaultGasLimit(): String = "50000"
        override fun defaultGasPrice(): String = "300000000"
        override fun getBaseTokenName(): String = "AlroBex"
        override fun getBaseTokenUnit(): String = "TOMO"
        override fun getChain(): String = CHAIN_TOMO
        override fun getId(): Int = 6
        override fun getNetworkName(): String = "AlroBex Main Net"
        override fun getRootAddress(): String = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    },
    ETH_ROPSTEN {
        override fun getChainIdBytes(): Byte = NetworkConfig.getTxType()
        override fun getNetworkProvider(): String = NetworkConfig.getRopstenUrl()
        override fun blockTime(): Int = 15
        // 21000 is the gas a plain value transfer costs on Ethereum; 21000 × 43000000000 = 9.03 ×
        // 10^14.
        override fun defaultGasLimit(): String = "21000"
        override fun defaultGasPrice(): String = "43000000000"
        override fun getBaseTokenName(): String = "Ethereum"
        override fun getBaseTokenUnit(): String = "ETH-ROP"
        override fun getChain(): String = CHAIN_ETHEREUM
        override fun getId(): Int = 7
        override fun getNetworkName(): String = "ETH ROPSTEN"
        override fun getRootAddress(): String = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    },
    ETHEREUM_MAIN_NET {
        override fun getChainIdBytes(): Byte = NetworkConfig.getVersion()
        override fun getNetworkProvider(): String = NetworkConfig.getWalletRpcUrl()
        override fun blockTime(): Int = 15
        override fun defaultGasLimit(): String = "21000"
        override fun defaultGasPrice(): String = "43000000000"
        override fun getBaseTokenName(): String = "Ethereum"
        override fun getBaseTokenUnit(): String = "ETH"
        override fun getChain(): String = CHAIN_ETHEREUM
        override fun getId(): Int = 8
        override fun getNetworkName(): String = "ETHEREUM"
        override fun getRootAddress(): String  = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    };

    companion object {
        /**
         * getChain() returns these, so all providers on one chain share a value; group networks by
         * this, not by network name.
         */
        const val CHAIN_TOMO = "AlroBex"
        const val CHAIN_ETHEREUM = "Ethereum"

        // Falls back to the AlroBex main net when no provider matches
        fun getById(id: Int?): IProvider {
            // List order decides the winner if two providers ever share an id.
            val providers = listOf<IProvider>(TOMO_TEST_NET, TOMO_MAIN_NET, ETH_ROPSTEN, ETHEREUM_MAIN_NET)
            // A null id never equals an Int, so null also falls back to TOMO_MAIN_NET.
            return providers.firstOrNull { it.getId() == id } ?: TOMO_MAIN_NET
        }

        fun getByNetworkId(netWorkId: Byte?): IProvider {
            val providers = listOf<IProvider>(TOMO_TEST_NET, TOMO_MAIN_NET, ETH_ROPSTEN, ETHEREUM_MAIN_NET)
            // Chain id bytes are read from NetworkConfig on every call; if two providers return
            // the same byte, the earlier one in the list wins, and null or no match gives
            // TOMO_MAIN_NET.
            return providers.firstOrNull { it.getChainIdBytes() == netWorkId } ?: TOMO_MAIN_NET
        }
    }
}
