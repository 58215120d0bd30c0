/*
 * Draws a fixed line chart: one orange series of five values over ten date labels, with the value
 * axis, legend and category axis line hidden. Each constructor fills the label and data lists and
 * then configures the chart with them. The chart is kept in a field and drawn in render, which
 * sets its range from the layout size and its padding before drawing, and logs any exception.
 */
package com.sellavel.lingsan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.LinkedList;

import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.GraphicalView;

public class LineChart03View extends GraphicalView {

	private String TAG = "LineChart03View";
	private LineChart chart = new LineChart();

	//LinkedList<String> 属存放x轴坐标值容器
	private LinkedList<String> labels = new LinkedList<String>();
	private LinkedList<LineData> chartData = new LinkedList<LineData>();

	/**
	 * Every constructor runs the same three steps in this order, so the lists are filled before
	 * chartRender passes them to the chart.
	 */
	public LineChart03View(Context context) {
		super(context);

		chartLabels();
		chartDataSet();
		chartRender();
	}

	public LineChart03View(Context context, AttributeSet attrs) {
		super(context, attrs);

		chartLabels();
		chartDataSet();
		chartRender();
	}

	public LineChart03View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		chartLabels();
		chartDataSet();
		chartRender();
	}

	@SuppressLint("NewApi")
	private void chartRender() {
		// With a maximum of 80 and steps of 20, the largest value, 60, stays below the top of the
		// hidden axis.
		try {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			//设置类别数据
			chart.setCategories(labels);
			//设置需要绘制的数据集合
			chart.setDataSource(chartData);

			//数据轴最大值
			chart.getDataAxis().setAxisMax(80);
			//数据轴步长
			chart.getDataAxis().setAxisSteps(20);
			//隐藏数据轴
			chart.getDataAxis().hide();

			//隐藏轴线，隐藏刻度线
			chart.getCategoryAxis().hideAxisLine();
			chart.getCategoryAxis().hideTickMarks();
			chart.getCategoryAxis().getTickLabelPaint().setTextAlign(Paint.Align.LEFT);

			//设定横轴标签倾斜角度
			chart.getCategoryAxis().setTickLabelRotateAngle(0f); 

			// 设定分类轴标签文本大小
			chart.getCategoryAxis().getTickLabelPaint().setTextSize(30f);

			//隐藏图例
			chart.getPlotLegend().hide();

			// 禁用高精度
			chart.disableHighPrecision();
			// 禁用平移模式
			chart.disablePanMode();

		} catch (Exception e) {
			// A failure is only logged; the view is still built with the settings applied before
			// it.
			Log.e(TAG, e.toString());
		}
	}

	private void chartDataSet() {
		// 数据源
		LinkedList<Double> dataSeries2 = new LinkedList<Double>();
		// Five values, while chartLabels adds ten categories.
		dataSeries2.add(30d);
		dataSeries2.add(42d);
		dataSeries2.add(50d);
		dataSeries2.add(60d);
		dataSeries2.add(40d);
		LineData lineData2 = new LineData("圆环", dataSeries2, Color.rgb(232,
				95, 43));
		// 调整点、拐点的风格
		lineData2.setDotStyle(XEnum.DotStyle.DOT);
		// 设定点的填充色
		lineData2.getPlotLine().getDotPaint().setColor(Color.rgb(232, 95, 43));

		chartData.add(lineData2);

	}

	// 组装标签
	private void chartLabels() {		
		// The same five dates are added twice, giving ten labels.
		labels.add("12/5");
		labels.add("1/28");
		labels.add("2/22");
		labels.add("3/21");
		labels.add("4/26");
		labels.add("12/5");
		labels.add("1/28");
		labels.add("2/22");
		labels.add("3/21");
		labels.add("4/26");
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 图所占范围大小
		chart.setChartRange(w, h);
	}

	@Override
	public void render(Canvas canvas) {
		try {
			// The range comes from the layout params, not from the size given to onSizeChanged;
			// e.g. a 500 by 300 layout gives 60, 0, 490 and 290.
			chart.setChartRange(60f, 0,getLayoutParams().width-10,getLayoutParams().height-10);
			chart.setPadding(30f, 20, 100f, 70f);
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
