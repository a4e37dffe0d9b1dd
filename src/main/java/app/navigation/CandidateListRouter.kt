/*
 * Chooses one of two candidate list screens by a flag and starts it. openCandidateList is an
 * instance method, so callers need a CandidateListRouter object.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.alrobex.wallet.ui.candidateList.allCandidate.AllCandidateListActivity
import com.alrobex.wallet.ui.candidateList.myvote.CandidateListActivity

class CandidateListRouter {
    companion object {
        private val showAllKey = "showAll"
    }

    @JvmOverloads
    fun openCandidateList(
        context: Context,
        showAll: Boolean = false
    ) {
        val intent: Intent
        // showAll true opens AllCandidateListActivity, while false (the default) opens
        // CandidateListActivity; the flag only picks the class and is not put into the intent.
        intent = if (showAll) {
            Intent(context, AllCandidateListActivity::class.java)
        } else {
            Intent(context, CandidateListActivity::class.java)
        }
        context.startActivity(intent)
    }
}
