/*
 * When run, binds a candidate card row: display name into txt1, running status into txt3 tinted
 * with the item's colour resource, capacity text into txt2 and a status dot image into img1. It
 * then makes the row's container respond to touches. The context given at construction resolves
 * the colour and is shared with the ItemClickListener created here, which reads this object's cell
 * and context on each tap. The holder is looked up again before each view, and a null holder stops
 * the run partway.
 */
package app.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.CandidateCardModel;
import app.storage.TouchListener;

import com.alrobex.wallet.custom.view.FontText;

import kotlin.jvm.internal.Intrinsics;

final class TransactionBindRunnable implements Runnable {

    TransactionBindRunnable(CandidateDetailItem candidateDetailItem, Context context) {
        this.cell = candidateDetailItem;
        this.context = context;
    }

    @Override
    public final void run() {
        FontText fontText;
        kotlinx.android.extensions.LayoutContainer holder = CandidateDetailItem.getHolder(this.cell);
        Intrinsics.checkNotNull(holder);
        TextView textView = (FontText) holder.getContainerView().findViewById(ViewIds.txt1);
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder!!.txt1");
        textView.setText(((CandidateCardModel) this.cell.getItem()).getDisplayName());
        holder = CandidateDetailItem.getHolder(this.cell);
        Intrinsics.checkNotNull(holder);
        textView = (FontText) holder.getContainerView().findViewById(ViewIds.txt3);
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder!!.txt3");
        textView.setText(((CandidateCardModel) this.cell.getItem()).getRunningStatus());
        holder = CandidateDetailItem.getHolder(this.cell);
        Intrinsics.checkNotNull(holder);
        fontText = (FontText) holder.getContainerView().findViewById(ViewIds.txt3);
        Context context = this.context;
        // getColorRes returns a boxed resource id. A null value throws from checkNotNull here,
        // after the name and status text are set but before the capacity text and dot are bound.
        Integer color = ((CandidateCardModel) this.cell.getItem()).getColorRes();
        Intrinsics.checkNotNull(color);
        fontText.setTextColor(androidx.core.content.ContextCompat.getColor(context, color.intValue()));
        holder = CandidateDetailItem.getHolder(this.cell);
        Intrinsics.checkNotNull(holder);
        fontText = (FontText) holder.getContainerView().findViewById(ViewIds.txt2);
        Intrinsics.checkExpressionValueIsNotNull(fontText, "holder!!.txt2");
        fontText.setText(((CandidateCardModel) this.cell.getItem()).getCapacityText());
        holder = CandidateDetailItem.getHolder(this.cell);
        Intrinsics.checkNotNull(holder);
        ImageView imageView = (ImageView) holder.getContainerView().findViewById(ViewIds.img1);
        // The dot image id is also boxed, and a null id stops the run before the touch listener is
        // attached.
        Integer iconRes = ((CandidateCardModel) this.cell.getItem()).getDotRes();
        Intrinsics.checkNotNull(iconRes);
        imageView.setImageResource(iconRes.intValue());
        // Each run installs a new TouchListener wrapping ItemClickListener. Because a view holds a
        // single touch listener, the new one replaces any listener set by a previous bind.
        holder = CandidateDetailItem.getHolder(this.cell);
        Intrinsics.checkNotNull(holder);
        ((LinearLayout) holder.getContainerView().findViewById(ViewIds.container)).setOnTouchListener(new TouchListener(new ItemClickListener(this)));
    }

    final CandidateDetailItem cell;
    final Context context;
}
