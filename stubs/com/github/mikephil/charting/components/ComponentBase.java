// Stand-in for MPAndroidChart (not served by the registry): base of the chart's axes, legend and description.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    /** Sets whether the component is enabled. */
    public void g(boolean enabled) { this.enabled = enabled; }

    /** Sets the text size. */
    public void h(float textSize) { this.textSize = textSize; }
}
