/*
 * Declares Retrofit endpoints whose whole target URL is passed in each call through @Url, so one
 * interface can reach any host; every call returns an RxJava Observable.
 */
package com.alrobex.wallet.service.networkApi.dynamicLink

import app.notification.model.NotificationResponse
import io.reactivex.Observable
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface APIEndPoint {
    @GET
    fun getAllNotifications(
        @Url link: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<List<NotificationResponse>>


    @POST
    fun sendMessage(
        @Url link: String,
        @Body message: JsonObject
    ): Observable<String?>

    /**
     * Same request shape as sendMessage, but the reply is read as raw, possibly null JSON instead
     * of a string.
     */
    @POST
    fun sendMessageReturnJson(
        @Url link: String,
        @Body message: JsonObject
    ): Observable<JsonElement?>
}
