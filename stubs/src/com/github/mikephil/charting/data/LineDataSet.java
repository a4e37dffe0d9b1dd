// Stand-in for com.github.PhilJay:MPAndroidChart (JitPack only, no registry serves it): the entries and the drawing options of one line.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = 0xFF8CEAFF;
    private int highLightColor = 0xFFBB73;
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private float cubicIntensity = 0.2f;
    /**
     * MPAndroidChart starts the form line width and form size at NaN, which means the legend's own
     * sizes apply; this stub starts them at fixed values of 3 and 8.
     */
    private float formLineWidth = 3f;
    private float formSize = 8f;
    private boolean drawValues = true;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private boolean highlightEnabled = true;
    private boolean drawHorizontalHighlightIndicator = true;
    private boolean drawVerticalHighlightIndicator = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override public List<Entry> getValues() { return values; }
    @Override public String getLabel() { return label; }
    public int getEntryCount() { return values.size(); }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { this.highLightColor = color; }
    @Override public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { this.lineWidth = width; }
    public float getCircleRadius() { return circleRadius; }
    public void setCircleRadius(float radius) { this.circleRadius = radius; }
    public float getCubicIntensity() { return cubicIntensity; }
    public void setCubicIntensity(float intensity) { this.cubicIntensity = intensity; }
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float width) { this.formLineWidth = width; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float size) { this.formSize = size; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { this.drawCircleHole = enabled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { this.drawHorizontalHighlightIndicator = enabled; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { this.drawVerticalHighlightIndicator = enabled; }
    public void setDrawHighlightIndicators(boolean enabled) {
        setDrawHorizontalHighlightIndicator(enabled);
        setDrawVerticalHighlightIndicator(enabled);
    }
    // Lines are always drawn solid here, so there is no dash setting to clear.
    public void disableDashedLine() { }
}
