package com.alrobex.wallet.service.networkApi.walletTestnet

import c.c.x
import retrofit2.http.POST
import retrofit2.http.Path

interface APIEndpoint {

    /**
     * Sends a POST to the reward path with the address filled in and no request body.
     */
    @POST("wallets/reward/{address}")
    fun requestTomo(
        @Path("address") address: String
    ): x<Any>
}
