/*
 * Declares the settings a blockchain network exposes: its endpoint, chain id byte, gas defaults,
 * block time, base token and identifiers.
 */
package com.weldazo.w3jl.entity

interface IProvider {
    val chainIdBytes: Byte
    val networkProvider: String
    fun blockTime(): Int
    fun defaultGasLimit(): String
    fun defaultGasPrice(): String
    val baseTokenName: String
    val baseTokenUnit: String
    val chain: String
    val id: Int
    val networkName: String
    val rootAddress: String
}
