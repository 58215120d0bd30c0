package org.xclcharts.renderer;

/** Stand-in for XCL-Charts (org.xclcharts), plain: the chart options used. */
public class XEnum {
    /** How a line's points are drawn. */
    public enum DotStyle {
        DOT
    }
}
