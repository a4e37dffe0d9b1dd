package com.alrobex.wallet.model.pojo.transaction

import androidx.annotation.Keep

/**
 * The "votingData" part of a transaction's data; no field of it is read.
 */
@Keep
class VotingData
