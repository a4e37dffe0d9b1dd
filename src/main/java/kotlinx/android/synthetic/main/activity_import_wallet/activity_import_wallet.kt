/*
 * Supplies the import screen's views through Activity extensions, each one a fresh findViewById.
 * The inputs come typed as EditText, the pager as StaticViewPager and the root as LinearLayout, so
 * their own methods work without a cast; the buttons are plain Views.
 */
package kotlinx.android.synthetic.main.activity_import_wallet

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.StaticViewPager

val Activity.btnAddressQr: View get() = findViewById(R.id.btnAddressQr)
val Activity.btnCreateWallet: View get() = findViewById(R.id.btnCreateWallet)
val Activity.btnImportAddress: View get() = findViewById(R.id.btnImportAddress)
val Activity.btnImportAsAddress: View get() = findViewById(R.id.btnImportAsAddress)
val Activity.btnImportAsPhrase: View get() = findViewById(R.id.btnImportAsPhrase)
val Activity.btnImportKey: View get() = findViewById(R.id.btnImportKey)
val Activity.btnKeyQr: View get() = findViewById(R.id.btnKeyQr)
val Activity.btnPaste: View get() = findViewById(R.id.btnPaste)
val Activity.edtAddress: EditText get() = findViewById(R.id.edtAddress)
val Activity.edtPrivateKey: EditText get() = findViewById(R.id.edtPrivateKey)
val Activity.rootView: LinearLayout get() = findViewById(R.id.rootView)
val Activity.txtPasteContent: TextView get() = findViewById(R.id.txtPasteContent)
/**
 * A viewPager id bound to a class other than StaticViewPager fails on read with
 * ClassCastException.
 */
val Activity.viewPager: StaticViewPager get() = findViewById(R.id.viewPager)
