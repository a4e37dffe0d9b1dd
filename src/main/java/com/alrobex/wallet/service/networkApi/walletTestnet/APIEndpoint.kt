/*
 * Declares a Retrofit POST to wallets/reward/{address} that puts the address in the path and
 * returns an Rx Single.
 */
package com.alrobex.wallet.service.networkApi.walletTestnet

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Path

interface APIEndpoint {

    @POST("wallets/reward/{address}")
    fun requestTomo(
        @Path("address") address: String
    ): Single<Any>
}
