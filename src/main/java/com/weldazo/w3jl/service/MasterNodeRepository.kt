package com.weldazo.w3jl.service

import app.token.ResultCallback
import java.math.BigInteger

/**
 * Sends the stake transactions of the validator (masternode) contract straight to the node. Each
 * call signs with privateKey and reports the transaction hash, or the failure, to the callback.
 */
interface MasterNodeRepository {

    fun vote(privateKey: String, candidate: String, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, callback: ResultCallback)

    fun unvote(privateKey: String, candidate: String, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, callback: ResultCallback)

    fun withdraw(privateKey: String, blockNumber: BigInteger, index: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, callback: ResultCallback)
}
