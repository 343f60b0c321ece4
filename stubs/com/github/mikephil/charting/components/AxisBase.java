// Stand-in for MPAndroidChart (not served by the registry): base of the chart's axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected ValueFormatter valueFormatter;

    /** Sets whether grid lines are drawn. */
    public void D(boolean drawGridLines) { this.drawGridLines = drawGridLines; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /**
     * Null when none was set; the library supplies a default formatter instead.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
