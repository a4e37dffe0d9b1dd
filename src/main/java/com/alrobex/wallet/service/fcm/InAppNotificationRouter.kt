/*
 * Turns one Firebase message into an in-app banner on the current activity. processMessage works
 * out the target address, and routeNotification switches on the notification's click action to
 * call one show or handle method. Each of those builds a NotificationBuilder banner for
 * MainApplication.getCurrentActivity() with its own click listener. The confirm-tx, masternode and
 * incoming-transaction paths first store their JSON payload on that activity with setPendingData.
 * The instance holds only the message, and processMessage is its one public entry point.
 */
package com.alrobex.wallet.service.fcm

import android.util.Patterns

import app.storage.AppSettings
import app.storage.Logger
import app.swipe.alert.NotificationBuilder

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.alrobex.wallet.R
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.model.pojo.message.DeepLink

import java.util.Locale

/**
 * Routes one FCM message to an in-app banner chosen by the notification's click action. Every banner is orange,
 * swipe-dismissable and lasts delayMillis (5000 ms).
 */
class InAppNotificationRouter(private var remoteMessage: RemoteMessage) {
    private val delayMillis = 5000L

    fun processMessage() {
        val data = remoteMessage.data
        val notification = remoteMessage.notification

        // Without an "address" entry, the active wallet is used, so the comparison below matches
        // and "" is routed. With address "0xB" and active wallet "0xA", "0xB" is routed.
        // equals(..., false) is case-sensitive, so "0xab" and "0xAB" count as different.
        val toAddress: String? = if(data.containsKey("address")) data["address"] else AppSettings
                .getInstance(MainApplication.getCurrentActivity())
                .getActiveWallet()

        // A message for the current address is routed with an empty address
        routeNotification(notification, if(toAddress.equals(AppSettings.getInstance(MainApplication.getCurrentActivity()).getActiveWallet(), false)) "" else toAddress!!)
    }

    private fun routeNotification(notification: RemoteMessage.Notification?, toAddress: String) {
        // Every branch sits in this try, so a missing data key hit by !!, a null title or body, or
        // a message with no notification at all is logged here and no banner is shown.
        try {
            val data = remoteMessage.data

            Logger.debug("InAppNotificationService > routingNotification: notification " + notification)
            Logger.debug("InAppNotificationService > routingNotification: remoteMessage " + remoteMessage)
            Logger.debug("InAppNotificationService > routingNotification: toAddress " + toAddress)
            Logger.debug("InAppNotificationService > routingNotification: data " + data)

            // A null notification gives a null clickAction and falls to else, where
            // notification?.title!! throws into the catch.
            when (notification?.clickAction) {
                "confirm-tx" -> {
                    showConfirmTxAlert(notification, toAddress, data["transactionData"]!!)
                }
                "masternode" -> {
                    showMasternodeAlert(notification, toAddress, data["masternode"]!!)
                }
                "in-tx" -> {
                    // A missing "network" entry is passed as "".
                    showIncomingTransaction(notification, toAddress, data["transaction"]!!, data["network"]?: "")
                }
                "notification" -> {
                    showPayloadNotification(notification?.title!!, toAddress, notification.body!!, data["notification"]!!)
                }
                "open-by-deeplink" -> {
                    Logger.debug("InAppNotificationService > routingNotification: datakey " + data["deeplinkData"])
                    // When both keys are present, transactionData wins. When neither is present,
                    // nothing is shown.
                    if(data.containsKey("transactionData")) {
                        handleDeepLink(notification, toAddress, data["transactionData"])
                    } else if(data.containsKey("deeplinkData")) {
                        handleDeepLink(notification, toAddress, data["deeplinkData"])
                    }
                }
                "withdraw" -> {
                    // The notification body is passed as the link argument and shown as the banner
                    // text.
                    showLinkNotification(notification?.title!!, toAddress, notification.body!!)
                }
                else -> showSimpleNotification(notification?.title!!, notification.body!!)
            }
        } catch (err: Throwable) {
            Logger.error("InAppNotificationService > routingNotification: " + err.localizedMessage)
        }
    }

    private fun showSimpleNotification(title: String, message: String) {
        val builder = NotificationBuilder.create(MainApplication.getCurrentActivity())
        builder.setTitle(title)
        builder.setText(message)
        builder.setDuration(delayMillis)
        builder.setBackgroundColorRes(R.color.orange)
        builder.enableSwipeToDismiss()
        // This is the only banner whose listener gets neither an address nor a payload.
        builder.setOnClickListener(NotificationListClickListener())
        builder.show()
    }

    private fun showLinkNotification(title: String, toAddress: String, link: String) {
        val builder = NotificationBuilder.create(MainApplication.getCurrentActivity())
        builder.setTitle(title)
        builder.setText(link)
        builder.setDuration(delayMillis)
        builder.setBackgroundColorRes(R.color.orange)
        builder.enableSwipeToDismiss()
        builder.setOnClickListener(DataClickListener(toAddress))
        builder.show()
    }

    private fun showPayloadNotification(title: String, toAddress: String, message: String, payload: String) {
        val builder = NotificationBuilder.create(MainApplication.getCurrentActivity())
        builder.setTitle(title)
        builder.setText(message)
        builder.setDuration(delayMillis)
        builder.setBackgroundColorRes(R.color.orange)
        builder.enableSwipeToDismiss()
        // The payload is not shown in the banner; it reaches only NotificationClickListener.
        builder.setOnClickListener(NotificationClickListener(payload))
        builder.show()
    }

    private fun showMasternodeAlert(notification: RemoteMessage.Notification?, fromAddress: String, masternodeJson: String) {
        Logger.debug("executeAsMasternodeAlert from " + MainApplication.getCurrentActivity()::class.simpleName)
        // The payload goes to the current activity before the banner is built, whether or not the
        // banner is later clicked. fromAddress receives the routed toAddress.
        MainApplication.getCurrentActivity().setPendingData(masternodeJson)

        val builder = NotificationBuilder.create(MainApplication.getCurrentActivity())
        builder.setTitle(notification?.title!!)
        builder.setText(notification.body!!)
        builder.setDuration(delayMillis)
        builder.setBackgroundColorRes(R.color.orange)
        builder.enableSwipeToDismiss()
        builder.setOnClickListener(WalletOpenClickListener(masternodeJson, fromAddress))
        builder.show()
    }

    private fun handleDeepLink(notification: RemoteMessage.Notification?, toAddress: String?, deepLinkJson: String?) {
        // Either of the two dapp prefixes opens a URL banner, and "alrobex:0x" goes to the
        // confirm-transaction banner. Any other deep link, or a dapp URL that fails the check,
        // shows nothing.
        val deepLink = Gson().fromJson(deepLinkJson, DeepLink::class.java)
        if (deepLink.deepLink.startsWith("alrobex://dapp?url=")
                || deepLink.deepLink.startsWith("alrobex:dapp?url=")) {
            // replace removes every occurrence of either prefix, not only the leading one. For
            // example, "alrobex:dapp?url=X" becomes "X".
            val url = deepLink.deepLink.replace("alrobex://dapp?url=", "").replace("alrobex:dapp?url=", "")
            // Lowercasing is used only for the Patterns.WEB_URL check; ApplicationClickListener
            // gets url in its original case.
            if (Patterns.WEB_URL.matcher(url.lowercase(Locale.getDefault())).matches()) {
                val builder = NotificationBuilder.create(MainApplication.getCurrentActivity())
                builder.setTitle(notification?.title!!)
                builder.setText(notification.body!!)
                builder.setDuration(delayMillis)
                builder.setBackgroundColorRes(R.color.orange)
                builder.enableSwipeToDismiss()
                builder.setOnClickListener(ApplicationClickListener(url))
                builder.show()
            }
        } else if (deepLink.deepLink.startsWith("alrobex:0x")) {
            // The whole deepLinkJson, not only the extracted link, becomes the pending data and
            // listener payload.
            showConfirmTxAlert(notification, toAddress!!, deepLinkJson!!)
        }
    }

    private fun showConfirmTxAlert(notification: RemoteMessage.Notification?, toAddress: String, deepLinkData: String) {
        Logger.debug("executeAsConfirmTx from " + MainApplication.getCurrentActivity()::class.simpleName)
        Logger.debug("InAppNotificationService > executeAsConfirmTx: deepLinkData " + deepLinkData)

        // Both the confirm-tx route (with transactionData) and "alrobex:0x" deep links arrive
        // here. The stored data and the DeepLinkClickListener payload are the same string.
        MainApplication.getCurrentActivity().setPendingData(deepLinkData)

        val builder = NotificationBuilder.create(MainApplication.getCurrentActivity())
        builder.setTitle(notification?.title!!)
        builder.setText(notification.body!!)
        builder.setDuration(delayMillis)
        builder.setBackgroundColorRes(R.color.orange)
        builder.enableSwipeToDismiss()
        builder.setOnClickListener(DeepLinkClickListener(deepLinkData, toAddress))
        builder.show()
    }

    private fun showIncomingTransaction(notification: RemoteMessage.Notification?, toAddress: String, transactionStr: String, network: String) {
        Logger.debug("executeAsIncomingTransaction from " + MainApplication.getCurrentActivity()::class.simpleName)
        Logger.debug("InAppNotificationService > executeAsIncomingTransaction: transaction: " + transactionStr)

        MainApplication.getCurrentActivity().setPendingData(transactionStr)

        val builder = NotificationBuilder.create(MainApplication.getCurrentActivity())
        builder.setTitle(notification?.title!!)
        builder.setText(notification.body!!)
        builder.setDuration(delayMillis)
        builder.setBackgroundColorRes(R.color.orange)
        builder.enableSwipeToDismiss()
        // network may be "" when the message had no "network" entry.
        builder.setOnClickListener(TransactionClickListener(transactionStr, toAddress, network))
        builder.show()
    }
}
