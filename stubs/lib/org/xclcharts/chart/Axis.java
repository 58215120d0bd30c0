package org.xclcharts.chart;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for XCL-Charts (org.xclcharts), plain: an axis of a LineChart (the data axis: its
 * maximum; the category axis: its line and tick labels), drawn unless hidden.
 */
public class Axis {
    double axisMax;
    boolean visible = true;
    boolean axisLineVisible = true;
    float tickLabelRotateAngle;
    final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Axis() {
        tickLabelPaint.setColor(Color.DKGRAY);
        axisPaint.setColor(Color.GRAY);
    }

    public void setAxisMax(double max) {
        axisMax = max;
    }

    /** The step between data ticks; this stand-in draws no ticks. */
    public void setAxisSteps(double steps) {
    }

    public void hide() {
        visible = false;
    }

    public void hideAxisLine() {
        axisLineVisible = false;
    }

    /** This stand-in draws no tick marks. */
    public void hideTickMarks() {
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }

    public void setTickLabelRotateAngle(float angle) {
        tickLabelRotateAngle = angle;
    }
}
