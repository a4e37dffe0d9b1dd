/*
 * Shows a two-button confirmation dialog whose positive button calls ConfirmCallback.onConfirm and
 * whose negative button calls onCancel.
 */
package app.storage

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

class ConfirmDialog(private val context: Context) {

    private var dialog: MaterialDialog? = null

    fun show(
        title: String,
        content: String,
        positiveText: String,
        negativeText: String,
        callback: ConfirmCallback
    ) {
        // Each call builds a new dialog and overwrites the reference to any earlier one.
        dialog = MaterialDialog(context).apply {
            title(null, title)
            message(null, content, null)
            positiveButton(null, positiveText) {
                callback.onConfirm()
            }
            negativeButton(null, negativeText) {
                callback.onCancel()
            }
            show()
        }
    }

    companion object {
        interface ConfirmCallback {
            fun onCancel()
            fun onConfirm()
        }
    }
}
