/*
 * Shows a reward estimate for the entered amount. The estimate_vote resource is filled with the
 * token amount text and the estimated reward. Then both values, each followed by " TOMO", are
 * shown in bold in the estimated-vote view.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import android.text.SpannableStringBuilder;

import app.res.ViewIds;
import app.storage.Logger;
import app.storage.TextStyler;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.reward.EstimateReward;

import java.util.Arrays;

import io.reactivex.functions.Consumer;

final class EstimateRewardConsumer<T> implements Consumer<EstimateReward> {
    final VoteFragment fragment;

    EstimateRewardConsumer(VoteFragment voteFragment) {
        this.fragment = voteFragment;
    }

    @Override
    public final void accept(EstimateReward estimateReward) {
        Logger.Logger.log(">>>> " + estimateReward);
        String format = this.fragment.getString(R.string.estimate_vote);
        // The amount is read from the token amount view when the estimate arrives, not when it was
        // requested; string conversion turns a null reward into "null".
        Object[] args = new Object[]{((FontText) this.fragment.findViewById(ViewIds.txtTokenAmount)).getText().toString(), estimateReward.getEstimateReward()};
        format = String.format(format, Arrays.copyOf(args, args.length));
        // The bold targets are each value with " TOMO" appended, so they appear in the text only
        // if the resource places that suffix right after each placeholder.
        SpannableStringBuilder applyBoldTexts = TextStyler.Companion.applyBoldTexts(format, new String[]{((FontText) this.fragment.findViewById(ViewIds.txtTokenAmount)).getText() + " TOMO", estimateReward.getEstimateReward() + " TOMO"});
        FontText txtEstimatedVote = (FontText) this.fragment.findViewById(ViewIds.txtEstimatedVote);
        txtEstimatedVote.setText(applyBoldTexts);
    }
}
