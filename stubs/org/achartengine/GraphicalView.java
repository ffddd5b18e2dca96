package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.LineChart;

/**
 * Stand-in for achartengine's GraphicalView: a plain View that draws its chart (the line
 * chart) over its whole area; repaint() draws it again.
 */
public class GraphicalView extends View {
	private final LineChart chart;

	public GraphicalView(Context context, LineChart chart) {
		super(context);
		this.chart = chart;
	}

	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, getWidth(), getHeight());
	}
}
