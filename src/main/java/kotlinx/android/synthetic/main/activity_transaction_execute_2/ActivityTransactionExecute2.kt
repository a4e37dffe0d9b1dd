/*
 * Finds the three action buttons of the finished transaction screen by id on each read, all typed
 * as plain View.
 */
package kotlinx.android.synthetic.main.activity_transaction_execute_2

import android.app.Activity
import android.view.View
import com.alrobex.wallet.R

val Activity.btnSeeMore: View get() = findViewById(R.id.btnSeeMore)
val Activity.btnDoOtherTransaction: View get() = findViewById(R.id.btnDoOtherTransaction)
val Activity.btnClose: View get() = findViewById(R.id.btnClose)
