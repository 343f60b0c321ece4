// Stand-in for MPAndroidChart (not served by the registry): a line data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    int getEntryCount();
}
