package app.candidate.model

import com.alrobex.wallet.R

/**
 * Maps each sort type to its label resource. The when covers every SortType, so a new type needs a
 * label here.
 */
class CandidateSortOption(private val type: SortType) {
    enum class SortType {
        CAP_ASC,
        CAP_DESC,
        NAME,
        VOTE
    }
    val labelRes = when(type){
        SortType.CAP_ASC -> {R.string.capacity_asc}
        SortType.CAP_DESC -> {R.string.capacity_desc}
        SortType.NAME -> {R.string.name}
        SortType.VOTE -> {R.string.vote}
    }
}
