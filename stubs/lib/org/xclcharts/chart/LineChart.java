package org.xclcharts.chart;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XCL-Charts (org.xclcharts), plain: a line chart drawn straight on the canvas:
 * one slot per category, across the plot area (the range less the padding); each line's values
 * scaled from 0 to the data axis maximum, joined by lines, with a dot at each value; the category
 * labels under the plot area and the axis lines unless hidden. No legend, no data ticks.
 */
public class LineChart {
    private final Axis dataAxis = new Axis();
    private final Axis categoryAxis = new Axis();
    private final PlotLegend plotLegend = new PlotLegend();
    private List<String> categories = new ArrayList<>();
    private List<LineData> dataSource = new ArrayList<>();
    private float left, top, right, bottom;
    private float padLeft, padTop, padRight, padBottom;

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<LineData> dataSource) {
        this.dataSource = dataSource;
    }

    public Axis getDataAxis() {
        return dataAxis;
    }

    public Axis getCategoryAxis() {
        return categoryAxis;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    /** Values are drawn as floats either way. */
    public void disableHighPrecision() {
    }

    /** This stand-in never pans. */
    public void disablePanMode() {
    }

    public void setChartRange(float width, float height) {
        setChartRange(0, 0, width, height);
    }

    public void setChartRange(float startX, float startY, float width, float height) {
        left = startX;
        top = startY;
        right = startX + width;
        bottom = startY + height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    public void render(Canvas canvas) {
        float plotLeft = left + padLeft;
        float plotTop = top + padTop;
        float plotRight = right - padRight;
        float plotBottom = bottom - padBottom;
        float step = categories.size() > 1 ? (plotRight - plotLeft) / (categories.size() - 1) : 0;

        if (dataAxis.visible && dataAxis.axisLineVisible) {
            canvas.drawLine(plotLeft, plotTop, plotLeft, plotBottom, dataAxis.axisPaint);
        }
        if (categoryAxis.visible) {
            if (categoryAxis.axisLineVisible) {
                canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, categoryAxis.axisPaint);
            }
            float labelY = plotBottom + categoryAxis.tickLabelPaint.getTextSize() * 1.5f;
            for (int i = 0; i < categories.size(); i++) {
                float x = plotLeft + i * step;
                canvas.save();
                canvas.rotate(categoryAxis.tickLabelRotateAngle, x, labelY);
                canvas.drawText(categories.get(i), x, labelY, categoryAxis.tickLabelPaint);
                canvas.restore();
            }
        }

        for (LineData line : dataSource) {
            float lastX = 0, lastY = 0;
            float radius = line.plotLine.linePaint.getStrokeWidth() * 2.5f;
            for (int i = 0; i < line.dataSet.size(); i++) {
                float x = plotLeft + i * step;
                float y = (float) (plotBottom - (plotBottom - plotTop) * line.dataSet.get(i) / dataAxis.axisMax);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, line.plotLine.linePaint);
                }
                if (line.dotStyle != null) {
                    canvas.drawCircle(x, y, radius, line.plotLine.getDotPaint());
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
