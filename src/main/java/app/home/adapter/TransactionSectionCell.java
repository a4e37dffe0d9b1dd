/*
 * Provides section headers for a list of reward items and decides where sections break. Two
 * settings control this. displayMode is either COLLAPSE, the default, which keeps every item in
 * one section under a plain header, or EXPAND, which splits items and labels each header. grouping
 * picks the key used for splitting and labelling, and defaults to DAILY. isSameSection and
 * getSectionHeaderView read both settings each time they are called, so the setters affect only
 * later queries. Headers are never sticky and add no top margin.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.RewardItemModel;
import app.storage.DateUtils;
import app.storage.AppConstants.ExpandState;
import app.storage.AppConstants.Period;

import com.alrobex.wallet.R;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

public final class TransactionSectionCell extends com.jaychang.srv.decoration.SimpleSectionHeaderProvider<RewardItemModel> {


    public TransactionSectionCell(@NotNull Context context) {

        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.grouping = Period.DAILY;
        this.displayMode = ExpandState.COLLAPSE;
    }


    /**
     * Inflates a new header view on every call. Passing a null parent means no layout parameters
     * are taken from the list.
     */
    @Override
    @NotNull
    public View getSectionHeaderView(@NotNull RewardItemModel item, int i) {
        View view;
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch (this.displayMode) {
            case EXPAND:
                view = LayoutInflater.from(this.context).inflate(R.layout.cell_transaction_section_header, null, false);
                View theView = view.findViewById(R.id.txtTransactionDate);
                Intrinsics.checkExpressionValueIsNotNull(theView, "view.findViewById(R.id.txtTransactionDate)");
                TextView textView = (TextView) theView;
                // The label matches the key used by isSameSection. EPOCH fills the epoch_number
                // string with the reward's epoch, DAILY and WEEKLY share formatDate, MONTHLY uses
                // a two-digit month, a dash and a four-digit year, and YEARLY uses the year alone.
                switch (this.grouping) {
                    case EPOCH:
                        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                        String string = this.context.getString(R.string.epoch_number);
                        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.epoch_number)");
                        Object[] objArr = new Object[]{item.getReward().getEpoch()};
                        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
                        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                        textView.setText(format);
                        break;
                    // DAILY has no statements of its own and falls through to WEEKLY, so both show
                    // the formatDate label.
                    case DAILY:

                    case WEEKLY:
                        textView.setText(DateUtils.Companion.formatDate(item.getReward().getRewardedAt()));
                        break;
                    case MONTHLY:
                        textView.setText(DateUtils.Companion.formatWithPattern(item.getReward().getRewardedAt(), "MM-yyyy", 1000L));
                        break;
                    case YEARLY:
                        textView.setText(DateUtils.Companion.formatWithPattern(item.getReward().getRewardedAt(), "yyyy", 1000L));
                        break;
                }


                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                // The container inside the expanded header is set to GONE.
                LinearLayout linearLayout = (LinearLayout) view.findViewById(ViewIds.container);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "view.container");
                linearLayout.setVisibility(8);

                break;
            case COLLAPSE:
                
                // Collapsed headers use a second layout and bind no item data, so all collapsed
                // headers look the same.
                view = LayoutInflater.from(this.context).inflate(R.layout.cell_transaction_section_header_2, null, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…on_header_2, null, false)");
                break;
            default:
                // Reached only for an ExpandState value other than EXPAND or COLLAPSE.
                throw new NoWhenBranchMatchedException();
        }
        return view;
    }


    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public int getSectionHeaderMarginTop(@NotNull RewardItemModel item, int i) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        return 0;
    }



    /**
     * Nothing here redraws the list. The new grouping applies from the next header or section
     * query.
     */
    public final void setGrouping(@NotNull Period period) {
        Intrinsics.checkParameterIsNotNull(period, "<set-?>");
        this.grouping = period;
    }





    /**
     * Switching to COLLAPSE merges all items into one section from the next query onward. EXPAND
     * splits them by grouping.
     */
    public final void setDisplayMode(@NotNull ExpandState expandState) {
        Intrinsics.checkParameterIsNotNull(expandState, "<set-?>");
        this.displayMode = expandState;
    }

    // While collapsed every item belongs to one section; otherwise items are grouped by epoch, month, year or day.
    @Override
    public boolean isSameSection(@NotNull RewardItemModel item, @NotNull RewardItemModel nextItem) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(nextItem, "nextItem");
        // In collapsed mode this returns before grouping is read, so every pair of adjacent items
        // shares one section.
        if (this.displayMode == ExpandState.COLLAPSE) {
            return true;
        }
        // Every grouping other than EPOCH compares by the same date label its header shows.
        return this.grouping == Period.EPOCH ? Intrinsics.areEqual((Object) item.getReward().getEpoch(), (Object) nextItem.getReward().getEpoch()) : Intrinsics.areEqual(sectionDateKey(item), sectionDateKey(nextItem));
    }

    /**
     * Builds the comparison key for every grouping except EPOCH. MONTHLY and YEARLY format
     * rewardedAt with the same patterns as their headers, and every other grouping, including
     * DAILY and WEEKLY, uses formatDate. For example, with YEARLY, rewards from two different
     * months of one year produce the same "yyyy" string and so fall into one section.
     */
    private Object sectionDateKey(RewardItemModel item) {
        switch (this.grouping) {
            case MONTHLY:
                return DateUtils.Companion.formatWithPattern(item.getReward().getRewardedAt(), "MM-yyyy", 1000L);
            case YEARLY:
                return DateUtils.Companion.formatWithPattern(item.getReward().getRewardedAt(), "yyyy", 1000L);
            default:
                return DateUtils.Companion.formatDate(item.getReward().getRewardedAt());
        }
    }

    /**
     * Returns true only while displayMode is EXPAND.
     */
    public boolean a() {
        return this.displayMode == ExpandState.EXPAND;
    }

    /**
     * Used to inflate the header layouts and to load the epoch_number format string.
     */
    @NotNull
    private Context context;
    @NotNull
    private Period grouping;
    @NotNull
    private ExpandState displayMode;

}
