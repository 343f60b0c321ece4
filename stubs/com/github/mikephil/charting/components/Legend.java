// Stand-in for MPAndroidChart (not served by the registry): the chart legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
