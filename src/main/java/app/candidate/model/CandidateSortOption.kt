/*
 * Maps each candidate sort type to its label string, and maps the filter sheet's four menu ids to
 * sort types through fromId.
 */
package app.candidate.model

import com.alrobex.wallet.R

class CandidateSortOption(private val type: SortType) {
    enum class SortType {
        CAP_ASC,
        CAP_DESC,
        NAME,
        VOTE
    }
    /**
     * Resolved once at construction; the when covers every enum value, so it needs no else branch.
     */
    val labelRes = when(type){
        SortType.CAP_ASC -> {R.string.capacity_asc}
        SortType.CAP_DESC -> {R.string.capacity_desc}
        SortType.NAME -> {R.string.name}
        SortType.VOTE -> {R.string.vote}
    }

    companion object {
        /** The sort the filter sheet's menu item stands for; null for any other item. */
        fun fromId(menuId: Int): SortType? = when (menuId) {
            R.id.action_0 -> SortType.CAP_ASC
            R.id.action_1 -> SortType.CAP_DESC
            R.id.action_2 -> SortType.NAME
            R.id.action_3 -> SortType.VOTE
            else -> null
        }
    }
}
