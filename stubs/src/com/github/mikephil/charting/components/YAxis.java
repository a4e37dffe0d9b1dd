// Stand-in for com.github.PhilJay:MPAndroidChart (JitPack only, no registry serves it): a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }

    public YAxisLabelPosition getLabelPosition() { return position; }

    public void setPosition(YAxisLabelPosition position) { this.position = position; }
}
