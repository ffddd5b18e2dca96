package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.a.c;

/**
 * Stand-in for achartengine's GraphicalView: a plain View that draws its chart (a.c, the line
 * chart) over its whole area. e() = repaint.
 */
public class GraphicalView extends View {
	private final c chart;

	public GraphicalView(Context context, c chart) {
		super(context);
		this.chart = chart;
	}

	public void e() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, getWidth(), getHeight());
	}
}
