// Stand-in for MPAndroidChart (not served by the registry): a line chart view that keeps what it is given and draws each data set as a plain polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    /**
     * The no-data text is kept but never drawn, so an empty chart draws nothing; MPAndroidChart
     * shows that text instead.
     */
    private String noDataText = "";
    private boolean scaleEnabled = true;
    private boolean drawBorders;
    private OnChartValueSelectedListener listener;
    private LineData data;
    private float viewX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) { noDataText = text; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDescription(Description description) { this.description = description; }

    public Legend getLegend() { return legend; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /** Clears the data. */
    public void h() {
        data = null;
        invalidate();
    }

    public void setData(LineData data) { this.data = data; }

    public LineData getData() { return data; }

    /** Moves the view to x. */
    public void Q(float x) { viewX = x; }

    /**
     * Draws only the lines. Axes, grid, legend, description, borders and circles are skipped, and
     * the selection listener is never called, unlike the library.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                minX = Math.min(minX, e.f()); maxX = Math.max(maxX, e.f());
                minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
            }
        }
        float pad = 16f, w = getWidth() - 2 * pad, hgt = getHeight() - 2 * pad;
        float sx = maxX > minX ? w / (maxX - minX) : 0f, sy = maxY > minY ? hgt / (maxY - minY) : 0f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getLineWidth() * getResources().getDisplayMetrics().density);
            Entry prev = null;
            for (Entry e : line.getEntries()) {
                if (prev != null) {
                    canvas.drawLine(pad + (prev.f() - minX) * sx, pad + hgt - (prev.getY() - minY) * sy,
                            pad + (e.f() - minX) * sx, pad + hgt - (e.getY() - minY) * sy, paint);
                }
                prev = e;
            }
        }
    }
}
