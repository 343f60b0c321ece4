// Stand-in for MPAndroidChart (not served by the registry): turns an axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    /** Returns the label for an axis value. */
    public String a(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
