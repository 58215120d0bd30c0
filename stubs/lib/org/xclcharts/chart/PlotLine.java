package org.xclcharts.chart;

import android.graphics.Paint;

/** Stand-in for XCL-Charts (org.xclcharts), plain: the paints of one line and of its points. */
public class PlotLine {
    final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PlotLine(int color) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(3);
        dotPaint.setColor(color);
    }

    public Paint getDotPaint() {
        return dotPaint;
    }
}
