/*
 * Switches the candidate header's menu container between shown and hidden each time the header's
 * button is clicked. The container is looked up through the CandidateHeaderItem's view holder on
 * every click, so the toggle acts on whatever views that cell holds at that moment.
 */
package app.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ViewIds;
import app.storage.TouchListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class MenuToggleListener implements TouchListener.ButtonClickListener {


    MenuToggleListener(CandidateHeaderItem candidateHeaderItem) {
        this.cell = candidateHeaderItem;
    }


    // Shows the menu container when hidden and hides it when shown.
    @Override
    public void onClick(@Nullable View view) {
        // The view holder is fetched again before each lookup. A null holder makes checkNotNull
        // throw instead of toggling.
        kotlinx.android.extensions.LayoutContainer holder = CandidateHeaderItem.getViewHolder(this.cell);
        Intrinsics.checkNotNull(holder);
        LinearLayout linearLayout = (LinearLayout) holder.getContainerView().findViewById(ViewIds.containerMenu);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "holder!!.containerMenu");
        // 0 is View.VISIBLE and 8 is View.GONE. Any state other than VISIBLE, including INVISIBLE,
        // takes the branch below that makes the container visible.
        if (linearLayout.getVisibility() == 0) {
            holder = CandidateHeaderItem.getViewHolder(this.cell);
            Intrinsics.checkNotNull(holder);
            LinearLayout linearLayout2 = (LinearLayout) holder.getContainerView().findViewById(ViewIds.containerMenu);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "holder!!.containerMenu");
            linearLayout2.setVisibility(8);
            return;
        }
        holder = CandidateHeaderItem.getViewHolder(this.cell);
        Intrinsics.checkNotNull(holder);
        linearLayout = (LinearLayout) holder.getContainerView().findViewById(ViewIds.containerMenu);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "holder!!.containerMenu");
        linearLayout.setVisibility(0);
    }

    final CandidateHeaderItem cell;
}
