/*
 * Shows and hides the soft keyboard through InputMethodManager. hideKeyboard uses the given
 * EditText's window token and does nothing for null. showKeyboard asks, with SHOW_IMPLICIT, to
 * show input for a view. hideKeyboardFromFocus needs an Activity context: it sets the window's
 * soft input mode to always hidden and then hides input for the focused view. A non-Activity
 * context throws a ClassCastException, which is caught and printed.
 */
package app.storage

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardUtils {
    companion object {
        fun hideKeyboard(context: Context, editText: EditText?) {
            if (editText == null) return
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }

        fun showKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        fun hideKeyboardFromFocus(context: Context) {
            try {
                (context as Activity).window
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                // currentFocus is null when nothing in the window has focus, and then only the
                // mode change applies.
                val view: View? = (context as Activity).currentFocus
                if (view != null) {
                    // A view without a window token is not attached, and hideSoftInputFromWindow
                    // needs that token.
                    if (view.windowToken != null) {
                        val imm: InputMethodManager =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
