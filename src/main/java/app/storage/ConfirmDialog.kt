package app.storage

import android.content.Context
import b.a.a.c_2

class ConfirmDialog(private val context: Context) {

    private var dialog: c_2? = null

    fun show(
        title: String,
        content: String,
        positiveText: String,
        negativeText: String,
        callback: ConfirmCallback
    ) {
        // Each call replaces the reference held in dialog; an earlier dialog is not dismissed
        // here, so repeated calls can stack dialogs.
        dialog = c_2(context).apply {
            a(null, title)
            a(null, content, null)
            c(null, positiveText) {
                callback.onConfirm()
            }
            b(null, negativeText) {
                callback.onCancel()
            }
            show()
        }
    }

    companion object {
        /**
         * Both methods must be implemented; the dialog calls back into this interface rather than
         * returning a result.
         */
        interface ConfirmCallback {
            fun onCancel()
            fun onConfirm()
        }
    }
}
