// Stand-in for com.github.PhilJay:MPAndroidChart (JitPack only, no registry serves it): the data sets of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) count += set.getValues().size();
        return count;
    }
}
