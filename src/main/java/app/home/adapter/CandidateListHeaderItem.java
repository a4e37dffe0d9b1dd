/*
 * Header cell for the candidate list that shows the current sort option's label, capitalized, and
 * sends taps on the sort control to a callback supplied by the caller. A bind with a
 * CandidateSortOption payload first makes that option the item, then shows its label. A bind
 * without a payload shows the label of the item already held. Every bind, including one whose
 * payload has another type, reattaches the same callback to the sort control.
 */
package app.home.adapter;

import com.jaychang.srv.kae.SimpleViewHolder;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.CandidateSortOption;
import app.storage.TouchListener;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CandidateListHeaderItem extends com.jaychang.srv.kae.SimpleCell<CandidateSortOption> implements com.jaychang.srv.Updatable {
    @NotNull
    private TouchListener.ButtonClickListener callback;
    private com.jaychang.srv.kae.SimpleViewHolder viewHolder;

    public CandidateListHeaderItem(@NotNull CandidateSortOption item, @NotNull TouchListener.ButtonClickListener callback) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public boolean areContentsTheSame(Object o) {
        // Delegates to the typed overload, which always returns false, so every new sort option
        // counts as changed.
        return areContentsTheSame((CandidateSortOption) o);
    }

    @Override
    public Object getChangePayload(Object o) {
        // Returns the new option as the payload. The cast throws ClassCastException for any other
        // type.
        CandidateSortOption newItem = (CandidateSortOption) o;
        return newItem;
    }

    protected void onBindViewHolder(@NotNull SimpleViewHolder holder, int position, @NotNull Context context, @Nullable Object payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewHolder = holder;
        // A non-null payload of another type skips the label update entirely, but the sort handler
        // below is still attached.
        if (payloads != null) {
            // A sort option passed as payload replaces the current item.
            if (payloads instanceof CandidateSortOption) {
                setItem((CandidateSortOption) payloads);
                kotlinx.android.extensions.LayoutContainer container = this.viewHolder;
                Intrinsics.checkNotNull(container);
                TextView textView = (FontText) container.getContainerView().findViewById(ViewIds.txtType);
                Intrinsics.checkNotNullExpressionValue(textView, "viewHolder!!.txtType");
                String string = context.getString(((CandidateSortOption) getItem()).getLabelRes());
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(item.text)");
                // capitalize upper-cases only the first character, so a label "votes" shows as
                // "Votes".
                textView.setText(StringsKt.capitalize(string));
            }
        } else {
            // No payload: the label comes from the item set at construction or by an earlier
            // payload bind.
            kotlinx.android.extensions.LayoutContainer container2 = this.viewHolder;
            Intrinsics.checkNotNull(container2);
            TextView textView2 = (FontText) container2.getContainerView().findViewById(ViewIds.txtType);
            Intrinsics.checkNotNullExpressionValue(textView2, "viewHolder!!.txtType");
            String string2 = context.getString(((CandidateSortOption) getItem()).getLabelRes());
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(item.text)");
            textView2.setText(StringsKt.capitalize(string2));
        }
        kotlinx.android.extensions.LayoutContainer container3 = this.viewHolder;
        Intrinsics.checkNotNull(container3);
        ((LinearLayout) container3.getContainerView().findViewById(ViewIds.btnSort)).setOnTouchListener(new TouchListener(this.callback));
    }

    public boolean areContentsTheSame(@NotNull CandidateSortOption newItem) {
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return false;
    }

    @NotNull
    public Object getChangePayload(@NotNull CandidateSortOption newItem) {
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return newItem;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_candidate_list_header;
    }
}
