// Stand-in for com.github.PhilJay:MPAndroidChart (JitPack only, no registry serves it): a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();

    int getColor();

    float getLineWidth();

    String getLabel();
}
