/*
 * When run, fills a reward row's name and amount text and colours the amount with the item's
 * colour string. The RewardDetailBasicItem's holder is fetched again for every view. A null holder
 * stops the run with an exception, before any later fields are set.
 */
package app.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.RewardItemModel;

import com.alrobex.wallet.custom.view.FontText;

import kotlin.jvm.internal.Intrinsics;

final class TokenBindRunnable implements Runnable {

    TokenBindRunnable(RewardDetailBasicItem rewardDetailBasicItemView) {
        this.cell = rewardDetailBasicItemView;
    }

    @Override
    public final void run() {
        RewardDetailBasicItem cell = this.cell;

        kotlinx.android.extensions.LayoutContainer holder = RewardDetailBasicItem.getHolder(cell);
        Intrinsics.checkNotNull(holder);
        TextView txtName = (FontText) holder.getContainerView().findViewById(ViewIds.txtName);
        Intrinsics.checkExpressionValueIsNotNull(txtName, "holder!!.txtName");
        txtName.setText(((RewardItemModel) this.cell.getItem()).getName());
        holder = RewardDetailBasicItem.getHolder(cell);
        Intrinsics.checkNotNull(holder);
        TextView txtAmount = (FontText) holder.getContainerView().findViewById(ViewIds.txtAmount);
        Intrinsics.checkExpressionValueIsNotNull(txtAmount, "holder!!.txtAmount");
        txtAmount.setText(((RewardItemModel) this.cell.getItem()).getAmount());
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise.
        // That failure happens after the name and amount text have already been written.
        holder = RewardDetailBasicItem.getHolder(cell);
        Intrinsics.checkNotNull(holder);
        ((FontText) holder.getContainerView().findViewById(ViewIds.txtAmount)).
                setTextColor(Color.parseColor(((RewardItemModel) this.cell.getItem()).getAmountColor()));
    }

    final RewardDetailBasicItem cell;
}
