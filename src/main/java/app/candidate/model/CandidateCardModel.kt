/*
 * Derives the display values of one candidate card from a CandidateDetail, all computed once in
 * init and read-only afterwards. The name falls back to a localized unknown string, and capacity
 * is formatted from wei with zero decimals. The colour and dot drawable are picked together from
 * the detail's runningStatus.
 */
package app.candidate.model

import app.chain.util.EtherConverter
import com.alrobex.wallet.R
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail

class CandidateCardModel(val candidateDetail: CandidateDetail,val index: Long) {
    var displayName: String = ""
    private set
    var dotRes: Int? = 0
        private set
    var runningStatus: String? = ""
    private set
    var colorRes: Int? = 0
    private  set
    var capacityText: String? = ""
    private set
    init {

        displayName = candidateDetail.name?:MainApplication.get().getString(R.string.unknown)
        capacityText = EtherConverter.formatWeiString(candidateDetail.capacity,0)
        runningStatus = try {
            // Keeps the lowercased text before the first "|", so "Running|Synced" gives "running";
            // a null status stays null.
            candidateDetail.status?.split("|")?.get(0)?.toLowerCase()

        } catch (e: Throwable) {
            candidateDetail.status
        }


        // Both spellings "stopped" and "stoped" map to red, and null or unlisted values map to
        // white.
        when (candidateDetail.runningStatus) {
            "stopped", "stoped" -> {
                colorRes = R.color.cff3b30
                dotRes = R.drawable.ic_dot_red

            }
            "slow" -> {
                colorRes = R.color.ff9500
                dotRes = R.drawable.ic_dot_yellow

            }
            "running" -> {
                colorRes = R.color.c4cd964
                dotRes = R.drawable.ic_dot_green

            }
            else -> {
                colorRes = R.color.c_white
                dotRes = R.drawable.ic_dot_white
            }
        }



    }


}
