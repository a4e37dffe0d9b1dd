package app.home.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.data.model.CandidateDetailViewModel;
import app.storage.Logger;
import app.storage.TouchListener;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWButton;

import kotlin.e.b.l;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Header cell for one candidate. It keeps the holder from its latest bind, and every bind helper
 * reads views through it, so it must be set before they run.
 */
public final class CandidateHeaderItem extends com.jaychang.srv.c.a_2<CandidateDetailViewModel> implements com.jaychang.srv.t {
    private com.jaychang.srv.c.b_2 viewHolder;

    public CandidateHeaderItem(@NotNull CandidateDetailViewModel item) {
        super(item);
        l.c(item, "item");
    }

    /**
     * The field is never initialised, so this returns null until the first bind.
     */
    public static final com.jaychang.srv.c.b_2 getViewHolder(CandidateHeaderItem cell) {
        return cell.viewHolder;
    }

    /**
     * Bridge from the untyped override; an argument that is not a CandidateDetailViewModel throws
     * ClassCastException.
     */
    @Override
    public Object b(Object o) {
        CandidateDetailViewModel newItem = (CandidateDetailViewModel) o;
        b(newItem);
        return newItem;
    }

    @Override
    public boolean a(Object o) {
        return a((CandidateDetailViewModel) o);
    }

    /**
     * Runs on every full bind. It wires the copy, view-on-scan and vote handlers, then enables or
     * disables unvote according to canUnvote().
     */
    private final void bindButtons(Context context) {
        g.a.a.a_2 container = this.viewHolder;
        l.a((Object) container);
        ((LinearLayout) container.a().findViewById(ViewIds.btnCopy)).setOnTouchListener(new TouchListener(new CopyAddressClickListener(this, context)));
        container = this.viewHolder;
        l.a((Object) container);
        ((LinearLayout) container.a().findViewById(ViewIds.btnViewOnScan)).setOnTouchListener(new TouchListener(new AddressCopyListener(this)));
        container = this.viewHolder;
        l.a((Object) container);
        ((TWButton) container.a().findViewById(ViewIds.btnVote)).setOnClickListener(new VoteClickListener(this));
        // Both enabled and clickable are set in each branch, so a recycled holder never keeps the
        // previous candidate's unvote state.
        if (((CandidateDetailViewModel) a()).canUnvote()) {
            container = this.viewHolder;
            l.a((Object) container);
            Button button = (TWButton) container.a().findViewById(ViewIds.btnUnvote);
            l.b(button, "holder!!.btnUnvote");
            button.setEnabled(true);
            container = this.viewHolder;
            l.a((Object) container);
            button = (TWButton) container.a().findViewById(ViewIds.btnUnvote);
            l.b(button, "holder!!.btnUnvote");
            button.setClickable(true);
            container = this.viewHolder;
            l.a((Object) container);
            ((TWButton) container.a().findViewById(ViewIds.btnUnvote)).setOnClickListener(new UnvoteClickListener(this));
            return;
        }
        // The unvote listener from an earlier bind is not removed here; only setClickable(false)
        // and setEnabled(false) keep it from firing.
        container = this.viewHolder;
        l.a((Object) container);
        Button button = (TWButton) container.a().findViewById(ViewIds.btnUnvote);
        l.b(button, "holder!!.btnUnvote");
        button.setClickable(false);
        container = this.viewHolder;
        l.a((Object) container);
        button = (TWButton) container.a().findViewById(ViewIds.btnUnvote);
        l.b(button, "holder!!.btnUnvote");
        button.setEnabled(false);
    }

    protected void a(@NotNull com.jaychang.srv.c.b_2 holder, int position, @NotNull Context context, @Nullable Object payloads) {
        l.c(holder, "holder");
        l.c(context, "context");
        // Stored first, because every helper below reads its views through this field.
        this.viewHolder = holder;
        // A model passed as payload only refreshes the shown details.
        if (payloads == null || !(payloads instanceof CandidateDetailViewModel)) {
            // Buttons are bound before the fields. bindFromItem catches and logs its own failures,
            // but a throw in bindButtons stops the fields from being filled.
            bindButtons(context);
            bindFromItem(context);
        } else {
            // A payload refresh skips bindButtons and the row touch handler, so the ones set by
            // the last full bind stay in place.
            bindDetails((CandidateDetailViewModel) payloads, context);
        }
    }

    /**
     * Sets the same fields as bindFromItem, but reads them from the payload model instead of the
     * stored item.
     */
    private final void bindDetails(CandidateDetailViewModel item, Context context) {
        try {
            g.a.a.a_2 container = this.viewHolder;
            l.a((Object) container);
            TextView textView = (FontText) container.a().findViewById(ViewIds.txtAddress);
            l.b(textView, "holder!!.txtAddress");
            textView.setText(item.getDisplayAddress());
            container = this.viewHolder;
            l.a((Object) container);
            ((ImageView) container.a().findViewById(ViewIds.img1)).setImageResource(item.getImageRes());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txRunningStatus);
            l.b(textView, "holder!!.txRunningStatus");
            textView.setText(item.getRunningStatus());
            container = this.viewHolder;
            l.a((Object) container);
            ((FontText) container.a().findViewById(ViewIds.txRunningStatus)).setTextColor(a.h.a.a_2.a(context, item.getRunningStatusColor()));
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtStatus);
            l.b(textView, "holder!!.txtStatus");
            textView.setText(item.getStatus());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtYourVote);
            l.b(textView, "holder!!.txtYourVote");
            textView.setText(item.getYourVote());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtLabelCapacity);
            l.b(textView, "holder!!.txtLabelCapacity");
            textView.setText(item.getCapacityLabel());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtCapacity);
            l.b(textView, "holder!!.txtCapacity");
            textView.setText(item.getCapacity());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtTotalReward);
            l.b(textView, "holder!!.txtTotalReward");
            textView.setText(item.getTotalReward());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtHardware);
            l.b(textView, "holder!!.txtHardware");
            textView.setText(item.getHardware());
            container = this.viewHolder;
            l.a((Object) container);
            Button button = (TWButton) container.a().findViewById(ViewIds.btnUnvote);
            l.b(button, "holder!!.btnUnvote");
            // Full opacity when unvote is allowed and 0.3 otherwise, matching the enabled state
            // that bindButtons sets.
            button.setAlpha(item.canUnvote() ? 1.0f : 0.3f);
            c(item);
        } catch (Exception e) {
            Logger.Companion.log(e);
        }
    }

    /**
     * Fills every field from the stored item. Unlike bindDetails, it also sets the row touch
     * handler that shows details.
     */
    private final void bindFromItem(Context context) {
        try {
            g.a.a.a_2 container = this.viewHolder;
            l.a((Object) container);
            TextView textView = (FontText) container.a().findViewById(ViewIds.txtAddress);
            l.b(textView, "holder!!.txtAddress");
            textView.setText(((CandidateDetailViewModel) a()).getDisplayAddress());
            container = this.viewHolder;
            l.a((Object) container);
            ((ImageView) container.a().findViewById(ViewIds.img1)).setImageResource(((CandidateDetailViewModel) a()).getImageRes());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txRunningStatus);
            l.b(textView, "holder!!.txRunningStatus");
            textView.setText(((CandidateDetailViewModel) a()).getRunningStatus());
            container = this.viewHolder;
            l.a((Object) container);
            ((FontText) container.a().findViewById(ViewIds.txRunningStatus)).setTextColor(a.h.a.a_2.a(context, ((CandidateDetailViewModel) a()).getRunningStatusColor()));
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtStatus);
            l.b(textView, "holder!!.txtStatus");
            textView.setText(((CandidateDetailViewModel) a()).getStatus());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtYourVote);
            l.b(textView, "holder!!.txtYourVote");
            textView.setText(((CandidateDetailViewModel) a()).getYourVote());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtLabelCapacity);
            l.b(textView, "holder!!.txtLabelCapacity");
            textView.setText(((CandidateDetailViewModel) a()).getCapacityLabel());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtCapacity);
            l.b(textView, "holder!!.txtCapacity");
            textView.setText(((CandidateDetailViewModel) a()).getCapacity());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtTotalReward);
            l.b(textView, "holder!!.txtTotalReward");
            textView.setText(((CandidateDetailViewModel) a()).getTotalReward());
            container = this.viewHolder;
            l.a((Object) container);
            textView = (FontText) container.a().findViewById(ViewIds.txtHardware);
            l.b(textView, "holder!!.txtHardware");
            textView.setText(((CandidateDetailViewModel) a()).getHardware());
            container = this.viewHolder;
            l.a((Object) container);
            Button button = (TWButton) container.a().findViewById(ViewIds.btnUnvote);
            l.b(button, "holder!!.btnUnvote");
            button.setAlpha(((CandidateDetailViewModel) a()).canUnvote() ? 1.0f : 0.3f);
            container = this.viewHolder;
            l.a((Object) container);
            ((LinearLayout) container.a().findViewById(ViewIds.container)).setOnTouchListener(new TouchListener(new ShowDetailClickListener(this)));
        } catch (Exception e) {
            Logger.Companion.log(e);
        }
    }

    public boolean a(@NotNull CandidateDetailViewModel newItem) {
        l.c(newItem, "newItem");
        return false;
    }

    @NotNull
    public Object b(@NotNull CandidateDetailViewModel newItem) {
        l.c(newItem, "newItem");
        return newItem;
    }

    @Override
    protected int c() {
        return R.layout.item_candidate_header;
    }
}
