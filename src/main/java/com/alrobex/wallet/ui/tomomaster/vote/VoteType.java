/*
 * Names the two kinds of vote operation, VOTE and UNVOTE.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

public enum VoteType {
    VOTE,
    UNVOTE
}
