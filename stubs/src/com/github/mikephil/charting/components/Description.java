// Stand-in for com.github.PhilJay:MPAndroidChart (JitPack only, no registry serves it): the chart description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
