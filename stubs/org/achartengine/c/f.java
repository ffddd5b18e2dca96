package org.achartengine.c;

import android.graphics.Color;

/**
 * Stand-in for achartengine's XYSeriesRenderer (bundled in renamed form as c.f): how one series is
 * drawn. b() and d() are options whose values the renaming folded into the calls (point and value
 * display); this plain chart draws the line only. a(int) = minimum distance in pixels between
 * shown point values.
 */
public class f {
	int color = Color.WHITE;
	int valuesDistance = 100;

	public void b() {
	}

	public void d() {
	}

	public void a(int distance) {
		valuesDistance = distance;
	}
}
