/*
 * Runnable that fills one reward row from its RewardDetailItem. It sets the amount text and its
 * color, then a name line whose format depends on the cell's period, and finally the row's touch
 * handler. Every step reads the owner's holder and item when run() executes, so the row shows the
 * item held at that moment. A null holder throws at the first check.
 */
package app.home.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.RewardItemModel;
import app.storage.DateUtils;
import app.storage.AppConstants;
import app.storage.TouchListener;

import com.alrobex.wallet.custom.view.FontText;

import kotlin.jvm.internal.Intrinsics;

final class RewardRowUpdater implements Runnable {
    final RewardDetailItem owner;

    @Override
    public final void run() {
        kotlinx.android.extensions.LayoutContainer container = RewardDetailItem.getHolder(this.owner);
        Intrinsics.checkNotNull(container);
        TextView textView = (FontText) container.getContainerView().findViewById(ViewIds.txtAmount);
        Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtAmount");
        textView.setText(((RewardItemModel) this.owner.getItem()).getAmount());
        container = RewardDetailItem.getHolder(this.owner);
        Intrinsics.checkNotNull(container);
        TextView textView2 = (FontText) container.getContainerView().findViewById(ViewIds.txtAmount);
        String color = ((RewardItemModel) this.owner.getItem()).getAmountColor();
        // parseColor accepts forms such as "#RRGGBB". An unrecognised string throws
        // IllegalArgumentException, and the name line and touch handler are then not set.
        textView2.setTextColor(Color.parseColor(color));
        AppConstants.Period period = this.owner.getPeriod();
        // Switching on a null enum throws, hence this check. With no period, the name text is left
        // as it was.
        if (period != null) {
            switch (period) {
                // Daily and weekly rows share the single format from formatDate; the other periods
                // pass explicit patterns.
                case DAILY:
                case WEEKLY:
                    container = RewardDetailItem.getHolder(this.owner);
                    Intrinsics.checkNotNull(container);
                    textView = (FontText) container.getContainerView().findViewById(ViewIds.txtName);
                    Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtName");
                    textView.setText(DateUtils.Companion.formatDate(((RewardItemModel) this.owner.getItem()).getReward().getRewardedAt()));
                    break;
                case MONTHLY:
                    container = RewardDetailItem.getHolder(this.owner);
                    Intrinsics.checkNotNull(container);
                    textView2 = (FontText) container.getContainerView().findViewById(ViewIds.txtName);
                    Intrinsics.checkNotNullExpressionValue(textView2, "holder!!.txtName");
                    // Monthly rows show only month and year, through the pattern MM-yyyy.
                    textView2.setText(DateUtils.Companion.format(((RewardItemModel) this.owner.getItem()).getReward().getRewardedAt(), "MM-yyyy", 1000));
                    break;
                case YEARLY:
                    container = RewardDetailItem.getHolder(this.owner);
                    Intrinsics.checkNotNull(container);
                    textView2 = (FontText) container.getContainerView().findViewById(ViewIds.txtName);
                    Intrinsics.checkNotNullExpressionValue(textView2, "holder!!.txtName");
                    textView2.setText(DateUtils.Companion.format(((RewardItemModel) this.owner.getItem()).getReward().getRewardedAt(), "yyyy", 1000));
                    break;
                // Epoch rows combine the epoch number with a time. For epoch 42, the text starts
                // "#42 - " followed by the rewarded time in HH:mm dd/MM form.
                case EPOCH:
                    container = RewardDetailItem.getHolder(this.owner);
                    Intrinsics.checkNotNull(container);
                    textView = (FontText) container.getContainerView().findViewById(ViewIds.txtName);
                    Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtName");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("#");
                    stringBuilder.append(((RewardItemModel) this.owner.getItem()).getReward().getEpoch());
                    stringBuilder.append(" - ");
                    stringBuilder.append(DateUtils.Companion.format(((RewardItemModel) this.owner.getItem()).getReward().getRewardedAt(), "HH:mm dd/MM", 1000));
                    textView.setText(stringBuilder.toString());
                    break;
                // Any other period leaves the name text unchanged.
                default:
                    break;
            }
        }
        container = RewardDetailItem.getHolder(this.owner);
        Intrinsics.checkNotNull(container);
        ((LinearLayout) container.getContainerView().findViewById(ViewIds.container)).setOnTouchListener(new TouchListener(new TransactionClickListener2(this)));
    }

    RewardRowUpdater(RewardDetailItem owner) {
        this.owner = owner;
    }
}
