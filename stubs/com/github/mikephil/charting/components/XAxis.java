// Stand-in for MPAndroidChart (not served by the registry): the chart's x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * Null until set; the library defaults to TOP.
     */
    private XAxisPosition position;

    public void setPosition(XAxisPosition position) { this.position = position; }
}
