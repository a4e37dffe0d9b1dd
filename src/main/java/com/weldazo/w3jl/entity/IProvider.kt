package com.weldazo.w3jl.entity

/**
 * Per-network settings; gas limit and gas price come back as strings.
 */
interface IProvider {
    fun getChainIdBytes(): Byte
    fun getNetworkProvider(): String
    fun blockTime(): Int
    fun defaultGasLimit(): String
    fun defaultGasPrice(): String
    fun getBaseTokenName(): String
    fun getBaseTokenUnit(): String
    fun getChain(): String
    fun getId(): Int
    fun getNetworkName(): String
    fun getRootAddress(): String
}
