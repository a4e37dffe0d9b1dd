/*
 * Recycler cell that shows one candidate's detail header: address, running status with a colored
 * dot, status, your-vote text, capacity, total reward and data center, plus copy, view-on-scan,
 * vote and unvote controls. onBindViewHolder stores the holder in viewHolder, and every bind
 * helper reads the views from that field, so the field must be set before any helper runs. A full
 * bind first wires the buttons, then fills the views from getItem() and sets the row touch
 * handler. A bind that carries a CandidateDetailViewModel payload fills the views from that
 * payload, stores it as the item, then rewires the buttons.
 */
package app.home.adapter;

import com.jaychang.srv.kae.SimpleViewHolder;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.CandidateDetailViewModel;
import app.storage.Logger;
import app.storage.TouchListener;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWButton;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CandidateHeaderItem extends com.jaychang.srv.kae.SimpleCell<CandidateDetailViewModel> implements com.jaychang.srv.Updatable {
    /**
     * Holder from the latest onBindViewHolder call. It is null until the first bind, and each
     * helper passes it to Intrinsics.checkNotNull, which throws while it is still null.
     */
    private com.jaychang.srv.kae.SimpleViewHolder viewHolder;

    public CandidateHeaderItem(@NotNull CandidateDetailViewModel item) {
        super(item);
        // Java requires super(item) to run first, so this check cannot keep a null item from
        // reaching the superclass constructor. It still throws before the cell is used.
        Intrinsics.checkNotNullParameter(item, "item");
    }

    /**
     * Returns the cell's current holder, or null if the cell has not been bound yet.
     */
    public static final com.jaychang.srv.kae.SimpleViewHolder getViewHolder(CandidateHeaderItem cell) {
        return cell.viewHolder;
    }

    @Override
    public Object getChangePayload(Object o) {
        CandidateDetailViewModel newItem = (CandidateDetailViewModel) o;
        // The typed overload is called only for its null check and its result is discarded. The
        // payload returned is always the new model itself.
        getChangePayload(newItem);
        return newItem;
    }

    @Override
    public boolean areContentsTheSame(Object o) {
        // Delegates to the typed overload, which always returns false, so every comparison reports
        // changed content.
        return areContentsTheSame((CandidateDetailViewModel) o);
    }

    /**
     * Runs on every full bind. It wires the copy, view-on-scan and vote handlers, then enables or
     * disables unvote according to getCanVote().
     */
    private final void bindButtons(Context context) {
        kotlinx.android.extensions.LayoutContainer container = this.viewHolder;
        Intrinsics.checkNotNull(container);
        ((LinearLayout) container.getContainerView().findViewById(ViewIds.btnCopy)).setOnTouchListener(new TouchListener(new CopyAddressClickListener(this, context)));
        container = this.viewHolder;
        Intrinsics.checkNotNull(container);
        ((LinearLayout) container.getContainerView().findViewById(ViewIds.btnViewOnScan)).setOnTouchListener(new TouchListener(new AddressCopyListener(this)));
        container = this.viewHolder;
        Intrinsics.checkNotNull(container);
        ((TWButton) container.getContainerView().findViewById(ViewIds.btnVote)).setOnClickListener(new VoteClickListener(this));
        // Reads canVote from the item as stored at this moment. In the payload path bindDetails
        // has already replaced the item, so the new value decides.
        if (((CandidateDetailViewModel) getItem()).getCanVote()) {
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            // Both enabled and clickable are set to true here, and the unvote listener is attached
            // only in this branch.
            Button button = (TWButton) container.getContainerView().findViewById(ViewIds.btnUnvote);
            Intrinsics.checkNotNullExpressionValue(button, "holder!!.btnUnvote");
            button.setEnabled(true);
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            button = (TWButton) container.getContainerView().findViewById(ViewIds.btnUnvote);
            Intrinsics.checkNotNullExpressionValue(button, "holder!!.btnUnvote");
            button.setClickable(true);
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            ((TWButton) container.getContainerView().findViewById(ViewIds.btnUnvote)).setOnClickListener(new UnvoteClickListener(this));
            // Returning here means the disabling steps below run only when voting is not allowed.
            return;
        }
        // When canVote is false, an unvote listener attached by an earlier bind stays on the
        // button. Because the button is made neither clickable nor enabled, it performs no click.
        container = this.viewHolder;
        Intrinsics.checkNotNull(container);
        Button button = (TWButton) container.getContainerView().findViewById(ViewIds.btnUnvote);
        Intrinsics.checkNotNullExpressionValue(button, "holder!!.btnUnvote");
        button.setClickable(false);
        container = this.viewHolder;
        Intrinsics.checkNotNull(container);
        button = (TWButton) container.getContainerView().findViewById(ViewIds.btnUnvote);
        Intrinsics.checkNotNullExpressionValue(button, "holder!!.btnUnvote");
        button.setEnabled(false);
    }

    /**
     * A null payload, or a payload of any other type, takes the full path. Example: a payload
     * whose canVote is false dims the unvote button to alpha 0.3 in bindDetails, and bindButtons
     * then disables it.
     */
    protected void onBindViewHolder(@NotNull SimpleViewHolder holder, int position, @NotNull Context context, @Nullable Object payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(context, "context");
        // Stored first because every helper below reads the holder from this field, not from the
        // parameter.
        this.viewHolder = holder;
        // A model passed as payload only refreshes the shown details.
        if (payloads == null || !(payloads instanceof CandidateDetailViewModel)) {
            // Not wrapped in a try, so a failed lookup here propagates. The field updates in
            // bindFromItem, by contrast, are logged and swallowed.
            bindButtons(context);
            bindFromItem(context);
        } else {
            // A payload refresh skips the row touch handler, so the one set by the last full bind
            // stays in place; the buttons are rebound from the updated item.
            bindDetails((CandidateDetailViewModel) payloads, context);
            bindButtons(context);
        }
    }

    /**
     * Fills the same views as bindFromItem, but from the given model, and then makes that model
     * the cell's item. It leaves the row container's touch handler as it was.
     */
    private final void bindDetails(CandidateDetailViewModel item, Context context) {
        try {
            kotlinx.android.extensions.LayoutContainer container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            TextView textView = (FontText) container.getContainerView().findViewById(ViewIds.txtAddress);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtAddress");
            textView.setText(item.getAddress());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            ((ImageView) container.getContainerView().findViewById(ViewIds.img1)).setImageResource(item.getRunningStatusDot());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txRunningStatus);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txRunningStatus");
            textView.setText(item.getRunningStatus());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            ((FontText) container.getContainerView().findViewById(ViewIds.txRunningStatus)).setTextColor(androidx.core.content.ContextCompat.getColor(context, item.getRunningStatusColor()));
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtStatus);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtStatus");
            textView.setText(item.getStatus());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtYourVote);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtYourVote");
            textView.setText(item.getYourVote());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtLabelCapacity);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtLabelCapacity");
            textView.setText(item.getCapacityLabel());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtCapacity);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtCapacity");
            textView.setText(item.getCapacityText());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtTotalReward);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtTotalReward");
            textView.setText(item.getTotalRewardText());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtHardware);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtHardware");
            textView.setText(item.getDataCenter());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            Button button = (TWButton) container.getContainerView().findViewById(ViewIds.btnUnvote);
            Intrinsics.checkNotNullExpressionValue(button, "holder!!.btnUnvote");
            // Unvote opacity follows canVote: 1.0 when voting is allowed and 0.3 otherwise, so a
            // candidate with canVote false shows the button at 30 percent.
            button.setAlpha(item.getCanVote() ? 1.0f : 0.3f);
            // Stored last, so the item changes only after every view has been filled from the new
            // model.
            setItem(item);
        } catch (Exception e) {
            Logger.Companion.log(e);
        }
    }

    /**
     * Full-bind counterpart of bindDetails. It reads each value from getItem() instead of from a
     * payload, and it also installs the row touch handler.
     */
    private final void bindFromItem(Context context) {
        try {
            kotlinx.android.extensions.LayoutContainer container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            TextView textView = (FontText) container.getContainerView().findViewById(ViewIds.txtAddress);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtAddress");
            textView.setText(((CandidateDetailViewModel) getItem()).getAddress());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            ((ImageView) container.getContainerView().findViewById(ViewIds.img1)).setImageResource(((CandidateDetailViewModel) getItem()).getRunningStatusDot());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txRunningStatus);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txRunningStatus");
            textView.setText(((CandidateDetailViewModel) getItem()).getRunningStatus());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            ((FontText) container.getContainerView().findViewById(ViewIds.txRunningStatus)).setTextColor(androidx.core.content.ContextCompat.getColor(context, ((CandidateDetailViewModel) getItem()).getRunningStatusColor()));
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtStatus);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtStatus");
            textView.setText(((CandidateDetailViewModel) getItem()).getStatus());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtYourVote);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtYourVote");
            textView.setText(((CandidateDetailViewModel) getItem()).getYourVote());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtLabelCapacity);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtLabelCapacity");
            textView.setText(((CandidateDetailViewModel) getItem()).getCapacityLabel());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtCapacity);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtCapacity");
            textView.setText(((CandidateDetailViewModel) getItem()).getCapacityText());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtTotalReward);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtTotalReward");
            textView.setText(((CandidateDetailViewModel) getItem()).getTotalRewardText());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            textView = (FontText) container.getContainerView().findViewById(ViewIds.txtHardware);
            Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtHardware");
            textView.setText(((CandidateDetailViewModel) getItem()).getDataCenter());
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            Button button = (TWButton) container.getContainerView().findViewById(ViewIds.btnUnvote);
            Intrinsics.checkNotNullExpressionValue(button, "holder!!.btnUnvote");
            button.setAlpha(((CandidateDetailViewModel) getItem()).getCanVote() ? 1.0f : 0.3f);
            container = this.viewHolder;
            Intrinsics.checkNotNull(container);
            ((LinearLayout) container.getContainerView().findViewById(ViewIds.container)).setOnTouchListener(new TouchListener(new MenuToggleListener(this)));
        } catch (Exception e) {
            Logger.Companion.log(e);
        }
    }

    public boolean areContentsTheSame(@NotNull CandidateDetailViewModel newItem) {
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Always false after the null check, so no new model is ever treated as equal to the
        // current one.
        return false;
    }

    @NotNull
    public Object getChangePayload(@NotNull CandidateDetailViewModel newItem) {
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Returns the new model unchanged, and onBindViewHolder recognises it by its type to take
        // the partial refresh path.
        return newItem;
    }

    @Override
    protected int getLayoutRes() {
        // Layout inflated for this cell. Every ViewIds lookup above expects its view here; a
        // missing view fails the null checks.
        return R.layout.item_candidate_header;
    }
}
