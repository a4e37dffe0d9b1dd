/*
 * Flattens a NotificationResponse into non-null display fields and keeps the raw response
 * alongside them.
 */
package app.candidate.model

import app.notification.model.NotificationResponse
import app.storage.DateUtils

class NotificationItem {
    var rawResponse: NotificationResponse? = null
    var id: String = ""
    var summary: String = ""
        private set
    var title: String = ""
    var tag: String = ""
    var date: String = ""
    var contents: String = ""

    companion object {
        fun from(rawResponse: NotificationResponse): NotificationItem {
            return NotificationItem().apply {
                this.rawResponse = rawResponse
                this.title = rawResponse.title ?: ""
                this.tag = rawResponse.tag ?: ""
                // A missing createdAt is passed as an empty string; the ISO timestamp is rewritten
                // as hour:minute then day/month/year. summary is not set by from and keeps its
                // empty default.
                this.date = DateUtils.reformatIsoDate(rawResponse.createdAt ?: "", "HH:mm dd/MM/yyyy")
                this.contents = rawResponse.contents ?: ""
                this.id = rawResponse.id ?: ""
            }
        }
    }
}
