/*
 * Builds the text, colour and drawable values of a candidate's detail screen from a
 * CandidateDetail, resolving localized strings through the given Context. Everything is computed
 * once in init. Missing fields fall back to the unknown string, and amounts are formatted from wei
 * with three decimals and the tomocap unit.
 */
package app.candidate.model

import android.content.Context
import app.chain.util.EtherConverter
import com.alrobex.wallet.R
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail

class CandidateDetailViewModel(val candidateDetail: CandidateDetail, private val context: Context) {

    var name: String = ""
    private set
    var runningStatus: String = ""
    private set
    var runningStatusColor = 0
    private set
    var runningStatusDot = 0
    private set
    var status: String = ""
    private set
    var yourVote: String = ""
    private set
    var capacityLabel : String = ""
    private set
    var capacityText : String = ""
    private set
    var totalRewardText: String = ""
    private set
    var address : String = ""
    private  set
    var dataCenter: String = ""
    private set
    var canVote: Boolean = true
    private set

    init {

        address = candidateDetail.address?:context.getString(R.string.unknown)
        name = candidateDetail.name?:context.getString(R.string.unknown)
        status = candidateDetail.status?:context.getString(R.string.unknown)

        yourVote = String.format("%s %s",EtherConverter.formatWeiString(candidateDetail.vote.capacity,3),context.getString(R.string.tomocap));
        capacityLabel = String.format(context.getString(R.string.capacity_2),name)
        capacityText = String.format("%s %s",EtherConverter.formatWeiString(candidateDetail.capacity,3),context.getString(R.string.tomocap));
        // Without a reward the text is the unknown string; otherwise it has six decimals, so 1.5
        // gives "1.500000" followed by the unit.
        totalRewardText = candidateDetail.reward?.reward?.let { String.format("%.6f %s",it,context.getString(R.string.tomocap)) } ?: context.getString(R.string.unknown)
        dataCenter = "${candidateDetail.dataCenter} | ${candidateDetail.hardware}"
        // Voting is allowed unless the vote capacity is exactly the string "0"; a value such as
        // "0.0" still counts as votable.
        canVote = ( candidateDetail.vote.capacity != "0")
        // Only two empty fields produce " | "; Kotlin string templates print null fields as
        // "null", which this check does not replace.
        if(dataCenter.equals(" | ")){
            dataCenter = "${context.getString(R.string.unknown)} | ${context.getString(R.string.unknown)}"
        }
        runningStatus = try {
            // A null status throws on !! and is caught, giving the unknown string; otherwise the
            // result is the lowercased part before the first "|".
            candidateDetail.status!!.split("|")[0].toLowerCase()
        } catch (e: Throwable) {
            candidateDetail.status ?: context.getString(R.string.unknown)
        }

        // Red for "stopped" or "stoped", yellow for "slow", green for "running", and white for
        // anything else, including null.
        when (candidateDetail.runningStatus) {
            "stopped", "stoped" -> {
                runningStatusColor = R.color.cff3b30
                runningStatusDot = R.drawable.ic_dot_red

            }
            "slow" -> {
                runningStatusColor =R.color.ff9500
                runningStatusDot = R.drawable.ic_dot_yellow
            }
            "running" -> {
                runningStatusColor = R.color.c4cd964
                runningStatusDot  = R.drawable.ic_dot_green
            }
            else -> {
                runningStatusColor = R.color.c_white
                runningStatusDot = R.drawable.ic_dot_white
            }
        }
    }

    override fun toString(): String {
        return "CandidateDetailViewModel(candidateDetail=$candidateDetail, name='$name', dot=$runningStatusDot, runningStatus=$runningStatus, runningStatusColor=$runningStatusColor, status='$status', yourVote='$yourVote', capacityLabel='$capacityLabel', capacityText='$capacityText', totalRewardText='$totalRewardText')"
    }


}
