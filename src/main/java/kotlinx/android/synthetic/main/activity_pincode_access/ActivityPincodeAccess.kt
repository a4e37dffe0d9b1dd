/*
 * Resolves the PIN screen's keypad, dot row and header views by id on every read. Digits 0 to 9
 * each have their own keyboardN property, and the dot and delete keys bring the keypad to twelve
 * views.
 */
package kotlinx.android.synthetic.main.activity_pincode_access

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText

val Activity.keyboard0: View get() = findViewById(R.id.keyboard0)
val Activity.keyboard1: View get() = findViewById(R.id.keyboard1)
val Activity.keyboard2: View get() = findViewById(R.id.keyboard2)
val Activity.keyboard3: View get() = findViewById(R.id.keyboard3)
val Activity.keyboard4: View get() = findViewById(R.id.keyboard4)
val Activity.keyboard5: View get() = findViewById(R.id.keyboard5)
val Activity.keyboard6: View get() = findViewById(R.id.keyboard6)
val Activity.keyboard7: View get() = findViewById(R.id.keyboard7)
val Activity.keyboard8: View get() = findViewById(R.id.keyboard8)
val Activity.keyboard9: View get() = findViewById(R.id.keyboard9)
val Activity.keyboardDot: View get() = findViewById(R.id.keyboardDot)
val Activity.keyboardDelete: View get() = findViewById(R.id.keyboardDelete)
/**
 * pinDotContainer is a LinearLayout, so its children can be reached by index.
 */
val Activity.pinDotContainer: LinearLayout get() = findViewById(R.id.pinDotContainer)
val Activity.txtMessage: FontText get() = findViewById(R.id.txtMessage)
val Activity.txtPassCodeHeader: FontText get() = findViewById(R.id.txtPassCodeHeader)
/**
 * view through view6 are six separate ids typed only as View; view2 is its own lookup, not an
 * index into view.
 */
val Activity.view: View get() = findViewById(R.id.view)
val Activity.view2: View get() = findViewById(R.id.view2)
val Activity.view3: View get() = findViewById(R.id.view3)
val Activity.view4: View get() = findViewById(R.id.view4)
val Activity.view5: View get() = findViewById(R.id.view5)
val Activity.view6: View get() = findViewById(R.id.view6)
