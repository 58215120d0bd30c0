package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;

import java.util.List;

/** Stand-in for XCL-Charts (org.xclcharts), plain: one line of a LineChart, its values and colour. */
public class LineData {
    final List<Double> dataSet;
    final PlotLine plotLine;
    XEnum.DotStyle dotStyle;

    public LineData(String key, List<Double> dataSet, int color) {
        this.dataSet = dataSet;
        this.plotLine = new PlotLine(color);
    }

    public void setDotStyle(XEnum.DotStyle style) {
        dotStyle = style;
    }

    public PlotLine getPlotLine() {
        return plotLine;
    }
}
