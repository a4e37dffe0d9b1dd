/*
 * Retrofit endpoint fetching gas-price data relative to the base URL, returned untyped.
 */
package com.alrobex.wallet.service.networkApi.others.ethChain

import io.reactivex.Observable
import retrofit2.http.GET

interface APIEndPoint {

    @GET("gasPriceOracle")
    fun getEthGasPrice(): Observable<Any?>
}
