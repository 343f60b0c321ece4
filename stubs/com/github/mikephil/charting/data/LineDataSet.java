// Stand-in for MPAndroidChart (not served by the registry): one line of the chart and its style.
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    /**
     * Zero, so lines are transparent until S0 is called; the library starts with a default colour.
     */
    private int color;
    private int circleColor;
    private float lineWidth = 1f;
    private int valueTextColor;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Sets the line colour. */
    public void S0(int color) { this.color = color; }

    /** Sets the circle colour. */
    public void b1(int color) { circleColor = color; }

    /** Sets the line width. */
    public void c1(float width) { lineWidth = width; }

    /** Sets the value text colour. */
    public void T0(int color) { valueTextColor = color; }

    @Override
    public int getEntryCount() { return entries.size(); }

    public List<Entry> getEntries() { return entries; }

    public int getColor() { return color; }

    public float getLineWidth() { return lineWidth; }
}
