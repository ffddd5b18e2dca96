package org.achartengine.renderer;

import android.graphics.Color;

/**
 * Stand-in for achartengine's XYSeriesRenderer: how one series is
 * drawn. b() and d() are options with their values fixed in the calls (point and value
 * display); this plain chart draws the line only. setDisplayChartValuesDistance sets the minimum distance
 * in pixels between shown point values.
 */
public class XYSeriesRenderer {
	int color = Color.WHITE;
	int valuesDistance = 100;

	public void b() {
	}

	public void d() {
	}

	public void setDisplayChartValuesDistance(int distance) {
		valuesDistance = distance;
	}
}
