/*
 * Looks up the backup button and four numbered text views of the backup instruction screen on each
 * read; the numbering starts at txt2 and there is no txt1.
 */
package kotlinx.android.synthetic.main.activity_wallet_backup_instruction

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alrobex.wallet.R

val Activity.btnBackup: View get() = findViewById(R.id.btnBackup)
val Activity.txt2: TextView get() = findViewById(R.id.txt2)
val Activity.txt3: TextView get() = findViewById(R.id.txt3)
val Activity.txt4: TextView get() = findViewById(R.id.txt4)
val Activity.txt5: TextView get() = findViewById(R.id.txt5)
