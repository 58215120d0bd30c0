package org.xclcharts.chart;

/** Stand-in for XCL-Charts (org.xclcharts), plain: the legend, which this stand-in never draws. */
public class PlotLegend {
    PlotLegend() {
    }

    public void hide() {
    }
}
