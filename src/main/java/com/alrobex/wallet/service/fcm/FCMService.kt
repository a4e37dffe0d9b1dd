/*
 * Handles Firebase Cloud Messaging callbacks. onMessageReceived logs each data pair and passes the
 * whole message to InAppNotificationRouter. onNewToken saves the new token in AppSettings, then
 * gathers the address and display name of each wallet from AccountQuery. It registers them with
 * the token through TomoBlackRestfulClient as two comma-joined strings. Registration is
 * fire-and-forget, and any throwable in onNewToken is caught and dropped.
 */
package com.alrobex.wallet.service.fcm

import app.storage.AppSettings
import app.storage.Logger
import app.wallet.secret.AccountQuery

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient

import java.util.ArrayList

class FCMService: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.debug("onMessageReceived: $remoteMessage")
        val data = remoteMessage.data

        Logger.debug("==============")
        for ((key, value) in data) {
            Logger.debug(">>> $key - $value")
        }
        Logger.debug("==============")

        val routerService = InAppNotificationRouter(remoteMessage)
        routerService.processMessage()
    }

    override fun onNewToken(tokenId: String) {
        // A failure at any step, including saving the token, ends the method quietly, so later
        // steps such as the REST call are skipped.
        try {
            AppSettings
                .getInstance(MainApplication.getCurrentActivity())
                .setFcmToken(tokenId)

            val address = AccountQuery().getWalletAddress()
            Logger.debug("registerFCM: address=[$address] $tokenId")

            val client = TomoBlackRestfulClient()
            val addressList = ArrayList<String>()
            val labelList = ArrayList<String>()
            val wallets = AccountQuery().getWallets(true)

            // Both lists grow in step, so the n-th label matches the n-th address after joining.
            // An empty walletName becomes "Unknown name", so no label slot is empty: for wallets
            // named "" and "Main", labels are "Unknown name,Main".
            for(wallet in wallets) {
                addressList.add(wallet.address)
                labelList.add(if(wallet.walletName.isEmpty()) "Unknown name" else wallet.walletName)
            }

            // onErrorReturn replaces an error with the value from ErrorToEmptyJsonFunction, so the
            // bare subscribe() gets no error. Each success value is handed to EmptyJsonConsumer.
            client.registerFcmToken(tokenId, addressList.joinToString(","), labelList.joinToString(","))
                    .doOnNext(EmptyJsonConsumer.instance)
                    .onErrorReturn(ErrorToEmptyJsonFunction.instance)
                    .subscribe()
        } catch (ignore: Throwable) { }
    }

    override fun onDeletedMessages() {
        Logger.debug("onMessage deleted!")
    }
}
