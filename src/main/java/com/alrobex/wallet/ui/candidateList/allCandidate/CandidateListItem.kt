package com.alrobex.wallet.ui.candidateList.allCandidate

import app.candidate.model.CandidateCardModel
import app.home.adapter.CandidateDetailItem
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail

/**
 * A row of the candidate lists: the candidate card cell for one candidate. The candidate's hash
 * stands as the card index, so an unchanged candidate counts as the same contents.
 */
fun CandidateListItem(candidate: CandidateDetail): CandidateDetailItem =
        CandidateDetailItem(CandidateCardModel(candidate, candidate.hashCode().toLong()))
