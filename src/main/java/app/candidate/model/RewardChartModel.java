/*
 * Builds chart series and legend rows from reward chart data, either as one combined total series
 * or as one series per data item. The constructor and changePeriod both run buildChartData, which
 * rebuilds the legend list and data sets and resets the axis bounds. toggleLegendItem then flips
 * one legend row and its data set between shown and hidden. Colours come from each data item's
 * colour field through getColorForIndex, so a legend row and its series share one colour. The
 * getters hand out the same lists this class mutates.
 */
package app.candidate.model;

import android.content.Context;

import app.storage.AppConstants.ExpandState;
import app.storage.AppConstants.Period;
import com.github.mikephil.charting.data.Entry;
import com.alrobex.wallet.R;
import com.alrobex.wallet.base.MainApplication;
import com.alrobex.wallet.model.pojo.reward.rewardChart.Candidate2;
import com.alrobex.wallet.model.pojo.reward.rewardChart.DataItem;
import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardChartModel {

    @NotNull
    private Context context;
    @NotNull
    private List<RewardChartData> data;
    private float maxValue;
    private float minValue;
    @NotNull
    private Period chartPeriod = Period.DAILY;
    private boolean totalMode;
    @NotNull
    private List<Triple<String, Boolean, Candidate2>> legendItems = new ArrayList<>();
    @NotNull
    private List<Triple<String, Integer, List<Entry>>> dataSets = new ArrayList<>();
    @NotNull
    private ExpandState expandMode = ExpandState.COLLAPSE;
    private boolean expanded = true;

    public RewardChartModel(@NotNull Context context, @NotNull List<RewardChartData> data, boolean totalMode) {
        this.context = context;
        this.data = data;
        this.totalMode = totalMode;

        buildChartData();
    }

    private void buildChartData() {

        // This is the second slot of each data-set triple: 1 means shown, and toggleLegendItem
        // writes -1 to hide a series.
        Integer baseTrue = 1;
        this.dataSets.clear();

        if (this.totalMode) {
            // Total mode reads only the first data item and throws on an empty list.
            RewardChartData chartData = this.data.get(0);

            Candidate2 totalCandidate = new Candidate2(null, null, 3, null);
            // The legend label embeds the current period's name, which is why changePeriod
            // rebuilds the data.
            String format = MainApplication.Companion.getInstance().getString(R.string.total_reward_by);
            Object[] args = new Object[]{MainApplication.Companion.getInstance().getString(this.chartPeriod.getLabelRes())};
            String format1 = String.format(format, Arrays.copyOf(args, args.length));
            totalCandidate.setName(format1);

            this.legendItems.clear();
            this.legendItems.add(new Triple<>(getColorForIndex(0), true, totalCandidate));

            List<Entry> dataEntries = new ArrayList<>();
            List<Integer> sizes = new ArrayList<>();
            int index = 0;
            for (DataItem dataItem : chartData.getData()) {
                dataItem.setColorState(getColorForIndex(0));
                // This adds the full series length once per point, so the maximum taken below is
                // simply the point count, or 0 when there are no points.
                sizes.add(chartData.getData().size());
                dataEntries.add(new Entry(index, (float) dataItem.getValue(), dataItem));
                index++;
            }
            this.dataSets.add(new Triple<>(getColorForIndex(0), baseTrue, dataEntries));

            this.minValue = 0;
            // maxValue is the length of the longest series, not the largest reward value. For
            // example, series of 5 and 7 points give 7.
            Integer size = sizes.isEmpty() ? 0 : CollectionsKt.maxOrThrow((Iterable<Integer>) sizes);
            this.maxValue = size;

        } else {
            this.legendItems.clear();

            // count advances for every data item, including items without a candidate, so each
            // legend row gets the same colour index as its own series below.
            int count = 0;
            for (RewardChartData dataItem : this.data) {
                if (dataItem.getCandidate() != null) {
                    String color = getColorForIndex(count);
                    this.legendItems.add(new Triple<>(color, true, dataItem.getCandidate()));
                }
                count++;
            }

            List<Integer> sizes = new ArrayList<>();

            count = 0;
            // Every data item yields a data set, even one without a candidate, so data-set indexes
            // can run ahead of legend positions.
            for (RewardChartData dataItem : this.data) {
                List<Entry> dataEntries = new ArrayList<>();
                sizes.add(dataItem.getData().size());

                int itemIndex = 0;
                for (DataItem point : dataItem.getData()) {
                    point.setColorState(getColorForIndex(count));
                    dataEntries.add(new Entry(itemIndex, (float) point.getValue(), point));
                    itemIndex++;
                }
                this.dataSets.add(new Triple<>(getColorForIndex(count), baseTrue, dataEntries));
                count++;
            }

            this.minValue = 0;
            Integer size = sizes.isEmpty() ? 0 : CollectionsKt.maxOrThrow((Iterable<Integer>) sizes);
            this.maxValue = size;
        }

    }

    public final void changePeriod(@NotNull Period newTypePos) {
        this.chartPeriod = newTypePos;
        buildChartData();
    }

    public final void setExpandMode(@NotNull ExpandState expandState) {
        this.expandMode = expandState;
    }


    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Takes a legend row position. Hiding greys the row and sets the series flag to -1; showing
     * restores the series colour and sets flag 1. A later rebuild through changePeriod resets
     * every row to shown.
     */
    public final void toggleLegendItem(int position) {
        // Items without a candidate have no legend row, so the row's data set is found by its
        // candidate.
        int index = position;
        // Matches rows to data items by reference identity of the candidate object. For example,
        // with candidates on items 0 and 2 but not item 1, position 1 maps to index 2. In total
        // mode the loop is skipped and the position is used as is.
        for (int i = 0; !this.totalMode && i < this.data.size(); i++) {
            if (this.data.get(i).getCandidate() == this.legendItems.get(position).getThird()) index = i;
        }
        if (this.legendItems.get(position).getSecond()) {
            this.legendItems.set(position, new Triple("#80FFFFFF", false, legendItems.get(position).getThird()));
            this.dataSets.set(index, new Triple(dataSets.get(index).getFirst(), -1, dataSets.get(index).getThird()));
        } else {
            this.legendItems.set(position, new Triple(getColorForIndex(index), true, legendItems.get(position).getThird()));
            this.dataSets.set(index, new Triple(dataSets.get(index).getFirst(), 1, dataSets.get(index).getThird()));
        }
    }

    @NotNull
    public final String getColorForCandidate(@Nullable String candidate) {
        // Falls back to this translucent white when no item matches or any lookup step throws.
        String color = "#B3FFFFFF";
        try {
            for (Object element : this.data) {
                // Objects.equals lets a null candidate match the first item whose candidate, or
                // whose candidate's address, is null.
                if (Objects.equals(((RewardChartData) element).getCandidate() != null ? ((RewardChartData) element).getCandidate().getAddress() : null, candidate)) {
                    RewardChartData item = (RewardChartData) element;
                    if (item != null) {
                        color = '#' + item.getColor();
                    }
                    break;
                }
            }
        } catch (Exception ignored) {

        }
        return color;
    }

    @NotNull
    public final String getColorForIndex(int index) {
        String color = "#B3FFFFFF";

        try {
            int n = this.data.size();
            // Wraps the index around the item count: with 5 items, index 7 gives item 2. An empty
            // list divides by zero and a negative index is out of bounds; both cases end on the
            // default colour.
            color = '#' + this.data.get (index % n).getColor();
        } catch (Exception ignored) {

        }
        return color;
    }

    @NotNull
    public final Period getChartPeriod() {
        return this.chartPeriod;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    @NotNull
    public final ExpandState getExpandMode() {
        return this.expandMode;
    }

    @NotNull
    public final List<Triple<String, Boolean, Candidate2>> getLegendItems() {
        return this.legendItems;
    }

    public final boolean isTotalMode() {
        return this.totalMode;
    }

    @NotNull
    public final List<Triple<String, Integer, List<Entry>>> getDataSets() {
        return this.dataSets;
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    /**
     * Unlike changePeriod, this only stores the period. The total legend label keeps the old
     * period name until the data is rebuilt.
     */
    public final void setChartPeriod(@NotNull Period chartPeriod) {
        this.chartPeriod = chartPeriod;
    }
}
