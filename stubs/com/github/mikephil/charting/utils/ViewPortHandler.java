// Stand-in for MPAndroidChart (not served by the registry): holds the chart's touch matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix touchMatrix = new Matrix();

    /** Returns a copy of the touch matrix. */
    public Matrix p() {
        return new Matrix(touchMatrix);
    }

    /** Sets the touch matrix, and invalidates the view when invalidate is true. */
    public void K(Matrix matrix, View view, boolean invalidate) {
        touchMatrix.set(matrix);
        if (invalidate) view.invalidate();
    }
}
