/*
 * Looks up the two backup buttons of the wallet-creation instruction screen by id each time either
 * is read.
 */
package kotlinx.android.synthetic.main.activity_create_wallet_instruction

import android.app.Activity
import android.view.View
import com.alrobex.wallet.R

val Activity.btnBackup: View get() = findViewById(R.id.btnBackup)
val Activity.btnBackupLater: View get() = findViewById(R.id.btnBackupLater)
