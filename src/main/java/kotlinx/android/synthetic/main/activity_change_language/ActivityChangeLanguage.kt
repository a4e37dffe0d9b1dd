/*
 * Gives the language screen's buttons and images by id, read fresh on each access. Each of the
 * five languages has a btnLang and imgLang pair, and one confirm button is shared.
 */
package kotlinx.android.synthetic.main.activity_change_language

import android.app.Activity
import android.view.View
import com.alrobex.wallet.R

/**
 * btnConfirmSwitch also exists, with the same id, in the network switch package; importing both
 * makes the name ambiguous.
 */
val Activity.btnConfirmSwitch: View get() = findViewById(R.id.btnConfirmSwitch)
val Activity.btnLangEn: View get() = findViewById(R.id.btnLangEn)
val Activity.btnLangVi: View get() = findViewById(R.id.btnLangVi)
val Activity.btnLangFr: View get() = findViewById(R.id.btnLangFr)
val Activity.btnLangChn: View get() = findViewById(R.id.btnLangChn)
val Activity.btnLangTurkish: View get() = findViewById(R.id.btnLangTurkish)
val Activity.imgLangEn: View get() = findViewById(R.id.imgLangEn)
val Activity.imgLangVi: View get() = findViewById(R.id.imgLangVi)
val Activity.imgLangFr: View get() = findViewById(R.id.imgLangFr)
val Activity.imgLangChn: View get() = findViewById(R.id.imgLangChn)
val Activity.imgLangTurkish: View get() = findViewById(R.id.imgLangTurkish)
